package dalsanex.tingshu.hd.db;

import dalsanex.tingshu.hd.db.dao.DaoMaster;
import dalsanex.tingshu.hd.db.dao.DaoSession;
import dalsanex.tingshu.hd.db.dao.JsonCacheDao;
import dalsanex.tingshu.hd.db.dao.SyncFavoriteBookDao;
import dalsanex.tingshu.hd.model.cache.JsonCache;
import dalsanex.tingshu.hd.sync.data.SyncFavoriteBook;
import dalsanex.tingshu.hd.sync.data.SyncRecentListen;

import java.util.List;

import app.util.AppContext;

/**
 * The older generation's local data (greenDAO, {@link DaoSession}): favourites and recent plays
 * synced from the server, and cached JSON answers.
 */
public class FavoriteManager {

    private static final String DB_NAME = "tingshu_hd_sync.db";
    private static volatile FavoriteManager instance;

    private final DaoSession daoSession;

    private FavoriteManager() {
        // Not DevOpenHelper: its upgrade drops every table, and with them the user's data.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(AppContext.getContext(), DB_NAME) {};
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static FavoriteManager getInstance() {
        if (instance == null) {
            synchronized (FavoriteManager.class) {
                if (instance == null) {
                    instance = new FavoriteManager();
                }
            }
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /** Whether the entity (id and entity type) is among the local favourites. */
    public boolean isFavorite(long id, int entityType) {
        return daoSession.getSyncFavoriteBookDao().queryBuilder()
                .where(SyncFavoriteBookDao.Properties.id.eq(id), SyncFavoriteBookDao.Properties.entityType.eq(entityType))
                .count() > 0;
    }

    /** Same as {@link #isFavorite}: a collected album is a favourite. */
    public boolean isCollected(long id, int entityType) {
        return isFavorite(id, entityType);
    }

    public List<SyncFavoriteBook> getFavorites() {
        return daoSession.getSyncFavoriteBookDao().queryBuilder()
                .orderDesc(SyncFavoriteBookDao.Properties.collectTime).list();
    }

    /** Stores the favourites; with replaceAll the local ones not in the list are dropped first. */
    public void saveFavorites(List<SyncFavoriteBook> favorites, boolean replaceAll) {
        SyncFavoriteBookDao dao = daoSession.getSyncFavoriteBookDao();
        daoSession.runInTx(() -> {
            if (replaceAll) {
                dao.deleteAll();
            }
            dao.insertOrReplaceInTx(favorites);
        });
    }

    public List<SyncRecentListen> getRecentListens() {
        return daoSession.getSyncRecentListenDao().loadAll();
    }

    /** Stores the recent plays; with replaceAll the local ones not in the list are dropped first. */
    public void saveRecentListens(List<SyncRecentListen> listens, boolean replaceAll) {
        daoSession.runInTx(() -> {
            if (replaceAll) {
                daoSession.getSyncRecentListenDao().deleteAll();
            }
            daoSession.getSyncRecentListenDao().insertOrReplaceInTx(listens);
        });
    }

    public void saveJsonCache(JsonCache cache) {
        daoSession.getJsonCacheDao().insertOrReplace(cache);
    }

    public JsonCache getJsonCache(long key) {
        return (JsonCache) daoSession.getJsonCacheDao().queryBuilder()
                .where(JsonCacheDao.Properties.key.eq(key)).unique();
    }
}
