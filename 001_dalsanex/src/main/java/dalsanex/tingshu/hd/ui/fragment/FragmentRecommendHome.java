/*
 * Shows the home grid of recommendations, loaded once when the activity is created and never paged
 * further. Taps arrive through onBridgeClick, where position -1 means one of the fixed header
 * views. Those views are routed by view id either to ResourceListActivity or to
 * RecommendCateTabActivity with a tab index, while other positions open DetailActivity for that
 * item. Focusing certain views scrolls the grid back to its start, and onFocusSkipped hides the
 * indicator line of a FragmentHome that is the first fragment of AppHomeActivity.
 */
package dalsanex.tingshu.hd.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.model.recommend.Recommend;
import dalsanex.tingshu.hd.presenter.HomeRecommendPresenterImpl;
import dalsanex.tingshu.hd.presenter.contract.HomeRecommendContract;
import dalsanex.tingshu.hd.ui.AppHomeActivity;
import dalsanex.tingshu.hd.ui.DetailActivity;
import dalsanex.tingshu.hd.ui.RecommendCateTabActivity;
import dalsanex.tingshu.hd.ui.ResourceListActivity;
import dalsanex.tingshu.hd.ui.adapter.BaseRecycleViewAdapter;
import dalsanex.tingshu.hd.ui.adapter.RecommendHomeAdapter;
import dalsanex.tingshu.hd.ui.viewholder.decoration.RecommendHomeSpaceDecoration;
import dalsanex.tingshu.hd.util.DimenUtil;
import dalsanex.tingshu.hd.view.CommGridLayoutManager;

import butterknife.ButterKnife;

import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.ArrayList;
import java.util.List;

public class FragmentRecommendHome extends BaseRecyclerFragment implements HomeRecommendContract.HomeRecommendView<Recommend>,
        BaseRecycleViewAdapter.OnLoadMoreListener {
    private HomeRecommendContract.HomeRecommendPresenter presenter;

    private void openCateTab(int type) {
        // type travels as the "position" extra; the callers here pass 2, 1 or 0.
        Intent intent = new Intent(viewContext, RecommendCateTabActivity.class);
        intent.putExtra("position", type);
        startActivity(intent);
    }

    private void openDetail(int position) {
        // A position at or past the item count opens nothing.
        if (adapter == null || position >= ((RecommendHomeAdapter) adapter).getItems().size()) {
            return;
        }
        Recommend recommend = (Recommend) ((RecommendHomeAdapter) adapter).getItems().get(position);
        long id = presenter.getDetailId(recommend);
        // Type 2 maps to detail type 1 and every other type, 0 included, maps to 0; for example, a
        // Recommend of type 2 opens with 1, and one of type 3 opens with 0.
        int type = 0;
        if (recommend.getType() != 0) {
            if (recommend.getType() == 2) {
                type = 1;
            }
        }
        startActivity(DetailActivity.createIntent(context, type, id));
    }

    private void initPresenter() {
        setBridgeFollow(true, false);
        presenter = new HomeRecommendPresenterImpl(viewContext, this);
        // Loads straight away with no visibility check, unlike the tab pages; loadData(true) is
        // used for this first load and false on retry.
        presenter.loadData(true);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup contentContainer) {
        View contentView = super.createContentView(inflater, contentContainer);
        // New params make the recycler view wrap its content and sit centred in its frame before
        // ScreenAdapterTools processes the view tree.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        recyclerView.setLayoutParams(layoutParams);
        ScreenAdapterTools.getInstance().loadView(contentView);
        return contentView;
    }

    protected RecommendHomeAdapter newAdapter() {
        // Sets the inherited adapter field too, so the RecommendHomeAdapter casts in this class
        // hold; only one callback is passed here.
        this.adapter = new RecommendHomeAdapter(new ArrayList<>(), this);
        return (RecommendHomeAdapter) adapter;
    }

    @Override
    public void onBridgeClick(View view, int position) {
        super.onBridgeClick(view, position);
        // Position -1 marks a click on a fixed header view rather than on a grid item.
        if (position == -1) {
            switch (view.getId()) {
                case R.id.byd_zone:
                    String title = "专区";
                    if (adapter != null) {
                        // The fixed title is used only when there is no adapter; otherwise the
                        // first item's name is used, so that item must exist.
                        title = ((Recommend) ((RecommendHomeAdapter) adapter).getItems().get(0)).getName();
                    }
                    Intent intent = new Intent(getActivity(), ResourceListActivity.class);
                    intent.putExtra("resource_list_name", title);
                    intent.putExtra("resource_list_type", 1);
                    startActivity(intent);
                    break;
                case R.id.programme_highlight:
                    openCateTab(2);
                    break;
                case R.id.book_recommend:
                    openCateTab(1);
                    break;
                case R.id.editor_recommend:
                    openCateTab(0);
                    break;
            }
        } else {
            openDetail(position);
        }
    }

    /**
     * hasMore is ignored, and onLoadMore does nothing, so the first page is all the grid shows.
     */
    @Override
    public void onRefreshData(List<Recommend> data, boolean hasMore) {
        ((RecommendHomeAdapter) adapter).clearItems();
        ((RecommendHomeAdapter) adapter).addItems(data);
        ((RecommendHomeAdapter) adapter).notifyDataSetChanged();
    }

    @Override
    protected void onFocusView(View view) {
        super.onFocusView(view);
        // Focusing any of these three views scrolls the grid back to the first item.
        if (view.getId() == R.id.programme_highlight
                || view.getId() == R.id.byd_zone
                || view.getId() == R.id.left_four) {
            if (null != recyclerView) {
                recyclerView.smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public void onLoadMore() {
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onFocusSkipped() {
        super.onFocusSkipped();
        if (getActivity() != null && getActivity() instanceof AppHomeActivity) {
            // Only the first fragment in the activity's manager is checked; if it is not a
            // FragmentHome, nothing happens.
            if (getActivity().getSupportFragmentManager().getFragments().get(0) instanceof FragmentHome) {
                FragmentHome fragmentHome = (FragmentHome) getActivity().getSupportFragmentManager().getFragments().get(0);
                fragmentHome.hideIndicatorLine();
            }
        }
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // A retry repeats the load with false instead of the true used on the first load.
        presenter.loadData(false);
    }

    @Override
    protected RecyclerView.Adapter createRecyclerAdapter() {
        return newAdapter();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // The span count comes from an integer resource, so it can differ between resource
        // configurations.
        int spanCount = viewContext.getResources().getInteger(R.integer.home_recommend_span_count);
        CommGridLayoutManager manager = new CommGridLayoutManager(
                viewContext, spanCount, 0);
        return manager;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Both spacings are read from dimension resources, converted to pixels and truncated to
        // int.
        int spaceX = (int) DimenUtil.dimenToPx(getContext(), R.dimen.dimen_home_classify_item_space_mostleft);
        int spaceY = (int) DimenUtil.dimenToPx(getContext(), R.dimen.dimen_13dp);
        return new RecommendHomeSpaceDecoration(spaceX, spaceY);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible it jumps back to the top without reloading.
        if (isVisibleToUser && recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }
}
