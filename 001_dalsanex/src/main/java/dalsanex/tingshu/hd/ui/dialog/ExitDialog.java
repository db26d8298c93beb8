/*
 * Shows a dialog with a message, confirm, cancel and back-to-listen buttons, and a QR code area
 * that shows a download code or, in driving mode, a notice instead. Clicks on the three buttons
 * are forwarded to an ExitDialogListener. Once the dialog is created, onCreate fills the QR area
 * according to drivingMode. The dialog never dismisses itself, so the listener decides when to
 * close it.
 */
package dalsanex.tingshu.hd.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.config.ResourceUrls;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 退出对话框
 */

public class ExitDialog extends BaseDialog {

    @Bind(R.id.tv_message) TextView tvMessage;
    @Bind(R.id.btn_cancel) Button btnCancel;
    @Bind(R.id.btn_confirm) Button btnConfirm;
    @Bind(R.id.iv_qrcode) SimpleDraweeView ivQrcode;
    @Bind(R.id.tv_qrcode_tips) TextView tvQrcodeTips;
    @Bind(R.id.layout_exit) LinearLayout layoutExit;

    private ExitDialogListener listener;
    private boolean drivingMode;

    public ExitDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * drivingMode is set after the theme constructor returns. It is read only from onCreate, which
     * runs later, when the dialog is first created or shown.
     */
    public ExitDialog(Context context, boolean drivingMode) {
        this(context, R.style.style_translucent_dialog);
        this.drivingMode = drivingMode;
    }

    /**
     * Cancel starts out pressed. The QR image is loaded in both modes; driving mode makes it
     * INVISIBLE, which keeps its space, and swaps the tip text.
     */
    private void updateQrcodeView() {
        btnCancel.setPressed(true);
        ivQrcode.setImageURI(ResourceUrls.APP_DOWNLOAD_QRCODE_URL);
        if (drivingMode) {
            ivQrcode.setVisibility(View.INVISIBLE);
            tvQrcodeTips.setText(R.string.driving_alert);
        } else {
            ivQrcode.setVisibility(View.VISIBLE);
            tvQrcodeTips.setText(R.string.exit_dialog_qrcode_download);
        }
    }

    public interface ExitDialogListener {
        void onConfirm(Dialog dialog, View v);
        void onCancel(Dialog dialog, View v);
        void onBackListen(Dialog dialog, View v);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_exit_layout;
    }

    public ExitDialog setListener(ExitDialogListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * A click with no listener set is ignored and the dialog stays open.
     */
    @OnClick({ R.id.btn_confirm, R.id.btn_cancel, R.id.btn_back_listen })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm: {
                if (this.listener != null) {
                    this.listener.onConfirm(this, v);
                }
                break;
            }
            case R.id.btn_cancel: {
                if (this.listener != null) {
                    this.listener.onCancel(this, v);
                }
                break;
            }
            case R.id.btn_back_listen: {
                if (this.listener != null) {
                    this.listener.onBackListen(this, v);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        updateQrcodeView();
    }
}
