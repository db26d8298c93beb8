package dalsanex.tingshu.hd.presenter;

import android.content.Context;

import com.evronia.sdk.core.openapi.callback.OpenApiCallback;
import com.evronia.sdk.model.resource.album.AlbumDetail;

import java.util.List;

import dalsanex.tingshu.hd.presenter.contract.ClassifyDetailContract;

/**
 * A (sub-)category tab: the albums of category sortId. sort is the order the tab stands for
 * (2 hot, 3 new, ...); the server answers in its own order.
 */
public class ClassifyListPresenter extends AbstractClassifyDetailPresenter {

    private final int sort;

    public ClassifyListPresenter(Context context, ClassifyDetailContract.DataView<Object> view, int sort) {
        super(view);
        this.sort = sort;
    }

    @Override
    protected void fetch(int classifyId, int sortId, int pageNum, OpenApiCallback<List<AlbumDetail>> callback) {
        fetchCategory(sortId != 0 ? sortId : classifyId, pageNum, callback);
    }
}
