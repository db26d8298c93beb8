package dalsanex.tingshu.hd.presenter;

import android.content.Context;

import com.evronia.sdk.base.player.EntityType;
import com.evronia.sdk.model.resource.album.AlbumDetail;

import dalsanex.tingshu.hd.model.recommend.Recommend;
import dalsanex.tingshu.hd.presenter.contract.RecommendContract;

/**
 * A recommend list of the older recommend tab screen: type 3 the editors' picks (every album of
 * the discover modules), type 4 the recommended books (the books among them). Entries are
 * Recommend (type 0 book, 2 album; url = the album id).
 */
public class RecommendCatePresenterImpl extends AbstractRecommendPresenter<Recommend> {

    public RecommendCatePresenterImpl(Context context, RecommendContract.RecommendView<Recommend> view, int type) {
        super(context, view, type);
    }

    @Override
    protected Recommend convert(AlbumDetail album) {
        boolean book = album.getEntityType() == EntityType.TYPE_BOOK;
        if (type == 4 && !book) return null;
        Recommend recommend = new Recommend();
        recommend.setName(album.getName());
        recommend.setCover(album.getCoverUrl());
        recommend.setType(book ? 0 : 2);
        recommend.setUrl(String.valueOf(album.getAlbumId()));
        return recommend;
    }

    @Override
    public long getDetailId(Recommend item) {
        try {
            return item == null ? 0 : Long.parseLong(item.getUrl());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
