/*
 * Binds the view with id title into the menu_name field of a SimpleTitlebarViewHolder, failing if
 * the id is missing or the view is not a TextView, and nulls the field on unbind.
 */
package dalsanex.tingshu.hd.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import dalsanex.tingshu.hd.R;

import butterknife.ButterKnife;

public class SimpleTitlebarViewHolder$$ViewBinder<T extends SimpleTitlebarViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'menu_name'");
        target.menu_name = finder.castView(view, R.id.title, "field 'menu_name'");
    }

    @Override public void unbind(T target) {
        target.menu_name = null;
    }
}
