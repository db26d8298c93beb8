/*
 * Keeps the entries of a search result that are not books and maps each into the screen's
 * AlbumDetial model; convert filters and maps each result for the base class.
 */
package dalsanex.tingshu.hd.presenter;

import android.content.Context;

import com.evronia.sdk.base.player.EntityType;
import com.evronia.sdk.model.resource.album.AlbumDetail;

import dalsanex.tingshu.hd.model.album.AlbumDetial;
import dalsanex.tingshu.hd.presenter.contract.SearchContract;

/**
 * The album (programme) results of a search.
 */
public class SearchAlbumPresenter extends AbstractSearchPresenter<AlbumDetial> {

    public SearchAlbumPresenter(Context context, SearchContract.SearchView<AlbumDetial> view) {
        super(context, view);
    }

    @Override
    protected AlbumDetial convert(AlbumDetail detail) {
        // Books give null here; SearchBookPresenter keeps only them.
        if (detail.getEntityType() == EntityType.TYPE_BOOK) return null;
        return toAlbum(detail);
    }

    /**
     * Shared with the recommend screens; a null section count becomes 0, and the other fields are
     * copied as the detail gives them.
     */
    static AlbumDetial toAlbum(AlbumDetail detail) {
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
}
