/*
 * Fetches one discover module, keeps its albums in memory and slices them into pages locally, so
 * only page 1 (or a page asked for before any answer) reaches the network. Later pages are cut
 * from the same list by deliver.
 */
package dalsanex.tingshu.hd.presenter;

import android.content.Context;

import com.evronia.sdk.OpenSDK;
import com.evronia.sdk.core.openapi.callback.OpenApiCallback;
import com.evronia.sdk.model.recommend.discover.ModuleDataBean;
import com.evronia.sdk.model.recommend.discover.ModuleDataBeansWrapper;
import com.evronia.sdk.model.resource.album.AlbumDetail;

import java.util.ArrayList;
import java.util.List;

import dalsanex.tingshu.hd.model.book.BookItem;
import dalsanex.tingshu.hd.presenter.contract.BookListContract;

/**
 * The brand area (专区): the albums of the first discover module of the SDK's open API (the zone
 * the recommend page opens it from), shown page by page.
 */
public class BrandAreaPresenter extends AbstractBookListPresenter {

    /**
     * Null until the first answer arrives; after that it holds the whole zone, possibly empty, and
     * every page after 1 is served from it.
     */
    private List<AlbumDetail> albums;

    public BrandAreaPresenter(Context context, BookListContract.BookListView<BookItem> view, int spanCount) {
        super(context, view, spanCount);
    }

    @Override
    protected void loadPage(final int pageNum) {
        // Page 1 always goes back to the server, so a refresh replaces the cached list.
        if (albums != null && pageNum > 1) {
            deliver(pageNum);
            return;
        }
        OpenSDK.Companion.api().fetchDiscoverModuleData(1, 1, new OpenApiCallback<ModuleDataBeansWrapper>() {
            @Override
            public void callback(ModuleDataBeansWrapper result) {
                // A fresh list is set even when the answer is empty, so later pages are sliced
                // from an empty list instead of fetching again.
                albums = new ArrayList<>();
                if (result != null && result.getList() != null && !result.getList().isEmpty()) {
                    ModuleDataBean zone = result.getList().get(0);
                    if (zone != null && zone.getBookAlbums() != null) albums.addAll(zone.getBookAlbums());
                }
                deliver(pageNum);
            }

            @Override
            public void error(int code, String msg) {
                onError();
            }
        });
    }

    private void deliver(int pageNum) {
        // Both bounds are clamped to the list size. With 45 albums and pageSize 20, page 3 gives
        // 40..45 and no more pages; page 4 gives 45..45, an empty page. subList is a view of
        // albums, not a copy.
        int from = Math.min(albums.size(), (pageNum - 1) * pageSize);
        int to = Math.min(albums.size(), from + pageSize);
        onPage(pageNum, albums.subList(from, to), to < albums.size());
    }
}
