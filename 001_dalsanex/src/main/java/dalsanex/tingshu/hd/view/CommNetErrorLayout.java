/*
 * A FrameLayout that inflates a shared network-error panel into itself and binds its children.
 * Reload taps are forwarded to a registered listener only while the network is connected;
 * otherwise a toast is shown instead. Callers set the texts with setNetErrorTips and toggle the
 * bottom spacer with showBottomPlaceView.
 */
package dalsanex.tingshu.hd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import dalsanex.tingshu.hd.MainApplication;
import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.util.NetworkUtils;
import dalsanex.tingshu.hd.util.ScreenUtil;
import dalsanex.tingshu.hd.util.ToastUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

/*通用的网络错误 UI 布局*/
public class CommNetErrorLayout extends FrameLayout {

    @Bind(R.id.netErrorTextView)
    TextView netErrorTextView;
    @Bind(R.id.netErrorSubTextView)
    TextView netErrorSubTextView;
    @Bind(R.id.netErrorButton)
    Button netErrorButton;
    @Bind(R.id.netErrorLayout)
    LinearLayout netErrorLayout;
    @Bind(R.id.place_view)
    View place_view;

    /**
     * Stays null until setOnReloadClickListener is called, and while null, button taps are
     * ignored.
     */
    private OnReloadClickListener mOnReloadClickListener;

    public CommNetErrorLayout(Context context) {
        this(context, null);
    }

    public CommNetErrorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommNetErrorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Attaching to this view makes the panel's views its children, which
        // ButterKnife.bind(this) then looks up, so inflation must come first.
        LayoutInflater.from(context).inflate(R.layout.comm_net_error_layout, this, true);
        ButterKnife.bind(this);

    }

    @OnClick(R.id.netErrorButton)
    public void onClick(View v) {
        // Without a listener even the offline toast is skipped.
        if (mOnReloadClickListener != null) {
            if (!NetworkUtils.isNetworkConnected(getContext())) {
                int measuredWidth = netErrorLayout.getMeasuredWidth();
                // The second argument is (screen width − panel measured width) / 2; e.g. (1080 −
                // 600) / 2 = 240. Before the first layout pass the measured width is 0.
                ToastUtils.showToast(R.string.net_cannot_connected_yet, ((ScreenUtil.getScreenWidth(getContext()) - measuredWidth) / 2), MainApplication.instance);
                return;
            }
            mOnReloadClickListener.onReload();
        }
    }

    public void setNetErrorTips(String title, String subTitle, String btnText) {
        netErrorTextView.setText(title);
        netErrorSubTextView.setText(subTitle);
        netErrorButton.setText(btnText);
    }

    /**
     * Expects a View visibility constant such as VISIBLE or GONE, not a boolean flag.
     */
    public void showBottomPlaceView(int visible) {
        this.place_view.setVisibility(visible);
    }

    public void setOnReloadClickListener(OnReloadClickListener onReloadClickListener) {
        mOnReloadClickListener = onReloadClickListener;
    }

    public interface OnReloadClickListener {
        void onReload();
    }
}
