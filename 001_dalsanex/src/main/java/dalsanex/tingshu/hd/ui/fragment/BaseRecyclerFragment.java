/*
 * Builds a list page from frg_base_recycler: optional left and right views, a CommRecyclerView in
 * the centre and hooks for layout manager, item decoration and adapter. The recycler reports
 * focus, key and touch events back to this fragment through the event-bridge listener, so
 * BaseBridgeEventFragment drives the highlight and clicks. A scroll listener calls onLoadMore once
 * the end of the list is visible and load-more is enabled, then disarms it until
 * setLoadMoreEnabled(true) is called again, which also reapplies the current selection.
 */
package dalsanex.tingshu.hd.ui.fragment;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.ui.viewholder.decoration.BaseSpaceDecoration;
import dalsanex.tingshu.hd.view.CommRecyclerView;

import butterknife.ButterKnife;

/**
 * 列表基类Fragment
 */

public abstract class BaseRecyclerFragment<T extends RecyclerView.Adapter> extends BaseBridgeEventFragment {

    protected Context viewContext;
    protected CommRecyclerView recyclerView;
    protected View leftView;
    protected T adapter;
    protected ViewGroup container;
    protected FrameLayout centerView;
    protected View rightView;
    /**
     * One-shot flag: cleared by the scroll listener before onLoadMore runs, so a load is requested
     * only once per arming.
     */
    private boolean loadMoreEnabled = false;
    private final int defaultDelayMillis = 10;

    private Handler restoreHandler = new Handler();
    /**
     * When true, DPAD_UP on the first row is consumed instead of being handled further.
     */
    private boolean firstRowIntercept = false;
    /**
     * @return 子类实现内容区域
     */
    @Nullable
    @Override
    protected View createContentView(LayoutInflater inflate, @Nullable ViewGroup parent) {
        this.viewContext = inflate.getContext();
        // With attachToRoot true the inflater returns parent itself, and initViews looks up the
        // children inside it.
        View view = inflate.inflate(R.layout.frg_base_recycler, parent, true);
        initViews(inflate, view);
        return view;
    }

    private void initViews(LayoutInflater inflate, View view) {
        ViewGroup leftContainer = (ViewGroup) view.findViewById(R.id.fl_base_left);
        ViewGroup rightContainer = (ViewGroup) view.findViewById(R.id.fl_base_right);
        container=(ViewGroup) view.findViewById(R.id.layout_container);
        recyclerView =(CommRecyclerView) view.findViewById(R.id.rv_base_recycler);
        centerView =(FrameLayout) view.findViewById(R.id.fl_base_center);
        //子类实现
        leftView = createLeftView(inflate, leftContainer);
        rightView = createRightView(inflate, rightContainer);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //子类实现
        recyclerView.setLayoutManager(createLayoutManager());
        //子类实现
        recyclerView.addItemDecoration(createItemDecoration());
        //子类实现
        adapter = createRecyclerAdapter();

        recyclerView.setAdapter(adapter);
        recyclerView.setSelectedItemAtCentered(true);
        // Routes the recycler's focus, key and touch events to this fragment's
        // BaseBridgeEventFragment handlers.
        recyclerView.setOnEventBridgeListener(this);

        recyclerView.addOnScrollListener(new LoadMoreScrollListener());
    }

    public void setFirstRowIntercept(boolean firstRowIntercept) {
        this.firstRowIntercept = firstRowIntercept;
    }

    public void setBridgeFollow(boolean bridgeFollow, boolean bridgeFollowForCompletelyVisible) {
        recyclerView.setBridgeFollowForCompletelyVisible(bridgeFollow, bridgeFollowForCompletelyVisible);
    }

    @Override
    public boolean onKeyEvent(View view, int position, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // First row means positions 0 to spanCount - 1; e.g. with 4 grid columns, UP on
            // positions 0 to 3 is swallowed, while position -1 falls through.
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP
                    && firstRowIntercept
                    && position > -1
                    && position < getGridSpanCount()) {
                return true;
            }
        }
        return super.onKeyEvent(view, position, keyCode, event);
    }


    /**
     * @return 子类实现左部View
     */
    @Nullable
    protected View createLeftView(LayoutInflater inflate, @Nullable ViewGroup targetContainer) {
        return null;
    }

    protected void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        // Re-arming also schedules restoreSelectPosition, which reapplies the current selection
        // shortly afterwards.
        restoreSelectPosition();
    }

    /**
     * @return 子类实现右部View
     */
    @Nullable
    protected View createRightView(LayoutInflater inflate, @Nullable ViewGroup targetContainer) {
        return null;
    }


    protected void onLoadMore() {

    }

    /**
     * @return 子类实现Adapter
     */
    protected abstract T createRecyclerAdapter();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * @return 子类实现LayoutManager
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(viewContext);
    }

    /**
     * @return 子类实现ItemDecoration
     */
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new BaseSpaceDecoration(0);
    }


    protected int getGridSpanCount(){

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        // Any non-grid layout manager counts as a single column.
        return 1;
    }

    protected void restoreSelectPosition() {
        // Captured now and reapplied 10 ms later; positions 0 and -1 are not reapplied.
        final int selectPosition = recyclerView.getSelectPostion();
        restoreHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                System.out.println("base:selectPostion"+selectPosition);
                if(selectPosition>0){
                    recyclerView.setSelectDefaultPosition(selectPosition);
                }
            }
        }, defaultDelayMillis);
    }


    private class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // 如果使用的是线性布局
            if (BaseRecyclerFragment.this.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int itemCount = layoutManager.getItemCount();
                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                int childCount = recyclerView.getChildCount();

                // The end is reached once item count is at most first visible index plus visible
                // children; e.g. 20 items, first visible 14 and 6 children gives 20 <= 20 and
                // triggers the load.
                if (loadMoreEnabled && itemCount <= firstItemPosition + childCount) {
                    loadMoreEnabled = false;
                    onLoadMore();
                }
            }
        }

    }


}
