/*
 * Supplies one rank's entries page by page to the classify detail base class, which calls fetch
 * with a page number. The total flag picks the rank's range type, 1 when set and 0 otherwise, and
 * the page size comes from the base class.
 */
package dalsanex.tingshu.hd.presenter;

import android.content.Context;

import com.evronia.sdk.OpenSDK;
import com.evronia.sdk.core.openapi.callback.OpenApiCallback;
import com.evronia.sdk.model.resource.album.AlbumDetail;
import com.evronia.sdk.model.resource.album.AlbumListResult;

import java.util.List;

import dalsanex.tingshu.hd.presenter.contract.ClassifyDetailContract;

/**
 * A rank tab of the programme category: the entries of rank rankId through the SDK's open API
 * (with total: the all-time range, otherwise the default one).
 */
public class RankListPresenter extends AbstractClassifyDetailPresenter {

    private final int rankId;
    private final boolean total;

    public RankListPresenter(Context context, ClassifyDetailContract.DataView<Object> view, int rankId) {
        // Defaults to the non-total range.
        this(context, view, rankId, false);
    }

    public RankListPresenter(Context context, ClassifyDetailContract.DataView<Object> view, int rankId, boolean total) {
        super(view);
        this.rankId = rankId;
        this.total = total;
    }

    @Override
    protected void fetch(int classifyId, int sortId, int pageNum, final OpenApiCallback<List<AlbumDetail>> callback) {
        OpenSDK.Companion.api().fetchCategoryOfRank(rankId, total ? 1 : 0, 0, pageNum, PAGE_SIZE, new OpenApiCallback<AlbumListResult>() {
            @Override
            public void callback(AlbumListResult result) {
                // A null result is passed on as a null list; otherwise the AlbumDetail list is
                // passed as it is.
                callback.callback(result == null ? null : result.getList());
            }

            @Override
            public void error(int code, String msg) {
                callback.error(code, msg);
            }
        });
    }
}
