/*
 * Gives one session its own DAO for each entity, each built on a private copy of the master's
 * DaoConfig so that identity scopes (caches of loaded entities by key) belong to this session
 * alone. The constructor clones each config, gives it a scope of the requested type, builds the
 * DAO on it and registers the DAO against its entity class. AbstractDaoSession's generic calls
 * such as insert(entity) or load(Class, key) use that registration to find the right DAO. clear
 * empties every scope without touching the database, and the getters return the same DAO instances
 * for the session's lifetime.
 */
package dalsanex.tingshu.hd.db.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import dalsanex.tingshu.hd.model.album.AlbumChapter;
import dalsanex.tingshu.hd.model.album.AlbumDetial;
import dalsanex.tingshu.hd.model.book.BookChapter;
import dalsanex.tingshu.hd.model.book.BookDetails;
import dalsanex.tingshu.hd.model.cache.JsonCache;
import dalsanex.tingshu.hd.model.track.Track;
import dalsanex.tingshu.hd.newmediaplayer.model.PlayQueueTable;
import dalsanex.tingshu.hd.sync.data.OldFavoriteBook;
import dalsanex.tingshu.hd.sync.data.OldRecentListen;
import dalsanex.tingshu.hd.sync.data.SyncFavoriteBook;
import dalsanex.tingshu.hd.sync.data.SyncListenCollect;
import dalsanex.tingshu.hd.sync.data.SyncRecentListen;

