package dalsanex.tingshu.hd.db;

import dalsanex.tingshu.hd.db.dao.SyncRecentListenDao;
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
}
