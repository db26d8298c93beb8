/*
 * Binds the message text and close button of a CommProgressDialog by id and clears both fields on
 * unbind. A missing id makes the required lookup fail, naming the field.
 */
package dalsanex.tingshu.hd.ui.dialog;

import android.view.View;

import dalsanex.tingshu.hd.R;

import butterknife.ButterKnife;

public class CommProgressDialog$$ViewBinder<T extends CommProgressDialog> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
        target.tvMessage = finder.castView(view, R.id.tv_message, "field 'tvMessage'");
        view = finder.findRequiredView(source, R.id.btn_close, "field 'btnClose'");
        target.btnClose = finder.castView(view, R.id.btn_close, "field 'btnClose'");
    }

    @Override public void unbind(T target) {
        target.tvMessage = null;
        target.btnClose = null;
    }
}
