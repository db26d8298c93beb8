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
        AlbumDetial album = new AlbumDetial();
        album.setId(detail.getAlbumId());
        album.setName(detail.getName());
        album.setCover(detail.getCoverUrl());
        album.setNickName(detail.getAnnouncer());
        album.setAuthor(detail.getAuthor());
        album.setDescription(detail.getDescription());
        album.setTypeName(detail.getTypeName());
        album.setSections(detail.getSections() == null ? 0 : detail.getSections());
        return album;
    }

    @Override
    public long getDetailId(AlbumDetial item) {
        return item == null ? 0 : item.getId();
    }
}
