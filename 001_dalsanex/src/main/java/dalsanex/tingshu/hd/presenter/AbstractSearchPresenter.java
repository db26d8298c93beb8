/*
 * Runs keyword searches through the SDK, twenty results a page. setSearchParams stores the
 * keyword, loadData loads page 1 after the network check, and loadMore loads the page after the
 * last one answered. An answer is used only if the keyword is still the one it was sent for. Its
 * entries are then converted and handed to the view, and on page 1 the page count is posted as
 * well.
 */
package dalsanex.tingshu.hd.presenter;

import android.content.Context;

import com.evronia.sdk.OpenSDK;
import com.evronia.sdk.core.openapi.callback.OpenApiCallback;
import com.evronia.sdk.model.resource.album.AlbumDetail;
import com.evronia.sdk.model.search.SearchResult;

import java.util.ArrayList;
import java.util.List;

import dalsanex.tingshu.hd.presenter.contract.SearchContract;

/**
 * Searches through the SDK's open API page by page (20 a page) and hands the screen the results
 * its kind keeps (albums or books), converted by {@link #convert}.
 */
abstract class AbstractSearchPresenter<T> implements SearchContract.SearchPresenter {

    private static final int PAGE_SIZE = 20;

    private final Context context;
    private final SearchContract.SearchView<T> view;
    private String keyword;
    private int page;
    private boolean loading;

    AbstractSearchPresenter(Context context, SearchContract.SearchView<T> view) {
        this.context = context;
        this.view = view;
    }

    /** The result as this kind's item, or null when it is of the other kind. */
    protected abstract T convert(AlbumDetail detail);

    @Override
    public void setSearchParams(String keyword, int searchType) {
        this.keyword = keyword;
    }

    @Override
    public void loadData(boolean refresh) {
        // A null or empty keyword loads nothing and leaves the view unchanged.
        if (keyword == null || keyword.isEmpty()) return;
        if (!BasePresenter.startLoad(context, view, refresh)) return;
        load(1);
    }

    @Override
    public void loadMore() {
        if (keyword != null && !loading) load(page + 1);
    }

    private void load(final int pageNum) {
        loading = true;
        // Captured so each answer can be matched with the keyword it was sent for.
        final String key = keyword;
        OpenSDK.Companion.api().searchAlbum(key, pageNum, PAGE_SIZE, new OpenApiCallback<SearchResult>() {
            @Override
            public void callback(SearchResult result) {
                loading = false;
                // A stale answer is dropped after loading is cleared, so paging for the newer
                // keyword can continue.
                if (!key.equals(keyword)) return;
                List<T> items = new ArrayList<>();
                if (result != null && result.getItems() != null) {
                    for (AlbumDetail detail : result.getItems()) {
                        T item = detail == null ? null : convert(detail);
                        if (item != null) items.add(item);
                    }
                }
                int total = result == null ? 0 : result.getSum();
                // With a total of 45: page 1 gives 20 < 45 and page 2 gives 40 < 45, but page 3
                // gives 60 < 45, which is false, so paging stops after three pages.
                boolean hasMore = result != null && result.getItems() != null && pageNum * PAGE_SIZE < total;
                page = pageNum;
                if (pageNum == 1) {
                    if (items.isEmpty()) {
                        view.showEmpty();
                        view.postPageEvent(0);
                        return;
                    }
                    view.showContent();
                    view.onRefreshData(items, hasMore);
                    // Rounds up: a total of 45 posts (45 + 19) / 20 = 3 pages, while an empty
                    // first page posts 0.
                    view.postPageEvent((total + PAGE_SIZE - 1) / PAGE_SIZE);
                } else {
                    view.onLoadMoreData(items, hasMore);
                }
            }

            @Override
            public void error(int code, String msg) {
                loading = false;
                // A failed later page appends nothing and keeps hasMore true; page is unchanged,
                // so the retry asks for the same page.
                if (pageNum == 1) view.showDataError();
                else view.onLoadMoreData(new ArrayList<T>(), true);
            }
        });
    }
}
