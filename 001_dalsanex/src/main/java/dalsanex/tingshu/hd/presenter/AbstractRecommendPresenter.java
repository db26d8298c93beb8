/*
 * Loads discover modules from the SDK two per page and flattens the albums of every module into
 * one list. Only albums that convert maps to a non-null item are kept. loadData starts at page 1
 * after the network check. loadMore requests the next page, guarded by loadingMore, which both
 * answer paths clear for later pages. page holds the last page that answered.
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

import dalsanex.tingshu.hd.presenter.contract.RecommendContract;

/**
 * The albums of the discover modules of the SDK's open API, a few modules a page; convert picks
 * and shapes the entries of one list.
 */
abstract class AbstractRecommendPresenter<T> implements RecommendContract.RecommendPresenter<T> {

    /**
     * This is also the test for more pages: a page that returns exactly two modules means another
     * may follow.
     */
    private static final int MODULES_PER_PAGE = 2;

    protected final Context context;
    protected final RecommendContract.RecommendView<T> view;
    protected final int type;
    private int page;
    private boolean loadingMore;

    AbstractRecommendPresenter(Context context, RecommendContract.RecommendView<T> view, int type) {
        this.context = context;
        this.view = view;
        this.type = type;
    }

    /** The list entry of an album, or null when this list does not show it. */
    protected abstract T convert(AlbumDetail album);

    @Override
    public void loadData(boolean refresh) {
        // On refresh the loading view is skipped; offline, the load stops.
        if (!BasePresenter.startLoad(context, view, refresh)) return;
        load(1);
    }

    @Override
    public void loadMore() {
        if (loadingMore) return;
        // Page 1 loads neither check nor set this flag, so a refresh can run while a more-request
        // is pending.
        loadingMore = true;
        load(page + 1);
    }

    private void load(final int pageNum) {
        OpenSDK.Companion.api().fetchDiscoverModuleData(pageNum, MODULES_PER_PAGE, new OpenApiCallback<ModuleDataBeansWrapper>() {
            @Override
            public void callback(ModuleDataBeansWrapper result) {
                List<T> items = new ArrayList<>();
                List<ModuleDataBean> modules = result == null ? null : result.getList();
                if (modules != null) {
                    for (ModuleDataBean module : modules) {
                        // Modules without albums are skipped, and null albums never reach convert.
                        if (module == null || module.getBookAlbums() == null) continue;
                        for (AlbumDetail album : module.getBookAlbums()) {
                            T item = album == null ? null : convert(album);
                            if (item != null) items.add(item);
                        }
                    }
                }
                // This counts modules, not items: two modules with no matching albums still report
                // more, while one module with many albums ends paging.
                boolean hasMore = modules != null && modules.size() == MODULES_PER_PAGE;
                page = pageNum;
                if (pageNum > 1) {
                    loadingMore = false;
                    view.onLoadMoreData(items, hasMore);
                } else if (items.isEmpty()) {
                    view.showEmpty();
                } else {
                    view.showContent();
                    view.onRefreshData(items, hasMore);
                }
            }

            @Override
            public void error(int code, String msg) {
                if (pageNum > 1) {
                    loadingMore = false;
                    // A failed later page appends nothing but keeps hasMore true so more can be
                    // tried again; page is unchanged, so the retry asks for the same page.
                    view.onLoadMoreData(new ArrayList<T>(), true);
                } else {
                    view.showDataError();
                }
            }
        });
    }
}
