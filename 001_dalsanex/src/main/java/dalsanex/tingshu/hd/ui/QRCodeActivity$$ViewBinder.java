/*
 * Looks up the title bar's back image, title text and back layout by id and assigns them to
 * QRCodeActivity's fields; unbind sets those fields back to null.
 */
package dalsanex.tingshu.hd.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dalsanex.tingshu.hd.R;

import butterknife.ButterKnife;

public class QRCodeActivity$$ViewBinder<T extends dalsanex.tingshu.hd.ui.QRCodeActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each id is found in the source view tree, then cast to the type of the target field.
        view = finder.findRequiredView(source, R.id.back_view, "field 'iv_back'");
        target.iv_back = finder.castView(view, R.id.back_view, "field 'iv_back'");
        view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.title_bar_back_layout, "field 'tvTitleLayout'");
        target.tvTitleLayout = finder.castView(view, R.id.title_bar_back_layout, "field 'tvTitleLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's references to its views.
        target.iv_back = null;
        target.tvTitle = null;
        target.tvTitleLayout = null;
    }
}
