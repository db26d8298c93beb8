/*
 * Loads up to MODULES discover modules and flattens every module's albums, in order, into one list
 * of Recommend entries. getDetailId reads an album id back from the url these entries carry.
 */
package dalsanex.tingshu.hd.presenter;

import android.content.Context;

import com.evronia.sdk.OpenSDK;
import com.evronia.sdk.base.player.EntityType;
import com.evronia.sdk.core.openapi.callback.OpenApiCallback;
import com.evronia.sdk.model.recommend.discover.ModuleDataBean;
import com.evronia.sdk.model.recommend.discover.ModuleDataBeansWrapper;
import com.evronia.sdk.model.resource.album.AlbumDetail;

import java.util.ArrayList;
import java.util.List;

import dalsanex.tingshu.hd.model.recommend.Recommend;
import dalsanex.tingshu.hd.presenter.contract.HomeRecommendContract;

/**
 * The recommend page from the discover modules of the SDK's open API: each module's albums in
 * order, as Recommend entries (type 0 book, 2 album; url = the album id).
 */
public class HomeRecommendPresenterImpl implements HomeRecommendContract.HomeRecommendPresenter<Recommend> {

    /**
     * Passed as the second argument of the discover request, with 1 as the first.
     */
    private static final int MODULES = 10;

    private final Context context;
    private final HomeRecommendContract.HomeRecommendView<Recommend> view;

    public HomeRecommendPresenterImpl(Context context, HomeRecommendContract.HomeRecommendView<Recommend> view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadData(boolean refresh) {
        if (!BasePresenter.startLoad(context, view, refresh)) return;
        OpenSDK.Companion.api().fetchDiscoverModuleData(1, MODULES, new OpenApiCallback<ModuleDataBeansWrapper>() {
            @Override
            public void callback(ModuleDataBeansWrapper result) {
                List<Recommend> items = new ArrayList<>();
                if (result != null && result.getList() != null) {
                    for (ModuleDataBean module : result.getList()) {
                        // Null modules and modules without albums are skipped; null albums too
                        // below.
                        if (module == null || module.getBookAlbums() == null) continue;
                        for (AlbumDetail album : module.getBookAlbums()) {
                            if (album != null) items.add(toRecommend(album));
                        }
                    }
                }
                // If every module was empty the page shows the empty state, not an empty list.
                if (items.isEmpty()) {
                    view.showEmpty();
                } else {
                    view.showContent();
                    // The whole list is handed over with false as the second argument.
                    view.onRefreshData(items, false);
                }
            }

            @Override
            public void error(int code, String msg) {
                view.showDataError();
            }
        });
    }

    private static Recommend toRecommend(AlbumDetail album) {
        Recommend recommend = new Recommend();
        recommend.setName(album.getName());
        recommend.setCover(album.getCoverUrl());
        // Books become type 0; every other entity type becomes 2.
        recommend.setType(album.getEntityType() == EntityType.TYPE_BOOK ? 0 : 2);
        // The album id is stored as text, which getDetailId parses back.
        recommend.setUrl(String.valueOf(album.getAlbumId()));
        return recommend;
    }

    @Override
    public long getDetailId(Recommend item) {
        // Takes the run of digits at the end of the url: "12345" gives 12345, "abc123" gives 123,
        // and "abc", "" or null give 0.
        String url = item == null ? null : item.getUrl();
        if (url == null) return 0;
        int end = url.length();
        int start = end;
        while (start > 0 && Character.isDigit(url.charAt(start - 1))) start--;
        return start == end ? 0 : Long.parseLong(url.substring(start, end));
    }
}
