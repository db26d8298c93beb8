/*
 * Data-error panel with a reload button. init inflates comm_error_data_layout and binds its views,
 * setNetErrorTips fills the title, sub-tip and button text, and setOnReloadClickListener stores
 * the callback used by onClick. A press reloads only when a listener is set and the network is
 * connected; with no connection, a toast is shown instead.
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

public class CommErrorDataLayout extends FrameLayout {
    @Bind(R.id.error_data_TextView)
    TextView errorDataTextView;
    @Bind(R.id.error_data_SubTextView)
    TextView errorDataSubTextView;
    @Bind(R.id.error_data_Button)
    Button errorDataButton;
    @Bind(R.id.error_data_layout)
    LinearLayout errorDataLayout;
    @Bind(R.id.place_view)
    View place_view;
    /**
     * Null until setOnReloadClickListener is called; the listener type comes from
     * CommNetErrorLayout, so one listener can serve both panels.
     */
    private CommNetErrorLayout.OnReloadClickListener mOnReloadClickListener;

    public CommErrorDataLayout(Context context) {
        this(context, null);
    }

    public CommErrorDataLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommErrorDataLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.comm_error_data_layout, this, true);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.error_data_Button)
    public void onClick(View v) {
        // With no listener set, the press is ignored entirely, including the connectivity check.
        if (mOnReloadClickListener != null) {
            if (!NetworkUtils.isNetworkConnected(getContext())) {
                // The measured width is 0 until this layout has been measured, which makes the
                // value below half the screen width.
                int layoutWidth = errorDataLayout.getMeasuredWidth() ;
                // The number passed with the message is half the screen width not covered by the
                // layout: a 1920-pixel screen and a 1200-pixel layout give (1920 - 1200) / 2 =
                // 360.
                ToastUtils.show(R.string.net_cannot_connected_yet, (ScreenUtil.getScreenWidth(this.getContext())-layoutWidth ) / 2,MainApplication.appContext);
                return;
            }
            mOnReloadClickListener.onReload();
        }
    }

    public void setNetErrorTips(String errorTips, String errorSubTips, String netErrorButtonTxt) {
        errorDataTextView.setText(errorTips);
        errorDataSubTextView.setText(errorSubTips);
        errorDataButton.setText(netErrorButtonTxt);
    }

    public void setOnReloadClickListener(CommNetErrorLayout.OnReloadClickListener onReloadClickListener) {
        this.mOnReloadClickListener = onReloadClickListener;
    }

    public void showBottomPlaceView(int visibility){
        place_view.setVisibility(visibility);
    }
}
