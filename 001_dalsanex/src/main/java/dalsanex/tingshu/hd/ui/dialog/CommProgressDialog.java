/*
 * A dialog holding only a message text and a close image button, bound from
 * comm_dlg_progress_layout; it adds no behaviour of its own.
 */
package dalsanex.tingshu.hd.ui.dialog;

import android.widget.ImageButton;
import android.widget.TextView;

import dalsanex.tingshu.hd.R;

import butterknife.Bind;

/**
 * 通用进度条对话框
 */

public class CommProgressDialog extends BaseDialog {
    @Bind(R.id.tv_message) TextView tvMessage;
    @Bind(R.id.btn_close) ImageButton btnClose;

    @Override
    public int getLayoutId() {
        return R.layout.comm_dlg_progress_layout;
    }

    /**
     * Protected, so only subclasses or classes in this package can create it.
     */
    protected CommProgressDialog() {
        super(null);
    }
}
