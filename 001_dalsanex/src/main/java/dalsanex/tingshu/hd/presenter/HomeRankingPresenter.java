/*
 * Fetches the rank group, creates one empty ranking list per rank and requests each rank's first
 * TOP albums at once. Every request shares one pending counter through BasePresenter.Joined, whose
 * final step shows the collected lists. Lists go into items before their requests are made, so the
 * page order follows the rank group, not the order of answers.
 */
package dalsanex.tingshu.hd.presenter;

import android.content.Context;

import com.evronia.sdk.OpenSDK;
import com.evronia.sdk.core.openapi.callback.OpenApiCallback;
import com.evronia.sdk.model.recommend.rank.RankGroup;
import com.evronia.sdk.model.resource.album.AlbumDetail;
import com.evronia.sdk.model.resource.album.AlbumListResult;

import java.util.ArrayList;
import java.util.List;

import dalsanex.tingshu.hd.model.rank.HomeRankingList;
import dalsanex.tingshu.hd.presenter.contract.HomeRankingContract;

/**
 * The home page's rank lists through the SDK's open API: the ranks of the rank group, each with
 * its first three entries; the page gets them once all ranks have answered.
 */
public class HomeRankingPresenter implements HomeRankingContract.Presenter {

    /**
     * Entries shown per rank; it is both the requested page size and a cap while filling.
     */
    private static final int TOP = 3;

    private final Context context;
    private final HomeRankingContract.DataView<Object> view;

    public HomeRankingPresenter(Context context, HomeRankingContract.DataView<Object> view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void requestData(boolean refresh) {
        // When BasePresenter.startLoad refuses, nothing is requested.
        if (!BasePresenter.startLoad(context, view, refresh)) return;
        OpenSDK.Companion.api().fetchAllRankGroup(new OpenApiCallback<RankGroup>() {
            @Override
            public void callback(RankGroup result) {
                // A null or empty rank list shows the empty state and sends no rank requests.
                if (result == null || result.getRankingList() == null || result.getRankingList().isEmpty()) {
                    view.showEmpty();
                    return;
                }
                loadRanks(result.getRankingList());
            }

            @Override
            public void error(int code, String msg) {
                view.showDataError();
            }
        });
    }

    private void loadRanks(List<RankGroup.RankList> ranks) {
        final List<Object> items = new ArrayList<>();
        // A one-element array shared by every Joined, starting at one count per rank request.
        final int[] pending = {ranks.size()};
        for (RankGroup.RankList rank : ranks) {
            final HomeRankingList.RankingData.RankingList list = new HomeRankingList.RankingData.RankingList();
            // The rank id arrives as text; parseInt turns a missing or non-numeric id into 0.
            list.setRankId(parseInt(rank.getRankId()));
            list.setRankType(rank.getRankType() == null ? 0 : rank.getRankType());
            list.setRankName(rank.getRankName());
            list.setData(new ArrayList<HomeRankingList.RankingData.RankingList.RankingListItem>());
            items.add(list);
            // Null range and filter types are sent as 0; page 1 with TOP entries.
            OpenSDK.Companion.api().fetchCategoryOfRank(list.getRankId(), rank.getRangeType() == null ? 0 : rank.getRangeType(),
                    rank.getFilterType() == null ? 0 : rank.getFilterType(), 1, TOP, new BasePresenter.Joined<AlbumListResult>(pending, () -> {
                        view.showContent();
                        view.showFirstPage(items);
                    }) {
                        @Override
                        void take(AlbumListResult result) {
                            if (result.getList() == null) return;
                            for (AlbumDetail detail : result.getList()) {
                                // Null albums are skipped, and filling stops at TOP even if the
                                // server sends more; with 5 albums, only the first 3 are kept.
                                if (detail == null || list.getData().size() >= TOP) continue;
                                HomeRankingList.RankingData.RankingList.RankingListItem item = new HomeRankingList.RankingData.RankingList.RankingListItem();
                                item.setId(detail.getAlbumId());
                                item.setName(detail.getName());
                                item.setAnnouncer(detail.getAnnouncer());
                                item.setCover(detail.getCoverUrl());
                                list.getData().add(item);
                            }
                        }
                    });
        }
    }

    /**
     * A null or non-numeric value gives 0: "12" gives 12, "x" gives 0.
     */
    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
