/*
 * Refresh header container that inflates a wave progress view and a header image, and builds a
 * swing animation for the image. Attaching reloads the wave bitmaps, and detaching stops both
 * animations and recycles the bitmaps, so bitmap memory follows window attachment. stopAnimation
 * also puts the image back at zero rotation.
 */
package dalsanex.tingshu.hd.uikit.refreshview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dalsanex.tingshu.hd.uikit.R;

/**
 * 下拉刷新控件
 */
public class RefreshAnimView extends FrameLayout {
    public RefreshAnimProgressView progressView;
    public ImageView headerImage;
    public AnimatorSet animatorSet;

    public RefreshAnimView(@NonNull Context context) {
        this(context, null);
    }

    public RefreshAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshAnimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        buildAnimation();
    }

    public final void buildAnimation() {
        animatorSet = new AnimatorSet();
        // The tilt goes from 0 to 8 degrees in 200 ms. The swing waits those 200 ms, then runs
        // from 8 to -8 in 400 ms and reverses forever, so the two never drive rotation at the same
        // time.
        ObjectAnimator tiltAnimator = ObjectAnimator.ofFloat(headerImage, "rotation", 0f, 8f);
        tiltAnimator.setDuration(200);

        ObjectAnimator swingAnimator = ObjectAnimator.ofFloat(headerImage, "rotation", 8f, -8);
        swingAnimator.setStartDelay(200);
        swingAnimator.setDuration(400);
        swingAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        swingAnimator.setRepeatMode(ObjectAnimator.REVERSE);

        animatorSet.playTogether(tiltAnimator, swingAnimator);
    }

    public final void initView(Context context) {
        View ptrHeader = LayoutInflater.from(context).inflate(R.layout.view_refresh_anim, this, false);
        progressView = ptrHeader.findViewById(R.id.progressView);

        headerImage = ptrHeader.findViewById(R.id.ptrHeadIV);
        // The pivot is the bottom centre of the header dimensions, so the image rocks about its
        // base. The pivot comes from dimens because the view is not measured yet.
        headerImage.setPivotY(getResources().getDimensionPixelOffset(R.dimen.refresh_header_view_height));
        headerImage.setPivotX(getResources().getDimensionPixelOffset(R.dimen.refresh_header_view_width) / 2);
        addView(ptrHeader);
    }

    public void stopAnimation() {
        progressView.stopAnimation();
        animatorSet.cancel();
        // Cancel leaves the image at whatever angle the swing had reached, so it is reset here.
        headerImage.setRotation(0);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        progressView.loadBitmaps();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the wave and the swing before freeing the bitmaps; a later attach decodes them
        // again through loadBitmaps.
        stopAnimation();
        progressView.recycleBitmaps();
    }

    public void setNeedWhite(boolean needWhite) {
        if (progressView != null) {
            progressView.setNeedWhite(needWhite);
        }
    }
}
