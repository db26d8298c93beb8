/*
 * Drives paged loading of a book grid. loadFirstPage checks the network and loads page 1,
 * loadNextPage asks for the page after the last one received, and a subclass's loadPage must
 * answer with onPage or onError. The loading flag blocks a second next-page request until that
 * answer comes. page records the last page shown. release drops the view so later answers change
 * nothing on screen.
 */
package dalsanex.tingshu.hd.presenter;

import android.content.Context;

import com.evronia.sdk.base.player.EntityType;
import com.evronia.sdk.model.resource.album.AlbumDetail;

import java.util.ArrayList;
import java.util.List;

import dalsanex.tingshu.hd.exception.NetErrorException;
import dalsanex.tingshu.hd.exception.SystemErrorException;
import dalsanex.tingshu.hd.model.book.BookItem;
import dalsanex.tingshu.hd.presenter.contract.BookListContract;
import dalsanex.tingshu.hd.util.NetworkUtils;

/**
 * Paging of a book grid: pages of rows * spanCount items (entity type 0 book, 1 album); a
 * subclass loads a page and answers through {@link #onPage} / {@link #onError}.
 */
abstract class AbstractBookListPresenter implements BookListContract.Presenter {

    private final Context context;
    private BookListContract.BookListView<BookItem> view;
    protected final int pageSize;
    private int page;
    private boolean loading;

    AbstractBookListPresenter(Context context, BookListContract.BookListView<BookItem> view, int spanCount) {
        this.context = context;
        this.view = view;
        // Four items per column: spanCount 5 gives 20 items a page, and a spanCount of 0 or less
        // still gives 4.
        this.pageSize = Math.max(1, spanCount) * 4;
    }

    protected abstract void loadPage(int pageNum);

    @Override
    public void loadFirstPage() {
        // Offline, startLoad shows the network error and no request is made.
        if (!BasePresenter.startLoad(context, view, false)) return;
        load(1);
    }

    @Override
    public void loadNextPage() {
        // page is 0 before any answer, so a call at that point loads page 1.
        if (!loading) load(page + 1);
    }

    private void load(int pageNum) {
        loading = true;
        loadPage(pageNum);
    }

    /** A page arrived; hasMore: further pages exist. */
    protected void onPage(int pageNum, List<? extends AlbumDetail> details, boolean hasMore) {
        loading = false;
        // The flag is cleared before the view check so paging can resume even after release.
        if (view == null) return;
        List<BookItem> books = new ArrayList<>();
        if (details != null) {
            for (AlbumDetail detail : details) {
                if (detail != null) books.add(toBook(detail));
            }
        }
        // page advances only on success, so after an error the next call retries the same page
        // number.
        page = pageNum;
        if (pageNum == 1) {
            if (books.isEmpty()) {
                view.showEmpty();
                return;
            }
            view.showContent();
            view.showBooks(books);
        } else {
            view.appendBooks(books);
        }
        // A first page never shows the no-more notice, even when hasMore is false.
        if (!hasMore && pageNum > 1) view.showNoMoreData();
    }

    protected void onError() {
        loading = false;
        if (view == null) return;
        // With nothing shown yet the whole screen shows the data error; otherwise a tip reports a
        // system error when connected and a network error when offline.
        if (page == 0) {
            view.showDataError();
        } else {
            view.showErrorTip(NetworkUtils.isConnected(context)
                    ? new SystemErrorException(new IllegalStateException("page failed"))
                    : new NetErrorException(new java.io.IOException("no network")));
        }
    }

    static BookItem toBook(AlbumDetail detail) {
        BookItem book = new BookItem();
        book.setId(detail.getAlbumId());
        // Any entity type other than book maps to 1 (album).
        book.setEntityType(detail.getEntityType() == EntityType.TYPE_BOOK ? 0 : 1);
        book.setName(detail.getName());
        book.setCover(detail.getCoverUrl());
        book.setAnnouncer(detail.getAnnouncer());
        book.setAuthor(detail.getAuthor());
        book.setDesc(detail.getDescription());
        book.setTypeName(detail.getTypeName());
        // A missing chapter count becomes 0.
        book.setSections(detail.getSections() == null ? 0 : detail.getSections());
        return book;
    }

    @Override
    public void release() {
        view = null;
    }
}
