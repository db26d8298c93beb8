/*
 * Binds the name text, delete icon and container of a search history row into a
 * SearchRecordViewHolder, and nulls all three on unbind.
 */
package dalsanex.tingshu.hd.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dalsanex.tingshu.hd.R;

import butterknife.ButterKnife;

public class SearchRecordViewHolder$$ViewBinder<T extends SearchRecordViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each required lookup fails with an exception naming the field if source lacks the id,
        // and castView checks the view against the field's type, e.g. ImageView for
        // ivRecordDelete.
        view = finder.findRequiredView(source, R.id.tv_record_name, "field 'tvRecordName'");
        target.tvRecordName = finder.castView(view, R.id.tv_record_name, "field 'tvRecordName'");
        view = finder.findRequiredView(source, R.id.iv_record_delete, "field 'ivRecordDelete'");
        target.ivRecordDelete = finder.castView(view, R.id.iv_record_delete, "field 'ivRecordDelete'");
        view = finder.findRequiredView(source, R.id.layout_container, "field 'layoutContainer'");
        target.layoutContainer = finder.castView(view, R.id.layout_container, "field 'layoutContainer'");
    }

    @Override public void unbind(T target) {
        target.tvRecordName = null;
        target.ivRecordDelete = null;
        target.layoutContainer = null;
    }
}
