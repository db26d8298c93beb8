/*
 * Keeps only the books of a search result and maps each through the book list presenter's shared
 * conversion; every other entity type yields null.
 */
package dalsanex.tingshu.hd.presenter;

import android.content.Context;

import com.evronia.sdk.base.player.EntityType;
import com.evronia.sdk.model.resource.album.AlbumDetail;

import dalsanex.tingshu.hd.model.book.BookItem;
import dalsanex.tingshu.hd.presenter.contract.SearchContract;

/**
 * The book (audio book) results of a search.
 */
public class SearchBookPresenter extends AbstractSearchPresenter<BookItem> {

    public SearchBookPresenter(Context context, SearchContract.SearchView<BookItem> view) {
        super(context, view);
    }

    @Override
    protected BookItem convert(AlbumDetail detail) {
        if (detail.getEntityType() != EntityType.TYPE_BOOK) return null;
        return AbstractBookListPresenter.toBook(detail);
    }
}
