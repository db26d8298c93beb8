package dalsanex.tingshu.hd.db;

import com.google.gson.Gson;

import java.util.ArrayList;

import dalsanex.tingshu.hd.db.dao.SyncFavoriteBookDao;
import dalsanex.tingshu.hd.db.dao.SyncRecentListenDao;
import dalsanex.tingshu.hd.model.track.MusicItem;
import dalsanex.tingshu.hd.newmediaplayer.model.PlayQueueTable;
import dalsanex.tingshu.hd.sync.data.SyncFavoriteBook;
import dalsanex.tingshu.hd.sync.data.SyncRecentListen;

/**
 * The player's side of the older local data (the greenDAO session of {@link FavoriteManager}).
 */
public class AppDatabase {

    private static final AppDatabase INSTANCE = new AppDatabase();

    public static AppDatabase getInstance() {
        return INSTANCE;
    }

    /** The recent play of the book/album (id and sync entity type), or null if it was never played. */
    public SyncRecentListen queryRecentListen(long bookId, int entityType) {
        return FavoriteManager.getInstance().getDaoSession().getSyncRecentListenDao().queryBuilder()
                .where(SyncRecentListenDao.Properties.bookId.eq(bookId),
                        SyncRecentListenDao.Properties.entityType.eq(entityType))
                .unique();
    }

    /** Stores the recent play, keeping the listening time counted so far. */
    public void saveRecentListen(SyncRecentListen listen) {
        SyncRecentListen old = queryRecentListen(listen.getBookId(), listen.getEntityType());
        if (old != null) {
            listen.setPlayCountTime(old.getPlayCountTime());
        }
        FavoriteManager.getInstance().getDaoSession().getSyncRecentListenDao().insertOrReplace(listen);
    }

    /** Seconds listened to the book/album (recent-play entity type), 0 if it was never played. */
    public long getListenTime(long bookId, int entityType) {
        SyncRecentListen listen = queryRecentListen(bookId, entityType);
        return listen == null ? 0 : listen.getPlayCountTime();
    }

    public void setListenTime(long bookId, int entityType, long seconds) {
        SyncRecentListen listen = queryRecentListen(bookId, entityType);
        if (listen != null) {
            listen.setPlayCountTime(seconds);
            FavoriteManager.getInstance().getDaoSession().getSyncRecentListenDao().update(listen);
        }
    }

    public boolean isFavorite(long id, int favoriteType) {
        return FavoriteManager.getInstance().isFavorite(id, favoriteType);
    }

    /** Adds the favourite under the favourite type; false if it could not be stored. */
    public boolean addFavorite(SyncFavoriteBook favorite, int favoriteType, int folderId) {
        try {
            favorite.setEntityType(favoriteType);
            favorite.setFolderId(folderId);
            FavoriteManager.getInstance().getDaoSession().getSyncFavoriteBookDao().insertOrReplace(favorite);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void removeFavorite(long id, int favoriteType) {
        FavoriteManager.getInstance().getDaoSession().getSyncFavoriteBookDao().queryBuilder()
                .where(SyncFavoriteBookDao.Properties.id.eq(id), SyncFavoriteBookDao.Properties.entityType.eq(favoriteType))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /** Replaces the stored play list (the play queue table, one item as JSON a row, in order). */
    public void savePlayList(ArrayList<MusicItem> items) {
        final ArrayList<PlayQueueTable> rows = new ArrayList<>();
        Gson gson = new Gson();
        for (MusicItem item : items) {
            int type = 0;
            try {
                type = Integer.parseInt(item.entityType);
            } catch (Exception ignored) {
            }
            rows.add(new PlayQueueTable(type, item.playUrl, gson.toJson(item)));
        }
        FavoriteManager.getInstance().getDaoSession().runInTx(() -> {
            FavoriteManager.getInstance().getDaoSession().getPlayQueueTableDao().deleteAll();
            FavoriteManager.getInstance().getDaoSession().getPlayQueueTableDao().insertInTx(rows);
        });
    }

    public ArrayList<MusicItem> loadPlayList() {
        ArrayList<MusicItem> items = new ArrayList<>();
        Gson gson = new Gson();
        for (Object row : FavoriteManager.getInstance().getDaoSession().getPlayQueueTableDao().loadAll()) {
            items.add(gson.fromJson(((PlayQueueTable) row).json, MusicItem.class));
        }
        return items;
    }
}
