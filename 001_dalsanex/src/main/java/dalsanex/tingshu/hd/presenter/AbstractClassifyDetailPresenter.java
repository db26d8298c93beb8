/*
 * Pages through a category tab. requestData checks the network and loads page 1, and requestMore
 * loads the page after the last one answered. Each answer from a subclass's fetch is converted
 * entry by entry and handed to the view. The loading flag, set by load and cleared in both
 * callback paths, stops overlapping more-requests. fetchCategory is a shared fetch for subclasses;
 * it turns the SDK's category filter result into the list callback that load expects.
 */
package dalsanex.tingshu.hd.presenter;

import android.content.Context;

import com.evronia.sdk.base.player.EntityType;
import com.evronia.sdk.core.openapi.callback.OpenApiCallback;
import com.evronia.sdk.model.resource.album.AlbumDetail;

import java.util.ArrayList;
import java.util.List;

import dalsanex.tingshu.hd.model.album.AlbumDetial;
import dalsanex.tingshu.hd.model.book.BookItem;
import dalsanex.tingshu.hd.presenter.contract.ClassifyDetailContract;

/**
 * Paging of a category tab: a subclass requests page pageNum; entries become BookItem (books,
 * entity type 0) or AlbumDetial (albums).
 */
abstract class AbstractClassifyDetailPresenter implements ClassifyDetailContract.Presenter {

    static final int PAGE_SIZE = 20;

    private final ClassifyDetailContract.DataView<Object> view;
    private int page;
    private boolean loading;

    AbstractClassifyDetailPresenter(ClassifyDetailContract.DataView<Object> view) {
        this.view = view;
    }

    /** Requests page pageNum of the tab and answers the callback with its entries. */
    protected abstract void fetch(int classifyId, int sortId, int pageNum, OpenApiCallback<List<AlbumDetail>> callback);

    @Override
    public void requestData(Context context, int classifyId, int labelId, int sortId) {
        // Offline, startLoad shows the network error and nothing is fetched.
        if (!BasePresenter.startLoad(context, view, false)) return;
        load(classifyId, sortId, 1);
    }

    @Override
    public void requestMore(Context context, int classifyId, int labelId, int sortId, long lastId) {
        // No network check here; paging follows the stored page number alone.
        if (!loading) load(classifyId, sortId, page + 1);
    }

    private void load(int classifyId, int sortId, final int pageNum) {
        loading = true;
        fetch(classifyId, sortId, pageNum, new OpenApiCallback<List<AlbumDetail>>() {
            @Override
            public void callback(List<AlbumDetail> result) {
                loading = false;
                List<Object> items = new ArrayList<>();
                if (result != null) {
                    for (AlbumDetail detail : result) {
                        // Null entries are dropped, and a null result yields an empty page.
                        if (detail != null) items.add(convert(detail));
                    }
                }
                // Recorded only on success, so a failed more-request is retried with the same page
                // number.
                page = pageNum;
                // A later page is passed on even when empty; only page 1 chooses between the empty
                // screen and the content.
                if (pageNum > 1) {
                    view.showMorePage(items);
                } else if (items.isEmpty()) {
                    view.showEmpty();
                } else {
                    view.showContent();
                    view.showFirstPage(items);
                }
            }

            @Override
            public void error(int code, String msg) {
                loading = false;
                if (pageNum == 1) {
                    view.showDataError();
                } else {
                    // A failed later page reaches the view as an empty page, not as an error.
                    view.showMorePage(new ArrayList<Object>());
                }
            }
        });
    }

    /** A book (BookItem) or a programme (AlbumDetial) row of the older lists. */
    static Object convert(AlbumDetail detail) {
        // Books become BookItem with entity type 0, and every other type becomes AlbumDetial.
        // Neither copy carries author, description or chapter count, unlike the book grid's
        // toBook.
        if (detail.getEntityType() == EntityType.TYPE_BOOK) {
            BookItem book = new BookItem();
            book.setId(detail.getAlbumId());
            book.setEntityType(0);
            book.setName(detail.getName());
            book.setCover(detail.getCoverUrl());
            book.setAnnouncer(detail.getAnnouncer());
            book.setTypeName(detail.getTypeName());
            return book;
        }
        AlbumDetial album = new AlbumDetial();
        album.setId(detail.getAlbumId());
        album.setName(detail.getName());
        album.setCover(detail.getCoverUrl());
        album.setAnnouncer(detail.getAnnouncer());
        album.setTypeName(detail.getTypeName());
        return album;
    }

    /** A category's albums through the SDK's category filter (the server keeps its own order). */
    static void fetchCategory(int typeId, int pageNum, final OpenApiCallback<List<AlbumDetail>> callback) {
        com.evronia.sdk.OpenSDK.Companion.api().filterCategoryResource(0, 0, typeId, pageNum, "",
                new OpenApiCallback<com.evronia.sdk.model.search.CategoryResult>() {
                    @Override
                    public void callback(com.evronia.sdk.model.search.CategoryResult result) {
                        // A null result reaches the caller as a null list, which load treats as an
                        // empty page.
                        callback.callback(result == null ? null : result.getItems());
                    }

                    @Override
                    public void error(int code, String msg) {
                        callback.error(code, msg);
                    }
                });
    }
}
