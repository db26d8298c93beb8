/*
 * Shows a grid of books that a BrandAreaPresenter fetches page by page, and opens DetailActivity
 * when a book is tapped. The presenter is created once the layout is ready and loads the first
 * page then and again on reload. It loads the next page on each load-more request and is released
 * on destroy. It calls back into showBooks for a first page and appendBooks for later pages.
 */
package dalsanex.tingshu.hd.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.model.book.BookItem;
import dalsanex.tingshu.hd.presenter.BrandAreaPresenter;
import dalsanex.tingshu.hd.presenter.contract.BookListContract;
import dalsanex.tingshu.hd.ui.DetailActivity;
import dalsanex.tingshu.hd.ui.adapter.BrandAreaAdapter;
import dalsanex.tingshu.hd.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Load-more state is kept only through setLoadMoreEnabled; the adapter's list is the sole store of loaded
 * items.
 */
public class FragmentBrandArea extends BaseFragmentChildDetail implements BookListContract.BookListView<BookItem> {

    BookListContract.Presenter presenter;
    /**
     * Backing list handed to the adapter; it is created the first time the adapter is built, so a
     * later adapter gets the same list.
     */
    private List books;

    @Override
    public void showNoMoreData() {
        setLoadMoreEnabled(false);
        ToastUtil.showRes(R.string.no_more_data);
    }

    @Override
    public void onBridgeClick(View view, int position) {
        BookItem bookItem = (BookItem) ((BrandAreaAdapter) adapter).getItems().get(position);

        long id = bookItem.getId();
        int type = 1;
        // Type defaults to 1 and an entity type of 0 switches it to 0; the item's own id is passed
        // in both cases.
        if (bookItem.getEntityType() == 0){
            id = bookItem.getId();
            type = 0;
        }
        startActivity(DetailActivity.createIntent(getActivity(), type, id));
    }

    @Override
    public void showBooks(List<BookItem> books) {
        // An empty or null first page leaves the current items and the load-more state as they
        // were.
        if (books != null && books.size() > 0) {
            ((BrandAreaAdapter) adapter).clearItems();
            ((BrandAreaAdapter) adapter).getItems().addAll(books);
            ((BrandAreaAdapter) adapter).notifyDataSetChanged();
            setLoadMoreEnabled(true);
        }
    }

    @Override
    public void showErrorTip(Throwable throwable) {
        super.showErrorTip(throwable);
        // Load-more is turned back on after an error, so a failed page can be requested again.
        setLoadMoreEnabled(true);
    }

    @Override
    public void appendBooks(List<BookItem> books) {
        // Load-more stays on only when the page added at least one item; an empty or null page, as
        // past the last page, turns it off.
        boolean viewMore = false;
        if (books != null && books.size() > 0) {
            ((BrandAreaAdapter) adapter).getItems().addAll(books);
            ((BrandAreaAdapter) adapter).notifyDataSetChanged();
            viewMore = true;
        }
        setLoadMoreEnabled(viewMore);
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        presenter.loadNextPage();
    }

    @Override
    protected RecyclerView.Adapter createRecyclerAdapter() {
        return createBrandAdapter();
    }

    @Override
    protected void onLayoutReady() {
        getArguments();
        // The same calculateSpanCount value is given to the presenter and used for the grid's
        // columns in createLayoutManager.
        presenter = new BrandAreaPresenter(getContext(), this, calculateSpanCount());
        presenter.loadFirstPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            this.presenter.release();
        }
    }

    @Override
    public void onReload() {
        super.onReload();
        // Reload restarts from the first page only once onLayoutReady has created the presenter.
        if (presenter != null) {
            presenter.loadFirstPage();
        }
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(this.context, calculateSpanCount());
    }

    protected BrandAreaAdapter createBrandAdapter() {
        if (this.books == null) {
            this.books = new ArrayList();
        }
        return new BrandAreaAdapter(this.books, this);
    }
}
