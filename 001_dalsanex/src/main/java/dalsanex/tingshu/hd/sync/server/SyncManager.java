/*
 * Runs collection syncs one at a time on a single background thread. Each sync first pages through
 * the whole server list, and if any page fails it stops without changing anything. Upload sends
 * every local collection whose type:id key is missing from that list; download then stores the
 * fetched list locally, with collect times that keep the server's order.
 */
package dalsanex.tingshu.hd.sync.server;

import android.util.Log;

import com.evronia.sdk.OpenSDK;
import com.evronia.sdk.base.player.EntityType;
import com.evronia.sdk.core.common.AccountHelper;
import com.evronia.sdk.core.openapi.callback.OpenApiCallback;
import com.evronia.sdk.model.resource.album.AlbumDetail;
import com.evronia.sdk.model.user.collect.Collected;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import dalsanex.tingshu.hd.constant.ContentType;
import dalsanex.tingshu.hd.db.FavoriteManager;
import dalsanex.tingshu.hd.sync.data.SyncFavoriteBook;

/**
 * 收藏同步: keeps the local collections (favourites table) and the signed-in user's collections on
 * the server in step. Upload adds the local ones the server lacks; download then takes the server's
 * list as the local one.
 */
public final class SyncManager {

    private static final String TAG = "SyncManager";
    private static final SyncManager INSTANCE = new SyncManager();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private SyncManager() {
    }

    public static SyncManager getInstance() {
        return INSTANCE;
    }

    /** Syncs in the background; does nothing while nobody is signed in. */
    public void startSync(final boolean upload, final boolean download) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Login is checked when the task runs, not when it is queued, so a logout in
                    // between skips the sync.
                    if (AccountHelper.INSTANCE.hasLogin()) {
                        syncNow(upload, download);
                    }
                } catch (Exception e) {
                    // Any failure from the SDK or the database is only logged; this code does not
                    // retry the sync.
                    Log.w(TAG, "collection sync failed", e);
                }
            }
        });
    }

    /** Same as {@link #startSync}, after a login. */
    public void sync(boolean upload, boolean download) {
        startSync(upload, download);
    }

    private void syncNow(boolean upload, boolean download) {
        // The list is fetched before both steps, so a failed fetch leaves the local and server
        // collections untouched.
        List<AlbumDetail> remote = fetchAll();
        if (remote == null) {
            return; // no answer: keep the local collections as they are
        }
        if (upload) {
            // Keys combine the local collection type and the id: a book with id 42 gives
            // FAVORITE_BOOK + ":42", so a book and an album sharing an id stay distinct.
            Set<String> onServer = new HashSet<>();
            for (AlbumDetail album : remote) {
                onServer.add(favoriteType(album.getEntityType()) + ":" + album.getAlbumId());
            }
            for (SyncFavoriteBook book : FavoriteManager.getInstance().getFavorites()) {
                if (!onServer.contains(book.getEntityType() + ":" + book.getId())) {
                    // Maps the local type back to the server's: anything other than FAVORITE_BOOK
                    // is sent up as a programme.
                    int entityType = book.getEntityType() == ContentType.FAVORITE_BOOK ? EntityType.TYPE_BOOK : EntityType.TYPE_PROGRAM;
                    // Results are ignored, and the download step below still works from the list
                    // fetched before these adds.
                    OpenSDK.Companion.api().addCollect(book.getId(), entityType, IGNORE);
                }
            }
        }
        if (download) {
            List<SyncFavoriteBook> books = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (int i = 0; i < remote.size(); i++) {
                // Collect time is now minus the index: with now 1000 and three entries they get
                // 1000, 999 and 998, so the server's order becomes descending times.
                books.add(toFavorite(remote.get(i), now - i));
            }
            // The flag is !upload: it is set when only downloading and clear when the upload step
            // just ran.
            FavoriteManager.getInstance().saveFavorites(books, !upload);
        }
    }

    /** All collections of the user, page by page; null when the server does not answer. */
    private List<AlbumDetail> fetchAll() {
        List<AlbumDetail> all = new ArrayList<>();
        String refer = null;
        do {
            Collected page = OpenSDK.Companion.api().fetchCollectionListByUser(refer, SyncConstants.PAGE_SIZE);
            if (page == null) {
                // One missing page discards everything, so syncNow never acts on a partial list.
                return null;
            }
            if (page.getList() != null) {
                all.addAll(page.getList());
            }
            // Paging stops on an empty or null list, an empty or null refer, or the refer "end".
            refer = page.getList() == null || page.getList().isEmpty() ? null : page.getRefer();
        } while (refer != null && !refer.isEmpty() && !"end".equals(refer));
        return all;
    }

    /** The server's entity type (EntityType.TYPE_BOOK / TYPE_PROGRAM) as the local collection type. */
    private static int favoriteType(int entityType) {
        return entityType == EntityType.TYPE_BOOK ? ContentType.FAVORITE_BOOK : ContentType.FAVORITE_ALBUM;
    }

    private static SyncFavoriteBook toFavorite(AlbumDetail album, long collectTime) {
        SyncFavoriteBook book = new SyncFavoriteBook();
        book.setId(album.getAlbumId());
        book.setEntityType(favoriteType(album.getEntityType()));
        book.setName(album.getName());
        book.setCover(album.getCoverUrl());
        book.setAnnouncer(album.getAnnouncer());
        book.setAuthor(album.getAuthor());
        book.setDesc(album.getDescription());
        book.setSections(album.getSections() == null ? 0 : album.getSections());
        book.setCollectTime(collectTime);
        return book;
    }

    /**
     * A shared no-op callback for the addCollect calls, whose results are not used.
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
