/*
 * Gives a category's recommended tab the albums of the category itself.
 */
package dalsanex.tingshu.hd.presenter;

import android.content.Context;

import com.evronia.sdk.core.openapi.callback.OpenApiCallback;
import com.evronia.sdk.model.resource.album.AlbumDetail;

import java.util.List;

import dalsanex.tingshu.hd.presenter.contract.ClassifyDetailContract;

/**
 * The recommended tab of a category: the category's own albums.
 */
public class ClassifyRecommendPresenter extends AbstractClassifyDetailPresenter {

    public ClassifyRecommendPresenter(Context context, ClassifyDetailContract.DataView<Object> view) {
        super(view);
    }

    @Override
    protected void fetch(int classifyId, int sortId, int pageNum, OpenApiCallback<List<AlbumDetail>> callback) {
        // Only classifyId is used; sortId and pageNum's sort choice play no part here, unlike the
        // list tab, which prefers sortId.
        fetchCategory(classifyId, pageNum, callback);
    }
}
