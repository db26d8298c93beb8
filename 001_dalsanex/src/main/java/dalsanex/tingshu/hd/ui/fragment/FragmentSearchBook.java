/*
 * Shows book search results in a recycler list that a search presenter drives. onDataUpdate hands
 * the keyword and search type to the presenter and starts a first-page load. The presenter answers
 * through the SearchView callbacks to replace the list, append a page, or show the loading, empty
 * and error states. Each empty or failed result posts a BOOK SearchEvent with a page count of 0 on
 * the default EventBus, while postPageEvent posts the real total. The presenter exists only after
 * onActivityCreated, so searches, retries and load-more calls need that step to have run.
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
import dalsanex.tingshu.hd.model.book.BookItem;
import dalsanex.tingshu.hd.presenter.SearchBookPresenter;
import dalsanex.tingshu.hd.presenter.contract.SearchContract;
import dalsanex.tingshu.hd.ui.adapter.BaseRecycleViewAdapter;
import dalsanex.tingshu.hd.ui.adapter.SearchBookAdapter;

import butterknife.ButterKnife;

import com.yatoooon.screenadaptation.ScreenAdapterTools;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索书籍碎片类
 *
 */
public class FragmentSearchBook extends CategoryTabFragment
		implements SearchContract.SearchView<BookItem>,BaseRecycleViewAdapter.OnLoadMoreListener{

	/**
	 * Null until onActivityCreated runs; onDataUpdate, onRetry and onLoadMore all call it without
	 * checking.
	 */
	private SearchContract.SearchPresenter presenter; // 搜索presenter对象


	private void initPresenter() {
		presenter = new SearchBookPresenter(context, this);
	}

	@Override
	protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
		View view = super.createContentView(inflater, container);
		ScreenAdapterTools.getInstance().loadView(view);
		// The cast requires the recycler view's parent to be a FrameLayout, or it throws; TOP
		// gravity pins the list to the top of that frame.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
		layoutParams.gravity = Gravity.TOP;
		recyclerView.setLayoutParams(layoutParams);
		return view;
	}

	protected SearchBookAdapter newAdapter() {
		// Also sets the inherited adapter field, which every SearchBookAdapter cast in this class
		// relies on.
		return (SearchBookAdapter) (adapter = new SearchBookAdapter(new ArrayList<>(), this));
	}

	@Override
	protected boolean isEffectEnabled() {
		return false;
	}

	@Override
	public void postPageEvent(long totalPage){
		// The long total is narrowed to int, and the keyword slot of the event is left null.
		EventBus.getDefault().post(new SearchEvent(SearchEvent.What.BOOK, null, (int)totalPage));
	}

	/**
	 * Replaces the list with a first page: the load-more state is 1 when more pages remain and 4
	 * when not, and scrolling to position 0 stops a new search from opening partway down the old
	 * list.
	 */
	@Override
	public void onRefreshData(List<BookItem> data, boolean showLoadMore) {
		((SearchBookAdapter)adapter).setLoadMoreState(showLoadMore ? 1 : 4);
		((SearchBookAdapter)adapter).clearItems();
		((SearchBookAdapter)adapter).addItems(data);
		((SearchBookAdapter)adapter).notifyDataSetChanged();
		recyclerView.smoothScrollToPosition(0);
		setLoadMoreEnabled(showLoadMore);
	}

	@Override
	public void showLoading() {
		super.showLoading();
		loadingLayout.setLoadingTips(R.string.search_in);
	}

	/**
	 * Same steps as onRefreshData, but it appends without clearing or scrolling, so earlier pages
	 * stay in place.
	 */
	@Override
	public void onLoadMoreData(List<BookItem> data, boolean showLoadMore) {
		((SearchBookAdapter)adapter).setLoadMoreState(showLoadMore ? 1 : 4);
		((SearchBookAdapter)adapter).addItems(data);
		((SearchBookAdapter)adapter).notifyDataSetChanged();
		setLoadMoreEnabled(showLoadMore);
	}

	@Override
	public void showNetError() {
		super.showNetError();
		// Network errors, data errors and empty results all post a page count of 0 for the book
		// search.
		EventBus.getDefault().post(new SearchEvent(SearchEvent.What.BOOK, null, 0));
	}

	@Override
	public void showDataError() {
		super.showDataError();
		EventBus.getDefault().post(new SearchEvent(SearchEvent.What.BOOK, null, 0));
	}

	@Override
	public void showEmpty() {
		super.showEmpty();
		loadingLayout.setEmptyDataTips(R.string.search_empty_data);
		EventBus.getDefault().post(new SearchEvent(SearchEvent.What.BOOK, null, 0));
	}
	
	@Override
	public void onDataUpdate(Object... params) {
		super.onDataUpdate(params);
		// Reads params[0] as the keyword and params[1] as an int type; for example ("story", "2")
		// searches "story" with type 2, and a non-numeric second value makes parseInt throw.
		if(params != null && params.length > 0){
			String keyWord = params[0].toString();
			int searchType = Integer.parseInt(params[1].toString());
			presenter.setSearchParams(keyWord,searchType);
			presenter.loadData(false);
		}
	}

	@Override
	protected RecyclerView.Adapter createRecyclerAdapter() {
		return newAdapter();
	}

	@Override
	public void onLoadMore() {
		// Puts the footer into state 1 and refreshes only that footer before the request; the next
		// page arrives later through onLoadMoreData.
		super.onLoadMore();

		((SearchBookAdapter)adapter).setLoadMoreState(1);
		((SearchBookAdapter)adapter).notifyLoadMoreChanged();

		presenter.loadMore();
	}

	@Override
	public void onRetry() {
		super.onRetry();
		// Retry reloads the first page with the keyword and type the presenter last stored.
		presenter.loadData(false);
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
}
