/*
 * A dialog whose content panel slides up from below when shown and slides back down before closing
 * on cancel or on a tap on layout_exit. Confirm goes to a listener set by the caller, or closes at
 * once without animation when none is set. The slide-out and the delayed dismiss both take 300 ms,
 * so the window closes as the panel leaves the screen.
 */
package dalsanex.tingshu.hd.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import dalsanex.tingshu.hd.R;

import butterknife.Bind;
import butterknife.OnClick;

public class ExitLoginDialog extends BaseDialog {
    @Bind(R.id.layout_content) LinearLayout layoutContent;
    private View.OnClickListener confirmListener;

    public ExitLoginDialog(Context context) {
        super(context);
        // Stretches the window to full width, with its height fitting the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_exit_login_layout;
    }

    private void slideInContent() {
        // Moves up from one full height of its own below its place (Y goes from 1 to 0 of its own
        // size) over 300 ms; slideOutContent runs the reverse.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(300);
        layoutContent.startAnimation(translateAnimation);
    }

    private void slideOutContent() {
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        translateAnimation.setDuration(300);
        layoutContent.startAnimation(translateAnimation);
    }

    public ExitLoginDialog setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
        return this;
    }

    @OnClick({ R.id.tv_confirm, R.id.tv_cancel, R.id.layout_exit })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // With a listener set, the dialog stays open and the listener must dismiss it.
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                } else {
                    dismiss();
                }
                break;

            case R.id.tv_cancel:
            case R.id.layout_exit:
                dismissWithAnimation();
                break;
        }
    }

    private void dismissWithAnimation() {
        slideOutContent();
        // The Handler runs on the thread that calls this, which is the main thread for clicks, and
        // dismisses after the 300 ms the slide-out takes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 300);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    @Override
    public void show() {
        // The slide-in starts after super.show(), so the content is already on screen when it
        // moves.
        super.show();
        slideInContent();
    }
}
