/*
 * Stacks four state panels (network error, empty data, loading and data error) inflated from
 * comm_lat_loading_or_empty into one frame, and lets the caller show one at a time. The
 * constructor reads needScale from the CommLoadingOrEmptyLayout styleable before init, because
 * init uses it to decide whether ScreenAdapterTools rescales the inflated views. The setters
 * forward tips, padding, the reload listener and place-view visibility to the matching panels.
 * Each show method makes its own panel VISIBLE and the other three INVISIBLE.
 */
package dalsanex.tingshu.hd.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import dalsanex.tingshu.hd.R;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.yatoooon.screenadaptation.ScreenAdapterTools;

/**
 * 加载中、网络异常、数据异常、空数据页面的封装
 */

public class CommLoadingOrEmptyLayout extends FrameLayout {

    @Bind(R.id.comm_net_error_layout)
    CommNetErrorLayout mCommNetErrorLayout;
    @Bind(R.id.comm_empty_data_layout)
    CommEmptyDataLayout mCommEmptyDataLayout;
    @Bind(R.id.comm_loading_layout)
    CommLoadingLayout mCommLoadingLayout;
    @Bind(R.id.comn_error_data_layout)
    CommErrorDataLayout mCommErrorDataLayout;
    /**
     * Defaults to true, both here and when the XML attribute is absent.
     */
    private boolean needScale = true;

    public CommLoadingOrEmptyLayout(Context context) {
        this(context, null);
    }

    public CommLoadingOrEmptyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommLoadingOrEmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.CommLoadingOrEmptyLayout);
        // Index 0 is the first attribute declared in the CommLoadingOrEmptyLayout styleable;
        // recycle returns the array to the pool, so it must not be read afterwards.
        needScale = typedArray.getBoolean(0,true);
        typedArray.recycle();
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.comm_lat_loading_or_empty, this, true);

        // isInEditMode is true in the layout editor preview, where scaling is skipped; with
        // needScale false, scaling is skipped in every case.
        if (!isInEditMode() && needScale) {
            ScreenAdapterTools.getInstance().loadView(view);
        }

        ButterKnife.bind(this);
    }

    /**
     * Padding is in pixels and applies only to the empty panel.
     */
    public void setEmptyDataPindding(int left, int top, int right, int bottom) {
        mCommEmptyDataLayout.setPadding(left, top, right, bottom);
    }

    public void setEmptyDataTips(int resId) {
        setEmptyDataTips(getContext().getString(resId));
    }

    public void setEmptyDataTips(String emptyDataTips) {
        mCommEmptyDataLayout.setEmptyDataTips(emptyDataTips);
    }

    public void setEmptyDataTips(String emptyDataTips, int resId) {
        mCommEmptyDataLayout.setEmptyDataTips(emptyDataTips, resId);
    }

    public void setLoadingPindding(int left, int top, int right, int bottom) {
        mCommLoadingLayout.setPadding(left, top, right, bottom);
    }

    public void setLoadingTips(int resId) {
        setLoadingTips(getContext().getString(resId));
    }

    public void setLoadingTips(String loadingTips) {
        mCommLoadingLayout.setLoadingTips(loadingTips);
    }

    public void setNetErrorPindding(int left, int top, int right, int bottom) {
        mCommNetErrorLayout.setPadding(left, top, right, bottom);
    }

    /**
     * titleResId, subTipResId and buttonTextResId are string resource ids for the title, the
     * sub-tip and the button text.
     */
    public void setNetErrorTips(int titleResId, int subTipResId, int buttonTextResId) {
        // getString throws Resources.NotFoundException for any id that is not a string resource.
        setNetErrorTips(getContext().getString(titleResId), getContext().getString(subTipResId), getContext().getString(buttonTextResId));
    }

    public void setNetErrorTips(String netErrorTips, String netErrorSubTips, String netErrorButtonTxt) {
        mCommNetErrorLayout.setNetErrorTips(netErrorTips, netErrorSubTips, netErrorButtonTxt);
    }

    /**
     * The same listener goes to both error panels, so a reload from either one reaches a single
     * callback; the empty and loading panels get none.
     */
    public void setOnReloadClickListener(CommNetErrorLayout.OnReloadClickListener onReloadClickListener) {
        mCommErrorDataLayout.setOnReloadClickListener(onReloadClickListener);
        mCommNetErrorLayout.setOnReloadClickListener(onReloadClickListener);
    }

    /**
     * Giving all four panels the same value keeps the bottom spacing unchanged when the shown
     * state switches.
     */
    public void showBottomPlaceView(int visibility) {
        mCommNetErrorLayout.showBottomPlaceView(visibility);
        mCommErrorDataLayout.showBottomPlaceView(visibility);
        mCommLoadingLayout.showBottomPlaceView(visibility);
        mCommEmptyDataLayout.showBottomPlaceView(visibility);
    }

    /**
     * FrameLayout still measures INVISIBLE children, unlike GONE ones, so the frame's size stays
     * the same across state switches.
     */
    public void showEmptyDataLayout() {
        mCommEmptyDataLayout.setVisibility(View.VISIBLE);

        mCommErrorDataLayout.setVisibility(View.INVISIBLE);
        mCommNetErrorLayout.setVisibility(View.INVISIBLE);
        mCommLoadingLayout.setVisibility(View.INVISIBLE);
    }

    public void showErrorDataLayout() {
        mCommErrorDataLayout.setVisibility(View.VISIBLE);

        mCommLoadingLayout.setVisibility(View.INVISIBLE);
        mCommNetErrorLayout.setVisibility(View.INVISIBLE);
        mCommEmptyDataLayout.setVisibility(View.INVISIBLE);
    }

    public void showLoadingLayout() {
        mCommLoadingLayout.setVisibility(View.VISIBLE);

        mCommNetErrorLayout.setVisibility(View.INVISIBLE);
        mCommErrorDataLayout.setVisibility(View.INVISIBLE);
        mCommEmptyDataLayout.setVisibility(View.INVISIBLE);
    }

    public void showNetErrorLayout() {
        mCommNetErrorLayout.setVisibility(View.VISIBLE);

        mCommErrorDataLayout.setVisibility(View.INVISIBLE);
        mCommLoadingLayout.setVisibility(View.INVISIBLE);
        mCommEmptyDataLayout.setVisibility(View.INVISIBLE);
    }
}
