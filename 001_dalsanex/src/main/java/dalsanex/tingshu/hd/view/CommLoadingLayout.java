/*
 * Loading-state panel. init inflates comm_lat_loading into this frame, binds its views and starts
 * the frame animation, so the image is already animating once construction finishes.
 * setLoadingTips changes the text, and showBottomPlaceView toggles the bottom place view.
 */
package dalsanex.tingshu.hd.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import dalsanex.tingshu.hd.R;

import butterknife.Bind;
import butterknife.ButterKnife;

public class CommLoadingLayout extends FrameLayout {
    @Bind(R.id.loadingProgressBar)
    ProgressBar loadingProgressBar;
    @Bind(R.id.loadingProgressIv)
    ImageView loadingProgressIv;
    @Bind(R.id.loadingTextView)
    TextView loadingTextView;
    @Bind(R.id.loadingLayout)
    LinearLayout loadingLayout;
    @Bind(R.id.place_view)
    View place_view;

    public CommLoadingLayout(Context context) {
        this(context, null);
    }

    public CommLoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.comm_lat_loading, this, true);
        ButterKnife.bind(this);
        // Must come after bind, because startAnimation dereferences loadingProgressIv, which is
        // null until then.
        startAnimation();
    }

    public void setLoadingTips(String loadingTips) {
        loadingTextView.setText(loadingTips);
    }

    public void showBottomPlaceView(int visibility){
        place_view.setVisibility(visibility);
    }

    /**
     * 开启动画
     */
    public void startAnimation() {
        // The cast assumes comm_loading_anim is an animation-list drawable; a drawable of any
        // other type throws ClassCastException here.
        AnimationDrawable animationDrawable = ((AnimationDrawable) this.getResources().getDrawable(R.drawable.comm_loading_anim));
        // The animation becomes the image view's background, not its source image.
        loadingProgressIv.setBackgroundDrawable(animationDrawable);
        if (animationDrawable != null && !animationDrawable.isRunning()){
            animationDrawable.start();
        }

    }
}