/**
 * Session of the older greenDAO schema: one DAO per entity, each with its own identity scope
 * (as greenDAO's generator writes it).
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * The configs are kept in fields so clear() can reach each scope; they are clones, so clearing
     * them leaves other sessions' caches alone.
     */
    private final DaoConfig albumChapterDaoConfig;
    private final DaoConfig albumDetialDaoConfig;
    private final DaoConfig bookChapterDaoConfig;
    private final DaoConfig bookDetailsDaoConfig;
    private final DaoConfig jsonCacheDaoConfig;
    private final DaoConfig oldFavoriteBookDaoConfig;
    private final DaoConfig oldRecentListenDaoConfig;
    private final DaoConfig playQueueTableDaoConfig;
    private final DaoConfig syncFavoriteBookDaoConfig;
    private final DaoConfig syncListenCollectDaoConfig;
    private final DaoConfig syncRecentListenDaoConfig;
    private final DaoConfig trackDaoConfig;

    /**
     * Each DAO holds the scope of the matching config above, so an entity it loads is cached in
     * that config's scope.
     */
    private final AlbumChapterDao albumChapterDao;
    private final AlbumDetialDao albumDetialDao;
    private final BookChapterDao bookChapterDao;
    private final BookDetailsDao bookDetailsDao;
    private final JsonCacheDao jsonCacheDao;
    private final OldFavoriteBookDao oldFavoriteBookDao;
    private final OldRecentListenDao oldRecentListenDao;
    private final PlayQueueTableDao playQueueTableDao;
    private final SyncFavoriteBookDao syncFavoriteBookDao;
    private final SyncListenCollectDao syncListenCollectDao;
    private final SyncRecentListenDao syncRecentListenDao;
    private final TrackDao trackDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The superclass keeps db, which every DAO built below reaches through this session.
        super(db);

        // The clone is needed because the master's map is shared by every session it opens;
        // initialising the scope on the original would make sessions share cached entities.
        albumChapterDaoConfig = daoConfigMap.get(AlbumChapterDao.class).clone();
        // The scope has to be set before the DAO is constructed, since the DAO takes its scope
        // from the config then. For IdentityScopeType.None no scope is made and each load builds a
        // new object.
        albumChapterDaoConfig.initIdentityScope(type);

        albumDetialDaoConfig = daoConfigMap.get(AlbumDetialDao.class).clone();
        albumDetialDaoConfig.initIdentityScope(type);

        bookChapterDaoConfig = daoConfigMap.get(BookChapterDao.class).clone();
        bookChapterDaoConfig.initIdentityScope(type);

        bookDetailsDaoConfig = daoConfigMap.get(BookDetailsDao.class).clone();
        bookDetailsDaoConfig.initIdentityScope(type);

        jsonCacheDaoConfig = daoConfigMap.get(JsonCacheDao.class).clone();
        jsonCacheDaoConfig.initIdentityScope(type);

        oldFavoriteBookDaoConfig = daoConfigMap.get(OldFavoriteBookDao.class).clone();
        oldFavoriteBookDaoConfig.initIdentityScope(type);

        oldRecentListenDaoConfig = daoConfigMap.get(OldRecentListenDao.class).clone();
        oldRecentListenDaoConfig.initIdentityScope(type);

        playQueueTableDaoConfig = daoConfigMap.get(PlayQueueTableDao.class).clone();
        playQueueTableDaoConfig.initIdentityScope(type);

        syncFavoriteBookDaoConfig = daoConfigMap.get(SyncFavoriteBookDao.class).clone();
        syncFavoriteBookDaoConfig.initIdentityScope(type);

        syncListenCollectDaoConfig = daoConfigMap.get(SyncListenCollectDao.class).clone();
        syncListenCollectDaoConfig.initIdentityScope(type);

        syncRecentListenDaoConfig = daoConfigMap.get(SyncRecentListenDao.class).clone();
        syncRecentListenDaoConfig.initIdentityScope(type);

        trackDaoConfig = daoConfigMap.get(TrackDao.class).clone();
        trackDaoConfig.initIdentityScope(type);
        // The DAOs are built only after all configs have their scopes; passing this session lets
        // each DAO reach the session it belongs to.
        albumChapterDao = new AlbumChapterDao(albumChapterDaoConfig, this);
        albumDetialDao = new AlbumDetialDao(albumDetialDaoConfig, this);
        bookChapterDao = new BookChapterDao(bookChapterDaoConfig, this);
        bookDetailsDao = new BookDetailsDao(bookDetailsDaoConfig, this);
        jsonCacheDao = new JsonCacheDao(jsonCacheDaoConfig, this);
        oldFavoriteBookDao = new OldFavoriteBookDao(oldFavoriteBookDaoConfig, this);
        oldRecentListenDao = new OldRecentListenDao(oldRecentListenDaoConfig, this);
        playQueueTableDao = new PlayQueueTableDao(playQueueTableDaoConfig, this);
        syncFavoriteBookDao = new SyncFavoriteBookDao(syncFavoriteBookDaoConfig, this);
        syncListenCollectDao = new SyncListenCollectDao(syncListenCollectDaoConfig, this);
        syncRecentListenDao = new SyncRecentListenDao(syncRecentListenDaoConfig, this);
        trackDao = new TrackDao(trackDaoConfig, this);

        // Maps each entity class to its DAO; generic session methods look the DAO up by the
        // entity's class, so an entity type missing here cannot be handled through them.
        registerDao(AlbumChapter.class, albumChapterDao);
        registerDao(AlbumDetial.class, albumDetialDao);
        registerDao(BookChapter.class, bookChapterDao);
        registerDao(BookDetails.class, bookDetailsDao);
        registerDao(JsonCache.class, jsonCacheDao);
        registerDao(OldFavoriteBook.class, oldFavoriteBookDao);
        registerDao(OldRecentListen.class, oldRecentListenDao);
        registerDao(PlayQueueTable.class, playQueueTableDao);
        registerDao(SyncFavoriteBook.class, syncFavoriteBookDao);
        registerDao(SyncListenCollect.class, syncListenCollectDao);
        registerDao(SyncRecentListen.class, syncRecentListenDao);
        registerDao(Track.class, trackDao);
    }

    /**
     * After clear the next load of any key reads the row from the database again, which matters
     * when rows were changed outside this session; objects already handed out are not changed.
     */
    public void clear() {
        albumChapterDaoConfig.clearIdentityScope();
        albumDetialDaoConfig.clearIdentityScope();
        bookChapterDaoConfig.clearIdentityScope();
        bookDetailsDaoConfig.clearIdentityScope();
        jsonCacheDaoConfig.clearIdentityScope();
        oldFavoriteBookDaoConfig.clearIdentityScope();
        oldRecentListenDaoConfig.clearIdentityScope();
        playQueueTableDaoConfig.clearIdentityScope();
        syncFavoriteBookDaoConfig.clearIdentityScope();
        syncListenCollectDaoConfig.clearIdentityScope();
        syncRecentListenDaoConfig.clearIdentityScope();
        trackDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single instance made in the constructor, so every caller shares its
     * identity scope.
     */
    public AlbumChapterDao getAlbumChapterDao() {
        return albumChapterDao;
    }

    public AlbumDetialDao getAlbumDetialDao() {
        return albumDetialDao;
    }

    public BookChapterDao getBookChapterDao() {
        return bookChapterDao;
    }

    public BookDetailsDao getBookDetailsDao() {
        return bookDetailsDao;
    }

    public JsonCacheDao getJsonCacheDao() {
        return jsonCacheDao;
    }

    public OldFavoriteBookDao getOldFavoriteBookDao() {
        return oldFavoriteBookDao;
    }

    public OldRecentListenDao getOldRecentListenDao() {
        return oldRecentListenDao;
    }

    public PlayQueueTableDao getPlayQueueTableDao() {
        return playQueueTableDao;
    }

    public SyncFavoriteBookDao getSyncFavoriteBookDao() {
        return syncFavoriteBookDao;
    }

    public SyncListenCollectDao getSyncListenCollectDao() {
        return syncListenCollectDao;
    }

    public SyncRecentListenDao getSyncRecentListenDao() {
        return syncRecentListenDao;
    }

    public TrackDao getTrackDao() {
        return trackDao;
    }

}
