package dalsanex.tingshu.hd.presenter;

import com.evronia.sdk.core.openapi.callback.OpenApiCallback;
import com.evronia.sdk.model.resource.album.AlbumDetail;

import java.util.List;

import dalsanex.tingshu.hd.presenter.contract.ClassifyDetailContract;

/**
 * The boutique (付费精品) category's tabs: level 1 = the whole boutique category, level 2 = its
 * sub-category subId; sort is the order the tab stands for (the server keeps its own).
 */
public class BoutiquePresenter extends AbstractClassifyDetailPresenter {

    private final int level;
    private final int subId;
    private final int sort;

    public BoutiquePresenter(ClassifyDetailContract.DataView<Object> view, int level, int subId, int sort) {
        super(view);
        this.level = level;
        this.subId = subId;
        this.sort = sort;
    }

    @Override
    protected void fetch(int classifyId, int sortId, int pageNum, OpenApiCallback<List<AlbumDetail>> callback) {
        fetchCategory(level == 2 && subId != 0 ? subId : classifyId, pageNum, callback);
    }
}
