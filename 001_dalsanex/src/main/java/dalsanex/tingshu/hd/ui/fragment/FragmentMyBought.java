/*
 * Shows the user's purchased books in a paged grid through BoughtPresenter, which is created and
 * asked for the first page once the layout is ready. showBooks replaces the list and appendBooks
 * adds later pages. Load-more is turned off when a page comes back empty or the presenter reports
 * no more data. Tapping a book opens its detail, and reload is refused with a login hint while
 * logged out.
 */
package dalsanex.tingshu.hd.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.common.AppFeatures;
import dalsanex.tingshu.hd.model.book.BookItem;
import dalsanex.tingshu.hd.presenter.contract.BookListContract;
import dalsanex.tingshu.hd.presenter.BoughtPresenter;
import dalsanex.tingshu.hd.ui.DetailActivity;
import dalsanex.tingshu.hd.ui.adapter.MyBoughtAdapter;
import dalsanex.tingshu.hd.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FragmentMyBought extends BaseFragmentChildDetail implements BookListContract.BookListView<BookItem>
{
    BookListContract.Presenter presenter;
    private List books;

    @Override
    protected RecyclerView.LayoutManager createLayoutManager()
    {
        return new GridLayoutManager(context, calculateSpanCount());
    }

    @Override
    public void showNoMoreData()
    {
        setLoadMoreEnabled(false);
        ToastUtil.show(R.string.no_more_data);
    }

    @Override
    public void onBridgeClick(View view, int position)
    {
        // Entity type 0 maps to detail type 0, and any other value maps to 1.
        BookItem item = (BookItem) ((MyBoughtAdapter) adapter).getItems().get(position);

        long id = item.getId();
        int type = item.getEntityType() == 0 ? 0 : 1;

        Intent intent = DetailActivity.createIntent(getActivity(), type, id);
        startActivity(intent);
    }

    @Override
    public void showBooks(List<BookItem> books)
    {
        // A null or empty first page leaves the current items and load-more state as they are.
        if (books != null && books.size() > 0)
        {
            ((MyBoughtAdapter) adapter).clearItems();
            ((MyBoughtAdapter) adapter).getItems().addAll(books);
            adapter.notifyDataSetChanged();
            setLoadMoreEnabled(true);
        }
    }

    @Override
    public void showErrorTip(Throwable e)
    {
        super.showErrorTip(e);
        setLoadMoreEnabled(true);
    }

    @Override
    public void appendBooks(List<BookItem> books)
    {
        // An empty follow-up page turns load-more off, so scrolling stops requesting pages.
        if (books != null && books.size() > 0)
        {
            ((MyBoughtAdapter) adapter).getItems().addAll(books);
            adapter.notifyDataSetChanged();
            setLoadMoreEnabled(true);
        } else
        {
            setLoadMoreEnabled(false);
        }
    }

    @Override
    public void showEmpty()
    {
        super.showEmpty();
        loadingLayout.setEmptyDataTips(getResources().getString(R.string.buy_no_data), R.drawable.icon_emoji_nothing);
    }

    @Override
    protected void onLoadMore()
    {
        super.onLoadMore();
        // The cast holds because GridLayoutManager extends LinearLayoutManager; the next page is
        // only requested once the list has scrolled past its first item.
        if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() != 0)
            presenter.loadNextPage();
    }

    @Override
    protected RecyclerView.Adapter createRecyclerAdapter()
    {
        return createAdapter();
    }

    @Override
    protected void onLayoutReady()
    {
        Bundle bundle = getArguments();
        // The span count is passed in together with the view; the first page is requested right
        // away.
        presenter = new BoughtPresenter(getContext(), this, calculateSpanCount());
        presenter.loadFirstPage();
    }

    @Override
    public void onReload()
    {
        super.onReload();
        // A logged-out user gets a toast and no request.
        if (!AppFeatures.isLoggedIn())
        {
            ToastUtil.show(R.string.toast_login_tips);
            return;
        }
        if (presenter != null) presenter.loadFirstPage();
    }

    protected MyBoughtAdapter createAdapter()
    {
        // The same books list is reused if the adapter is created again, so loaded items carry
        // over.
        if (books == null)
        {
            books = new ArrayList<>();
        }
        return new MyBoughtAdapter(books, this);
    }
}
