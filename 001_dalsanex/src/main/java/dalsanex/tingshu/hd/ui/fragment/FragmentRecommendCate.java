/*
 * Shows a paged grid of Recommend entries for the category type given in the "type" argument,
 * loaded by a RecommendCatePresenterImpl built in onLayoutReady. The first page loads at once if
 * the page is visible, or later in setUserVisibleHint when it becomes visible with no items.
 * onRefreshData replaces the items and onLoadMoreData appends to them, and both set the load-more
 * state and the paging flag from hasMore. A tap opens DetailActivity as a book, using the id the
 * presenter derives from the entry.
 */
package dalsanex.tingshu.hd.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.constant.ContentType;
import dalsanex.tingshu.hd.model.recommend.Recommend;
import dalsanex.tingshu.hd.presenter.RecommendCatePresenterImpl;
import dalsanex.tingshu.hd.presenter.contract.RecommendContract;
import dalsanex.tingshu.hd.ui.DetailActivity;
import dalsanex.tingshu.hd.ui.adapter.BaseRecycleViewAdapter;
import dalsanex.tingshu.hd.ui.adapter.RecommendCateAdapter;
import dalsanex.tingshu.hd.util.ToastUtil;
import dalsanex.tingshu.hd.view.CommGridLayoutManager;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class FragmentRecommendCate extends BaseFragmentChildDetail implements RecommendContract.RecommendView<Recommend>,
        BaseRecycleViewAdapter.OnLoadMoreListener {
    private RecommendContract.RecommendPresenter presenter;

    private int loadCount = 0; // 数据加载次数

    /**
     * Sets the inherited adapter field as well as returning it, so later casts to
     * RecommendCateAdapter hold; the fragment fills both callback parameters.
     */
    protected RecommendCateAdapter newAdapter() {
        this.adapter = new RecommendCateAdapter(new ArrayList<>(), FragmentRecommendCate.this, FragmentRecommendCate.this);
        return (RecommendCateAdapter) adapter;
    }

    @Override
    public void onBridgeClick(View view, int position) {
        super.onBridgeClick(view, position);
        // A position at or past the item count is ignored.
        if (adapter == null || position >= ((RecommendCateAdapter) adapter).getItems().size()) {
            return;
        }
        Recommend recommend = (Recommend) ((RecommendCateAdapter) adapter).getItems().get(position);
        // The detail id comes from the presenter rather than straight from the Recommend entry.
        startActivity(DetailActivity.createIntent(context, ContentType.BOOK, presenter.getDetailId(recommend)));
    }

    /**
     * hasMore true gives state 0 with paging on; false gives state 4 with paging off.
     */
    @Override
    public void onRefreshData(List<Recommend> data, boolean hasMore) {
        ((RecommendCateAdapter) adapter).setLoadMoreState(hasMore?0:4);
        ((RecommendCateAdapter) adapter).clearItems();
        ((RecommendCateAdapter) adapter).addItems(data);
        ((RecommendCateAdapter) adapter).notifyDataSetChanged();
        setLoadMoreEnabled(hasMore);
    }

    /**
     * New entries are added after the current ones, with a full rebind.
     */
    @Override
    public void onLoadMoreData(List<Recommend> data, boolean hasMore) {
        ((RecommendCateAdapter) adapter).setLoadMoreState(hasMore?0:4);
        ((RecommendCateAdapter) adapter).addItems(data);
        ((RecommendCateAdapter) adapter).notifyDataSetChanged();
        setLoadMoreEnabled(hasMore);
    }

    @Override
    public void showDataError() {
        super.showDataError();
        super.showDataError();
        ((RecommendCateAdapter) adapter).getItems().clear();
        // The toast appears only after at least one user retry.
        if (loadCount > 0){
            ToastUtil.show("未发现内容，请稍后重试");
        }
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        ((RecommendCateAdapter) adapter).setLoadMoreState(1);
        ((RecommendCateAdapter) adapter).notifyLoadMoreChanged();
        presenter.loadMore();
    }

    @Override
    public void onRetry() {
        // Counting before the reload makes a failure of this retry show the toast; retries call
        // loadData(false), first loads call loadData(true).
        loadCount ++;
        super.onRetry();
        presenter.loadData(false);
    }

    @Override
    protected RecyclerView.Adapter createRecyclerAdapter() {
        return newAdapter();
    }

    @Override
    protected void onLayoutReady() {
        // Arguments must be set; without a "type" entry the type is 0.
        int type = getArguments().getInt("type", 0);
        presenter = new RecommendCatePresenterImpl(viewContext, this, type);
        if (getUserVisibleHint()) {
            // A first load starts with loadCount at 0, so its failure shows no toast.
            loadCount = 0;
            presenter.loadData(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        CommGridLayoutManager manager = new CommGridLayoutManager(
                viewContext, calculateSpanCount(), 1);
        return manager;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only a visible page that is still empty, again as a first load.
        if (getUserVisibleHint() && adapter != null && ((RecommendCateAdapter) adapter).getItems().size() == 0) {
            loadCount = 0;
            presenter.loadData(true);
        }
    }
}
