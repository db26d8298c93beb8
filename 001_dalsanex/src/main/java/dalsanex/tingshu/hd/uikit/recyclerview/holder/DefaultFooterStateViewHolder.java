/*
 * Binds the views of one list footer row and switches them between a pull-up prompt, a refreshing
 * state, a more-content hint, an empty notice and a hidden state. setState maps an integer code to
 * one of the show methods. Each show method sets visibility on only some of the views, so what is
 * on screen is whatever the last calls left. The two-argument constructor can replace the hint
 * content with a caller's view and also tints the Lottie loader through a callback posted to that
 * view.
 */
package dalsanex.tingshu.hd.uikit.recyclerview.holder;

import android.content.Context;
import android.graphics.ColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.uikit.R;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

public class DefaultFooterStateViewHolder extends RecyclerView.ViewHolder {

    public View moreHintLayout;
    public View emptyLayout;
    public View refreshLayout;
    public ImageView refreshImageView;
    public TextView refreshTextView;
    public LottieAnimationView loadingView;
    public LinearLayout baseContainer;
    public LinearLayout innerContainer;

    public View customView;

    /**
     * findViewById yields null for ids missing from the inflated layout; only baseContainer and
     * loadingView are null-checked later, and the show methods assume the other views exist.
     */
    public DefaultFooterStateViewHolder(View itemView) {
        super(itemView);
        baseContainer = itemView.findViewById(R.id.default_footer_base_container_ll);
        innerContainer = itemView.findViewById(R.id.custom_footer_inner_container_ll);
        refreshLayout = itemView.findViewById(R.id.refreshLayout);
        moreHintLayout = itemView.findViewById(R.id.moreHintLayout);
        emptyLayout = itemView.findViewById(R.id.emptyLayout);
        refreshImageView = itemView.findViewById(R.id.refreshImageView);
        loadingView = itemView.findViewById(R.id.lottieLoadingV);
        refreshTextView = itemView.findViewById(R.id.refreshTextView);
    }

    /**
     * When customView is non-null, moreHintLayout must be a ViewGroup for the casts below, and its
     * old children are dropped. A null customView keeps the default hint content. Only this
     * constructor schedules the loader tint.
     */
    public DefaultFooterStateViewHolder(View itemView, View customView) {
        this(itemView);
        this.customView = customView;
        if (customView != null) {
            // 自定义的提示view替换默认的更多提示布局内容
            ((ViewGroup) moreHintLayout).removeAllViews();
            ((ViewGroup) moreHintLayout).addView(this.customView);
        }
        postLoadingColor();
    }

    public void setBasePadding(int left, int top, int right, int bottom){
        if(baseContainer != null)
            baseContainer.setPadding(left, top, right, bottom);
    }

    /**
     * Codes: 0 pull-up prompt, 1 refreshing, 2 more hint, 3 empty, 5 hidden; any other value, 4
     * included, changes nothing.
     */
    public void setState(int state) {
        switch (state) {
            case 0:
                showPullUp();
                break;
            case 1:
                showRefreshing();
                break;
            case 2:
                showMoreHint();
                break;
            case 3:
                showEmpty();
                break;
            case 5:
                showHidden();
                break;
        }
    }

    /**
     * The tint is deferred to the loader's message queue instead of being applied during
     * construction; without a loader it is skipped.
     */
    public final void postLoadingColor() {
        if (loadingView == null)
            return;

        loadingView.post(this::applyLoadingColor);
    }

    private void applyLoadingColor() {
        int color = ContextCompat.getColor(loadingView.getContext(), R.color.color_fe6c35);
        SimpleColorFilter colorFilter = new SimpleColorFilter(color);
        // The "**" key path matches every layer, so the one colour filter recolours the whole
        // animation.
        KeyPath keyPath = new KeyPath("**");
        LottieValueCallback<ColorFilter> callback = new LottieValueCallback<>(colorFilter);

        loadingView.addValueCallback(keyPath, LottieProperty.COLOR_FILTER, callback);
    }

    public final void showPullUp() {
        Context context = itemView.getContext();
        refreshLayout.setVisibility(View.VISIBLE);
        refreshImageView.setImageResource(R.drawable.pull_up);
        refreshImageView.setVisibility(View.VISIBLE);
        refreshTextView.setText(context.getString(R.string.pull_to_refresh_from_bottom_pull_label));
        loadingView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        moreHintLayout.setVisibility(View.GONE);
    }

    /**
     * Unlike the other states, moreHintLayout becomes INVISIBLE rather than GONE, so the row still
     * reserves the hint's space while nothing shows.
     */
    public final void showHidden() {
        refreshLayout.setVisibility(View.GONE);
        refreshImageView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        moreHintLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Uses the same row as showPullUp, swapping the arrow for the running loader and the
     * refreshing label.
     */
    public final void showRefreshing() {
        Context context = itemView.getContext();
        refreshLayout.setVisibility(View.VISIBLE);
        refreshImageView.setVisibility(View.GONE);
        refreshTextView.setText(context.getString(R.string.pull_to_refresh_from_bottom_refreshing_label));
        loadingView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        moreHintLayout.setVisibility(View.GONE);
    }

    /**
     * Sets only the three layouts; the arrow, loader and label keep whatever the previous state
     * set.
     */
    public final void showMoreHint() {
        moreHintLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
    }

    public final void showEmpty() {
        emptyLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        moreHintLayout.setVisibility(View.GONE);
    }
}
