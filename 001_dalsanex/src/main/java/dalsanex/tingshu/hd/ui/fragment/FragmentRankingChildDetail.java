/*
 * Shows one ranking list as a grid of books or albums. When the adapter is built, the fragment
 * reads rankId, rankType and bookRankType from its arguments. A RankingPresenterImpl, created on
 * first use, loads the first page and later pages, and the results come back through onRefreshData
 * and onLoadMoreData, which fill the adapter. A tap looks the item up in dataList and opens
 * DetailActivity with type 0 for a BookItem and 1 for anything else. Loading starts in
 * onActivityCreated if the page is visible, or later in setUserVisibleHint once the page becomes
 * visible with an empty list.
 */
package dalsanex.tingshu.hd.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.model.album.AlbumDetial;
import dalsanex.tingshu.hd.model.book.BookItem;
import dalsanex.tingshu.hd.presenter.RankingPresenterImpl;
import dalsanex.tingshu.hd.presenter.contract.RankingContract;
import dalsanex.tingshu.hd.ui.DetailActivity;
import dalsanex.tingshu.hd.ui.adapter.BaseRecycleViewAdapter;
import dalsanex.tingshu.hd.ui.adapter.RankingDetailAdapter;
import dalsanex.tingshu.hd.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FragmentRankingChildDetail extends BaseFragmentChildDetail implements RankingContract.RankingView<Object>,
        BaseRecycleViewAdapter.OnLoadMoreListener {
    private RankingContract.RankingPresenter presenter;
    private List<Object> dataList;

    /**
     * Raised by onRetry and reset to zero by onRefreshData, so showDataError only shows its toast
     * for failures that follow a user retry.
     */
    private int loadCount = 0; // 数据加载次数

    private int rankId;
    private int rankType;
    private boolean bookRankType;

    /**
     * Without arguments the three fields keep their defaults of 0, 0 and false.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            rankId = arguments.getInt("rankId");
            rankType = arguments.getInt("rankType");
            bookRankType = arguments.getBoolean("bookRankType");
        }
    }

    /**
     * One presenter is reused across calls, so a retry or a visibility change asks again for the
     * same rankId and rankType.
     */
    private void loadData() {
        if (presenter == null) {
            presenter = new RankingPresenterImpl(getActivity(), this);
        }
        presenter.loadData(getActivity(), rankId, rankType);
    }

    @Override
    public void showNoMoreData() {

    }

    @Override
    public void onBridgeClick(View view, final int position) {
        // Items are read from dataList, the list handed to the adapter in newAdapter, so the
        // position must be below its size.
        Object data = dataList.get(position);
        long id;
        int type;
        // Anything that is not a BookItem is cast to AlbumDetial, so the list may only hold these
        // two types.
        if (data instanceof BookItem) {
            id = ((BookItem) data).getId();
            type = 0;
        } else {
            id = ((AlbumDetial) data).getId();
            type = 1;
        }
        startActivity(DetailActivity.createIntent(getActivity(), type, id));
    }

    @Override
    public void onRefreshData(List<Object> data) {
        // Resetting here means a later failure shows no toast until the user retries again.
        loadCount = 0;
        if (adapter != null) {
            setLoadMoreEnabled(true);
            ((RankingDetailAdapter) adapter).clearItems();
            ((RankingDetailAdapter) adapter).addItems(data);
            ((RankingDetailAdapter) adapter).notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMoreData(List<Object> data) {
        // The count is taken before adding, so the inserted range starts at the old end; with 20
        // items and 10 new ones this notifies (20, 10).
        int startPos = adapter.getItemCount();
        if (adapter != null) {
            setLoadMoreEnabled(true);
            ((RankingDetailAdapter) adapter).addItems(data);
            adapter.notifyItemRangeInserted(startPos, adapter.getItemCount() - startPos);
        }
    }

    @Override
    public void showDataError() {
        ((RankingDetailAdapter) adapter).getItems().clear();
        super.showDataError();
        if (loadCount > 0) {
            ToastUtil.show("未发现内容，请稍后重试");
        }
    }

    @Override
    public void showEmpty() {
        // The empty state is shown only when nothing is loaded; an empty result while items are on
        // screen leaves them in place.
        if (((RankingDetailAdapter) adapter).getItems().size() == 0) {
            super.showEmpty();
        }
    }

    @Override
    public void onLoadMore() {
        presenter.loadMore(getActivity(), rankId, rankType);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Each retry reloads from the first page and raises loadCount, so a failure after it shows
        // the toast.
        loadData();
        loadCount++;
    }

    @Override
    protected RecyclerView.Adapter createRecyclerAdapter() {
        return newAdapter();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only a page the user can see loads at once; the others wait for setUserVisibleHint.
        if (getUserVisibleHint()) {
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(context, calculateSpanCount());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The adapter check covers hints that arrive before the adapter exists, and the empty-list
        // check keeps a page that already has data from reloading.
        if (isVisibleToUser && adapter != null && ((RankingDetailAdapter) adapter).getItems() != null
                && ((RankingDetailAdapter) adapter).getItems().size() == 0){
            loadData();
        }
    }

    protected RankingDetailAdapter newAdapter() {
        // Arguments are read here because the adapter needs bookRankType when it is built, so
        // rankId and rankType are also set before any load.
        readArguments();
        dataList = new ArrayList<>();
        return new RankingDetailAdapter(dataList, FragmentRankingChildDetail.this, bookRankType);
    }
}
