/*
 * Shows a paged grid of recommended albums for the type given in the "type" argument.
 * onLayoutReady builds a RecommendAlbumPresenterImpl and loads the first page if the page is
 * visible; otherwise setUserVisibleHint loads it once the page becomes visible with no items. The
 * presenter answers through onRefreshData and onLoadMoreData, which replace or extend the
 * adapter's items and turn paging on or off according to hasMore. A tap opens DetailActivity as an
 * album with that item's id.
 */
package dalsanex.tingshu.hd.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.constant.ContentType;
import dalsanex.tingshu.hd.model.album.AlbumDetial;
import dalsanex.tingshu.hd.presenter.RecommendAlbumPresenterImpl;
import dalsanex.tingshu.hd.presenter.contract.RecommendContract;
import dalsanex.tingshu.hd.ui.DetailActivity;
import dalsanex.tingshu.hd.ui.adapter.BaseRecycleViewAdapter;
import dalsanex.tingshu.hd.ui.adapter.RecommendAlbumAdapter;
import dalsanex.tingshu.hd.util.ToastUtil;
import dalsanex.tingshu.hd.view.CommGridLayoutManager;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class FragmentRecommendAlbum extends BaseFragmentChildDetail implements RecommendContract.RecommendView<AlbumDetial>,
        BaseRecycleViewAdapter.OnLoadMoreListener {
    private RecommendContract.RecommendPresenter presenter;
    private int loadCount = 0; // 数据加载次数

    /**
     * Assigns the inherited adapter field as well as returning it, so the RecommendAlbumAdapter
     * casts elsewhere hold. The fragment is passed for both callback parameters.
     */
    protected RecommendAlbumAdapter newAdapter() {
        this.adapter = new RecommendAlbumAdapter(new ArrayList<>(), FragmentRecommendAlbum.this, FragmentRecommendAlbum.this);
        return (RecommendAlbumAdapter) adapter;
    }

    @Override
    public void onBridgeClick(View view, int position) {
        super.onBridgeClick(view, position);
        // Positions at or past the item count are ignored rather than read.
        if (adapter == null || position >= ((RecommendAlbumAdapter) adapter).getItems().size()) {
            return;
        }
        AlbumDetial albumDetial = (AlbumDetial) ((RecommendAlbumAdapter) adapter).getItems().get(position);
        startActivity(DetailActivity.createIntent(context, ContentType.ALBUM, albumDetial.getId()));
    }

    /**
     * When hasMore is true the load-more state is 0 and paging stays on; when it is false the
     * state is 4 and setLoadMoreEnabled(false) turns paging off.
     */
    @Override
    public void onRefreshData(List<AlbumDetial> data, boolean hasMore) {
        ((RecommendAlbumAdapter) adapter).setLoadMoreState(hasMore?0:4);
        ((RecommendAlbumAdapter) adapter).clearItems();
        ((RecommendAlbumAdapter) adapter).addItems(data);
        ((RecommendAlbumAdapter) adapter).notifyDataSetChanged();
        setLoadMoreEnabled(hasMore);
    }

    /**
     * Appends to the existing items instead of clearing them, then rebinds everything with
     * notifyDataSetChanged.
     */
    @Override
    public void onLoadMoreData(List<AlbumDetial> data, boolean hasMore) {
        ((RecommendAlbumAdapter) adapter).setLoadMoreState(hasMore?0:4);
        ((RecommendAlbumAdapter) adapter).addItems(data);
        ((RecommendAlbumAdapter) adapter).notifyDataSetChanged();
        setLoadMoreEnabled(hasMore);
    }

    @Override
    public void showDataError() {
        super.showDataError();
        ((RecommendAlbumAdapter) adapter).getItems().clear();
        if (loadCount > 0){
            ToastUtil.show("未发现内容，请稍后重试");
        }
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        ((RecommendAlbumAdapter) adapter).setLoadMoreState(1);
        ((RecommendAlbumAdapter) adapter).notifyLoadMoreChanged();
        presenter.loadMore();
    }

    @Override
    public void onRetry() {
        // The counter rises before the reload, so a failure from this retry shows the toast;
        // retries pass false to loadData, while first loads pass true.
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
        // getArguments() must not be null here; a missing "type" falls back to 0.
        int type = getArguments().getInt("type", 0);
        presenter = new RecommendAlbumPresenterImpl(viewContext, this, type);
        if (getUserVisibleHint()) {
            // Resetting loadCount means a failed first load shows only the error view, without the
            // toast.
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
        // Reloads only when the page is visible and still empty, treating this as a first load by
        // resetting loadCount.
        if (getUserVisibleHint() && adapter != null && ((RecommendAlbumAdapter) adapter).getItems().size() == 0){
            loadCount = 0;
            presenter.loadData(true);
        }
    }
}
