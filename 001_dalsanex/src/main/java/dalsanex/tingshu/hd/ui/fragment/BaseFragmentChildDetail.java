/*
 * Second-level detail list page on top of CategoryTabFragment: it keeps the created content view,
 * and once the activity exists it left-aligns the RecyclerView with 6.5 dp side margins, rescales
 * the content through adjustView, calls showBottomPlaceView(0) on the loading layout and then the
 * onLayoutReady hook. calculateSpanCount derives a column count from the "width" argument.
 */
package dalsanex.tingshu.hd.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.util.DpUtil;

import com.yatoooon.screenadaptation.a_2;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

/**
 * 详情模块二级页封装类
 */

public abstract class BaseFragmentChildDetail<T extends RecyclerView.Adapter> extends CategoryTabFragment<T> {

    protected int cachedWidth;
    private View contentView;

    @Nullable
    @Override
    protected View createContentView(LayoutInflater inflate, @Nullable ViewGroup parent) {
        contentView = super.createContentView(inflate, parent);
        return contentView;
    }

    protected void adjustView(View conentView) {
        ScreenAdapterTools.getInstance().loadView(conentView);
    }

    @Override
    protected abstract T createRecyclerAdapter();

    protected void onLayoutReady() {

    }

    /**
     * 重新计算接口调用方给定 view 宽度后的 RecyclerView 的 spanCount，为底层代码提供默认实现
     */
    protected int calculateSpanCount() {
        // Each column takes the item width plus 13 dp; e.g. if that converts to 196 px and the
        // width argument is 1000, the result is 1000 / 196 = 5 columns, while a width of 300 gives
        // 1 and is raised to the minimum of 2.
        int dp = getItemWidth() + 13;
        int px = (int) a_2.a().a((float) DpUtil.dp2px(context, (double) dp));
        if (getWidth() / px < 2) {
            return 2;
        } else {
            return getWidth() / px;
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the RecyclerView's parent to be a FrameLayout.
        FrameLayout.LayoutParams recyclerParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        recyclerParams.gravity = Gravity.LEFT;
        recyclerParams.leftMargin = DpUtil.dp2px(getContext(), 6.5);
        recyclerParams.rightMargin = DpUtil.dp2px(getContext(), 6.5);
        recyclerView.setLayoutParams(recyclerParams);
        recyclerView.setHasFixedSize(true);
        adjustView(contentView);
        loadingLayout.showBottomPlaceView(0);
        onLayoutReady();
    }

    protected int getItemWidth() {
        return 85;
    }

    protected int getWidth() {
        // Read lazily from the "width" argument; a stored 0 is read again on every call.
        if (cachedWidth == 0) {
            cachedWidth = getArguments().getInt("width", 0);
        }
        return cachedWidth;
    }
}
