/*
 * Shows album search results in a paged list. A SearchAlbumPresenter is built once the activity
 * exists. onDataUpdate hands it the query text and a numeric search type and loads the first page,
 * and the results replace or extend the adapter's items. Network errors, data errors and empty
 * results each post a SearchEvent for ALBUM with 0 as its last value on the default EventBus, and
 * postPageEvent posts the same kind of event with an album id instead.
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

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.event.SearchEvent;
import dalsanex.tingshu.hd.model.album.AlbumDetial;
import dalsanex.tingshu.hd.presenter.SearchAlbumPresenter;
import dalsanex.tingshu.hd.presenter.contract.SearchContract;
import dalsanex.tingshu.hd.ui.adapter.BaseRecycleViewAdapter;
import dalsanex.tingshu.hd.ui.adapter.SearchAlbumAdapter;

import butterknife.ButterKnife;

import com.yatoooon.screenadaptation.ScreenAdapterTools;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FragmentSearchAlbum extends CategoryTabFragment implements SearchContract.SearchView<AlbumDetial>,
        BaseRecycleViewAdapter.OnLoadMoreListener {

    private SearchContract.SearchPresenter presenter;

    private void initPresenter() {
        presenter = new SearchAlbumPresenter(viewContext, this);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup contentContainer) {
        View contentView = super.createContentView(inflater, contentContainer);
        ScreenAdapterTools.getInstance().loadView(contentView);
        // Reuses the existing params, which must be FrameLayout params, and pins the list to the
        // top of its frame.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.gravity = Gravity.TOP;
        recyclerView.setLayoutParams(layoutParams);
        return contentView;
    }

    protected SearchAlbumAdapter newAdapter() {
        // Sets the inherited adapter field, which later SearchAlbumAdapter casts rely on.
        adapter = new SearchAlbumAdapter(new ArrayList<>(), this);
        return (SearchAlbumAdapter) adapter;
    }

    /**
     * Here hasMore true maps to state 1 and false to 4, and after each new result set the list
     * scrolls back to the first item.
     */
    @Override
    public void onRefreshData(List<AlbumDetial> data, boolean hasMore) {
        ((SearchAlbumAdapter) adapter).setLoadMoreState(hasMore ? 1 : 4);
        ((SearchAlbumAdapter) adapter).clearItems();
        ((SearchAlbumAdapter) adapter).addItems(data);
        ((SearchAlbumAdapter) adapter).notifyDataSetChanged();
        recyclerView.smoothScrollToPosition(0);
        setLoadMoreEnabled(hasMore);
    }

    @Override
    public void onDataUpdate(Object... params) {
        super.onDataUpdate(params);
        // params[0] is the query text and params[1] the search type, which Integer.parseInt reads,
        // so it must be an integer string; a null or empty array does nothing, and the call needs
        // at least two values.
        if (params != null && params.length > 0) {
            String query = params[0].toString();
            int searchType = Integer.parseInt(params[1].toString());
            presenter.setSearchParams(query, searchType);
            presenter.loadData(false);
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Runs after the base call so the search tip replaces the default loading tip.
        loadingLayout.setLoadingTips(R.string.search_in);
    }

    @Override
    public void onLoadMoreData(List<AlbumDetial> data, boolean hasMore) {
        ((SearchAlbumAdapter) adapter).setLoadMoreState(hasMore ? 1 : 4);
        ((SearchAlbumAdapter) adapter).addItems(data);
        ((SearchAlbumAdapter) adapter).notifyDataSetChanged();
        setLoadMoreEnabled(hasMore);
    }

    @Override
    public void showNetError() {
        super.showNetError();
        // Network errors post the same ALBUM event with 0 as data errors and empty results do.
        EventBus.getDefault().post(new SearchEvent(SearchEvent.What.ALBUM, null, 0));
    }

    @Override
    public void showDataError() {
        super.showDataError();
        EventBus.getDefault().post(new SearchEvent(SearchEvent.What.ALBUM, null, 0));
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        EventBus.getDefault().post(new SearchEvent(SearchEvent.What.ALBUM, null, 0));
        // The empty-result tip is set after the base call so it is the one shown.
        loadingLayout.setEmptyDataTips(R.string.search_empty_data);
    }

    @Override
    public void postPageEvent(long albumId) {
        // The long id is narrowed to int, so ids beyond the int range wrap around.
        EventBus.getDefault().post(new SearchEvent(SearchEvent.What.ALBUM, null, (int) albumId));
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        ((SearchAlbumAdapter) adapter).setLoadMoreState(1);
        ((SearchAlbumAdapter) adapter).notifyLoadMoreChanged();
        presenter.loadMore();
    }

    @Override
    protected boolean isEffectEnabled() {
        // Turns off the effect the base class applies when this returns true.
        return false;
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // A retry repeats the first-page load with the search parameters last set by onDataUpdate.
        presenter.loadData(false);
    }

    @Override
    protected RecyclerView.Adapter createRecyclerAdapter() {
        return newAdapter();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // presenter stays null until this runs, so onDataUpdate, onRetry and onLoadMore must not
        // arrive earlier.
        initPresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
