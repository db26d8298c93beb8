/*
 * Loads one album or book and converts the SDK detail into the app's AlbumDetial or BookDetails.
 * It also toggles a collection by changing the local favorites table first and then telling the
 * server. contentType picks both the entity type sent to the server and the model built from the
 * answer. Server results of add and delete are ignored.
 */
package dalsanex.tingshu.hd.presenter;

import android.content.Context;

import com.evronia.sdk.OpenSDK;
import com.evronia.sdk.base.player.EntityType;
import com.evronia.sdk.core.openapi.callback.OpenApiCallback;
import com.evronia.sdk.model.resource.album.AlbumDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dalsanex.tingshu.hd.constant.ContentType;
import dalsanex.tingshu.hd.db.FavoriteManager;
import dalsanex.tingshu.hd.exception.NetErrorException;
import dalsanex.tingshu.hd.exception.SystemErrorException;
import dalsanex.tingshu.hd.model.album.AlbumDetial;
import dalsanex.tingshu.hd.model.book.BookDetails;
import dalsanex.tingshu.hd.presenter.contract.DetailContract;
import dalsanex.tingshu.hd.sync.data.SyncFavoriteBook;
import dalsanex.tingshu.hd.util.NetworkUtils;

/**
 * Loads an album or book through the SDK's open API (contentType 0 = book, otherwise album) and
 * collects it locally (collection types of ContentType) and on the server.
 */
public class DetailPresenterImpl implements DetailContract.DetailPresenter {

    private final Context context;
    private final DetailContract.DetailView view;

    public DetailPresenterImpl(Context context, DetailContract.DetailView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadDetail(final long id, final int contentType) {
        // Without a network the view gets a NetErrorException at once and no request is sent.
        if (!NetworkUtils.isConnected(context)) {
            view.onDetailError(new NetErrorException(new java.io.IOException("no network")));
            return;
        }
        // The id and mapped entity type go to the SDK; 272 is passed as given.
        OpenSDK.Companion.api().fetchAlbumDetail(272, id, baseEntityType(contentType), new OpenApiCallback<AlbumDetail>() {
            @Override
            public void callback(AlbumDetail result) {
                if (result == null) {
                    // A null detail is reported the same way as a failed request.
                    view.onDetailError(new SystemErrorException(new IllegalStateException("no album " + id)));
                } else {
                    view.onDetailLoaded(contentType == ContentType.BOOK ? toBook(result) : toAlbum(result));
                }
            }

            @Override
            public void error(int code, String msg) {
                // The SDK code and message are not passed on; the view sees only the album id.
                view.onDetailError(new SystemErrorException(new IllegalStateException("no album " + id)));
            }
        });
    }

    /** The older content types (0 book, 1 album) as the server's entity types (1 book, 2 album). */
    private static int baseEntityType(int contentType) {
        return contentType == ContentType.BOOK ? EntityType.TYPE_BOOK : EntityType.TYPE_PROGRAM;
    }

    /**
     * The author field prefers the announcer and falls back to the author when there is none. A
     * null section count becomes 0, and updateTime is the moment of loading, not a server value.
     */
    private static AlbumDetial toAlbum(AlbumDetail detail) {
        AlbumDetial album = new AlbumDetial();
        album.setId(detail.getAlbumId());
        album.setName(detail.getName());
        album.setCover(detail.getCoverUrl());
        album.setAuthor(detail.getAnnouncer() != null ? detail.getAnnouncer() : detail.getAuthor());
        album.setAnnouncer(detail.getAnnouncer());
        album.setDescription(detail.getDescription());
        album.setTypeName(detail.getTypeName());
        album.setSections(detail.getSections() == null ? 0 : detail.getSections());
        album.setUpdateTime(System.currentTimeMillis());
        return album;
    }

    /**
     * Unlike toAlbum, author and announcer are copied separately, and the description goes to desc
     * and the type name to type.
     */
    private static BookDetails toBook(AlbumDetail detail) {
        BookDetails book = new BookDetails();
        book.setId(detail.getAlbumId());
        book.setName(detail.getName());
        book.setCover(detail.getCoverUrl());
        book.setAnnouncer(detail.getAnnouncer());
        book.setAuthor(detail.getAuthor());
        book.setDesc(detail.getDescription());
        book.setType(detail.getTypeName());
        book.setSections(detail.getSections() == null ? 0 : detail.getSections());
        return book;
    }

    @Override
    public void toggleCollect(boolean isCollected, Object data) {
        long id;
        int entityType;
        String name;
        String cover;
        if (data instanceof BookDetails) {
            BookDetails book = (BookDetails) data;
            id = book.getId();
            entityType = ContentType.BOOK;
            name = book.getName();
            cover = book.getCover();
        } else if (data instanceof AlbumDetial) {
            AlbumDetial album = (AlbumDetial) data;
            id = album.getId();
            entityType = ContentType.ALBUM;
            name = album.getName();
            cover = album.getCover();
        } else {
            return;
        }
        FavoriteManager favorites = FavoriteManager.getInstance();
        // Local records are kept under the collection type from ContentType.getCollectType, while
        // the server is sent baseEntityType; the two numbering schemes differ.
        int favoriteType = ContentType.getCollectType(entityType);
        if (isCollected) {
            List<SyncFavoriteBook> rest = new ArrayList<>();
            for (SyncFavoriteBook book : favorites.getFavorites()) {
                // A record is removed only when both id and collection type match, so a book and
                // an album with the same id stay apart.
                if (book.getId() != id || book.getEntityType() != favoriteType) rest.add(book);
            }
            // Removal rewrites the favorites with the filtered list and true; adding below passes
            // a single record with false.
            favorites.saveFavorites(rest, true);
            // The server call follows the local change and its result is ignored, so a failed
            // request leaves the local state as it is.
            OpenSDK.Companion.api().delCollect(id, baseEntityType(entityType), IGNORE);
        } else {
            SyncFavoriteBook book = new SyncFavoriteBook();
            book.setId(id);
            book.setEntityType(favoriteType);
            book.setName(name);
            book.setCover(cover);
            book.setCollectTime(System.currentTimeMillis());
            // The record is built from the detail alone; announcer and sections are not set.
            favorites.saveFavorites(Collections.singletonList(book), false);
            OpenSDK.Companion.api().addCollect(id, baseEntityType(entityType), IGNORE);
        }
    }

    /**
     * A no-op callback shared by the add and delete requests.
     */
    private static final OpenApiCallback<Boolean> IGNORE = new OpenApiCallback<Boolean>() {
        @Override
        public void callback(Boolean result) {
        }

        @Override
        public void error(int code, String msg) {
        }
    };
}
