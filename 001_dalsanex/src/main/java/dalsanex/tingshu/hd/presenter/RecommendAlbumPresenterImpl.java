package dalsanex.tingshu.hd.presenter;

import android.content.Context;

import com.evronia.sdk.base.player.EntityType;
import com.evronia.sdk.model.resource.album.AlbumDetail;

import dalsanex.tingshu.hd.model.album.AlbumDetial;
import dalsanex.tingshu.hd.presenter.contract.RecommendContract;

/**
 * The programme highlights of the older recommend tab screen (type 1): the programmes (albums that
 * are no book) of the discover modules.
 */
public class RecommendAlbumPresenterImpl extends AbstractRecommendPresenter<AlbumDetial> {

    public RecommendAlbumPresenterImpl(Context context, RecommendContract.RecommendView<AlbumDetial> view, int type) {
        super(context, view, type);
    }

    @Override
    protected AlbumDetial convert(AlbumDetail detail) {
        if (detail.getEntityType() == EntityType.TYPE_BOOK) return null;
        return SearchAlbumPresenter.toAlbum(detail);
    }

    @Override
    public long getDetailId(AlbumDetial item) {
        return item == null ? 0 : item.getId();
    }
}
