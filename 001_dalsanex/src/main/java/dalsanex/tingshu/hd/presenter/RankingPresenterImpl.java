/*
 * Pages a rank's entries into the view: loadData starts again at page 1, and loadMore asks for the
 * page after the last one that arrived. page, loading and hasMore are shared between the two.
 * loading blocks a second loadMore while a request is out, and hasMore ends paging once a page
 * comes back short.
 */
package dalsanex.tingshu.hd.presenter;

import android.content.Context;

import com.evronia.sdk.OpenSDK;
import com.evronia.sdk.core.openapi.callback.OpenApiCallback;
import com.evronia.sdk.model.resource.album.AlbumDetail;
import com.evronia.sdk.model.resource.album.AlbumListResult;

import java.util.ArrayList;
import java.util.List;

import dalsanex.tingshu.hd.presenter.contract.RankingContract;

/**
 * A rank's entries through the SDK's open API, 20 a page: books as BookItem, albums as
 * AlbumDetial. rankType is the rank's range type.
 */
public class RankingPresenterImpl implements RankingContract.RankingPresenter {

    private static final int PAGE_SIZE = 20;

    private final RankingContract.RankingView<Object> view;
    private int page;
    private boolean loading;
    private boolean hasMore = true;

    public RankingPresenterImpl(Context context, RankingContract.RankingView<Object> view) {
        this.view = view;
    }

    @Override
    public void loadData(Context context, int rankId, int rankType) {
        // When startLoad returns false nothing is requested and hasMore keeps its old value.
        if (!BasePresenter.startLoad(context, view, false)) return;
        hasMore = true;
        load(rankId, rankType, 1);
    }

    @Override
    public void loadMore(Context context, int rankId, int rankType) {
        if (loading) return;
        if (!hasMore) {
            view.showNoMoreData();
            return;
        }
        // page advances only when a reply arrives, so after a failed page the next loadMore asks
        // for the same page again.
        load(rankId, rankType, page + 1);
    }

    private void load(int rankId, int rankType, final int pageNum) {
        loading = true;
        OpenSDK.Companion.api().fetchCategoryOfRank(rankId, rankType, 0, pageNum, PAGE_SIZE, new OpenApiCallback<AlbumListResult>() {
            @Override
            public void callback(AlbumListResult result) {
                loading = false;
                List<Object> items = new ArrayList<>();
                if (result != null && result.getList() != null) {
                    for (AlbumDetail detail : result.getList()) {
                        if (detail != null) items.add(AbstractClassifyDetailPresenter.convert(detail));
                    }
                }
                page = pageNum;
                // Counted after null entries are dropped: 20 items mean another page may exist and
                // 13 mean the end; a full last page costs one more request that comes back empty
                // and shows no more data.
                hasMore = items.size() == PAGE_SIZE;
                if (pageNum == 1) {
                    if (items.isEmpty()) {
                        view.showEmpty();
                    } else {
                        view.showContent();
                        view.onRefreshData(items);
                    }
                } else if (items.isEmpty()) {
                    view.showNoMoreData();
                } else {
                    view.onLoadMoreData(items);
                }
            }

            @Override
            public void error(int code, String msg) {
                loading = false;
                // Errors on later pages show nothing.
                if (pageNum == 1) view.showDataError();
            }
        });
    }
}
