/*
 * Header that shows a Lottie loader while refreshing and a completion text afterwards.
 * showComplete sets refreshComplete and onUIReset clears it; while it is set, position changes do
 * not bring the loader back. onUIStatusChange shows the completion text for any status,
 * onUIRefreshComplete shows the loader again, and prepare and begin do nothing.
 */
package dalsanex.tingshu.hd.uikit.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dalsanex.tingshu.hd.uikit.R;

import com.airbnb.lottie.LottieAnimationView;

import indicator.PtrIndicator;

import refresh.PtrUIHandler;

/**
 * @brief 下拉刷新技术加载列表的头部显示view,显示一个动画
 */
public class PtrClassicLoadHeader extends FrameLayout implements PtrUIHandler {
    public LottieAnimationView lottieView;
    public TextView completeView;
    public boolean refreshComplete = false;

    public PtrClassicLoadHeader(@NonNull Context context) {
        this(context, null);
    }

    public PtrClassicLoadHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrClassicLoadHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public final void initView(Context context, AttributeSet attributeSet) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_refresh_load_header, this);
        lottieView = view.findViewById(R.id.lottieLoadingV);
        completeView = view.findViewById(R.id.tv_complete);
        // Progress 0.3 shows a fixed frame before anything plays; onUIReset returns to the same
        // frame.
        lottieView.setProgress(0.3f);
    }

    public final void showLoading() {
        completeView.setVisibility(View.GONE);
        lottieView.setVisibility(View.VISIBLE);
        // Checking isAnimating keeps repeated calls during position changes from restarting the
        // animation at its first frame.
        if (!lottieView.isAnimating()) {
            lottieView.playAnimation();
        }
    }

    public final void showComplete() {
        refreshComplete = true;
        lottieView.setVisibility(View.GONE);
        lottieView.cancelAnimation();
        completeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        refreshComplete = false;
        lottieView.cancelAnimation();
        lottieView.setProgress(0.3f);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        showLoading();
    }

    @Override
    public void onUIStatusChange(int status) {
        showComplete();
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // COMPLETE leaves the views as they are. Otherwise a drag in the prepare state shows the
        // loader view without starting playback. Any other status except INIT plays the loader,
        // unless the completion text is already up.
        switch (status) {
            case PtrFrameLayout.PTR_STATUS_COMPLETE:
                break;
            default:
                if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                    completeView.setVisibility(View.GONE);
                    lottieView.setVisibility(View.VISIBLE);
                } else if (status != PtrFrameLayout.PTR_STATUS_INIT && !refreshComplete) {
                    showLoading();
                }
                break;
        }
    }
}
