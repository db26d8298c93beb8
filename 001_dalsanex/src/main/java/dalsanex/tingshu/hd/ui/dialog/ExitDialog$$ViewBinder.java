/*
 * Binds the exit dialog's six fields by id and routes clicks on cancel, confirm and the
 * back-to-listen button to the dialog's single onClick, which tells them apart by view id. Each
 * click listener is a DebouncingOnClickListener, so a repeat tap right after one already handled
 * is ignored before it reaches onClick. unbind clears the fields but leaves the click listeners on
 * the views.
 */
package dalsanex.tingshu.hd.ui.dialog;

import android.view.View;

import dalsanex.tingshu.hd.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ExitDialog$$ViewBinder<T extends ExitDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
        target.tvMessage = finder.castView(view, R.id.tv_message, "field 'tvMessage'");
        view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
        target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
        target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_qrcode, "field 'ivQrcode'");
        target.ivQrcode = finder.castView(view, R.id.iv_qrcode, "field 'ivQrcode'");
        view = finder.findRequiredView(source, R.id.tv_qrcode_tips, "field 'tvQrcodeTips'");
        target.tvQrcodeTips = finder.castView(view, R.id.tv_qrcode_tips, "field 'tvQrcodeTips'");
        view = finder.findRequiredView(source, R.id.layout_exit, "field 'layoutExit'");
        target.layoutExit = finder.castView(view, R.id.layout_exit, "field 'layoutExit'");
        // btn_back_listen has no field; it is looked up only to attach the click handler, so
        // unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.btn_back_listen, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvMessage = null;
        target.btnCancel = null;
        target.btnConfirm = null;
        target.ivQrcode = null;
        target.tvQrcodeTips = null;
        target.layoutExit = null;
    }
}
