/*
 * Builds and manages the SQLite schema, version 1, for twelve entity tables. createAllTables calls
 * each DAO's static createTable, and dropAllTables issues DROP TABLE by each DAO's TABLENAME. The
 * constructor registers every DAO class so that its DaoConfig lands in daoConfigMap, which
 * newSession passes to a DaoSession. OpenHelper creates the tables when a database is first
 * opened, while DevOpenHelper drops and recreates them on any version change. The expected order
 * is: open a writable database, wrap it in a DaoMaster, then call newSession.
 */
package dalsanex.tingshu.hd.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the greenDAO schema of the older app generation (as greenDAO's generator writes it):
 * knows every DAO of this package, creates and drops their tables and opens sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helpers as the database version; raising it makes Android call onUpgrade
     * for existing files, which in DevOpenHelper wipes every table.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true each statement gets IF NOT EXISTS, so running it on a database
        // that already has the tables does not fail.
        AlbumChapterDao.createTable(db, ifNotExists);
        AlbumDetialDao.createTable(db, ifNotExists);
        BookChapterDao.createTable(db, ifNotExists);
        BookDetailsDao.createTable(db, ifNotExists);
        JsonCacheDao.createTable(db, ifNotExists);
        OldFavoriteBookDao.createTable(db, ifNotExists);
        OldRecentListenDao.createTable(db, ifNotExists);
        PlayQueueTableDao.createTable(db, ifNotExists);
        SyncFavoriteBookDao.createTable(db, ifNotExists);
        SyncListenCollectDao.createTable(db, ifNotExists);
        SyncRecentListenDao.createTable(db, ifNotExists);
        TrackDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // This array has to list the same tables as createAllTables. A table left out here would
        // survive the drop, and onCreate, which passes ifNotExists false, would then fail on it
        // with "already exists".
        String[] tables = {AlbumChapterDao.TABLENAME, AlbumDetialDao.TABLENAME, BookChapterDao.TABLENAME, BookDetailsDao.TABLENAME, JsonCacheDao.TABLENAME, OldFavoriteBookDao.TABLENAME, OldRecentListenDao.TABLENAME, PlayQueueTableDao.TABLENAME, SyncFavoriteBookDao.TABLENAME, SyncListenCollectDao.TABLENAME, SyncRecentListenDao.TABLENAME, TrackDao.TABLENAME};
        for (String table : tables) {
            // With ifExists false the statement is plain DROP TABLE "name", which throws when the
            // table is absent.
            db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + table + "\"");
        }
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file and runs onCreate or onUpgrade before the
        // session is built.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each registration reads the DAO's properties into a DaoConfig in daoConfigMap. A DAO
        // missing here makes DaoSession's daoConfigMap.get(...).clone() throw
        // NullPointerException.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AlbumChapterDao.class);
        registerDaoClass(AlbumDetialDao.class);
        registerDaoClass((Class) BookChapterDao.class);
        registerDaoClass((Class) BookDetailsDao.class);
        registerDaoClass((Class) JsonCacheDao.class);
        registerDaoClass((Class) OldFavoriteBookDao.class);
        registerDaoClass((Class) OldRecentListenDao.class);
        registerDaoClass(PlayQueueTableDao.class);
        registerDaoClass(SyncFavoriteBookDao.class);
        registerDaoClass(SyncListenCollectDao.class);
        registerDaoClass(SyncRecentListenDao.class);
        registerDaoClass(TrackDao.class);
    }

    /**
     * The Session scope means that loading the same key twice in one session returns the same
     * entity object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}. */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate runs only for a file with no stored version, so no tables exist yet and IF
            // NOT EXISTS is not needed.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping with IF EXISTS tolerates tables that are missing, then onCreate rebuilds
            // them all empty, so every stored row is lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
