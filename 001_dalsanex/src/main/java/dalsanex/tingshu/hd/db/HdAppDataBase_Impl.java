/*
 * Backs the HdAppDataBase Room database at schema version 2 with four tables: downloads, search
 * records and two lyrics tables. It hands out one lazily built DAO per table. createOpenHelper
 * wires a RoomOpenHelper delegate that creates, drops, validates and opens the schema. Room calls
 * it while building the database, before any DAO is used. createInvalidationTracker lists the same
 * four tables so observers hear of writes to them, and clearAllTables empties them in one
 * transaction. The CREATE statements, the validation column maps and the identity string must
 * change together, because a live file that differs from the maps is refused at open.
 */
package dalsanex.tingshu.hd.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.room.dao.DownloadInfoDao;
import app.room.dao.DownloadInfoDao_Impl;
import app.room.dao.SearchRecordDao;
import app.room.dao.SearchRecordDao_Impl;
import app.room.dao.LrcUrgedDao;
import app.room.dao.LrcUrgedDao_Impl;
import app.room.dao.LrcPathDao;
import app.room.dao.LrcPathDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of HdAppDataBase (schema version 2): download records, search history and
 * lyrics lookups.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HdAppDataBase_Impl extends HdAppDataBase {
    // Volatile lets a getter's unlocked first read see a DAO fully built by another thread;
    // without it, a half-published object could be returned.
    private volatile DownloadInfoDao _downloadInfoDao;

    private volatile SearchRecordDao _searchRecordDao;

    private volatile LrcUrgedDao _lrcUrgedDao;

    private volatile LrcPathDao _lrcPathDao;

    // The returned helper opens the file named in the configuration. The callback below then
    // decides whether to create, migrate or validate the tables.
    @NonNull
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
        // Version 2 is compared with the file's stored version. The identity string passed as the
        // last two arguments is checked against the value kept in room_master_table, to detect a
        // schema that changed without a version bump.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
                // The primary key is the pair (albumId, chapterSection), so one album section
                // identifies a row, while taskId is an ordinary NOT NULL column. audioLength is
                // the only INTEGER column allowed to be null, and the validation map marks it the
                // same way.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `t_download_info` (`taskId` INTEGER NOT NULL, `name` TEXT, `albumId` INTEGER NOT NULL, `entityType` INTEGER NOT NULL, `chapterName` TEXT, `chapterId` INTEGER NOT NULL, `chapterSection` INTEGER NOT NULL, `cover` TEXT, `sections` INTEGER NOT NULL, `isFree` INTEGER NOT NULL, `audioLength` INTEGER, `createTime` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `bytesCount` INTEGER NOT NULL, `downloadStatus` INTEGER NOT NULL, PRIMARY KEY(`albumId`, `chapterSection`))");
                // AUTOINCREMENT stops SQLite from reusing the id of a deleted row. Ids keep rising
                // even after clearAllTables, because a plain DELETE leaves the sequence counter
                // untouched.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `search_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `query` TEXT, `timestamp` INTEGER NOT NULL)");
                // The key order here is entityType then entityId, the reverse of t_lrc_path. Each
                // validation map records its own order, so the two must not be aligned in one
                // place only.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `t_lrc_urged` (`entityType` INTEGER NOT NULL, `entityId` INTEGER NOT NULL, `chapterId` INTEGER NOT NULL, `chapterSection` INTEGER NOT NULL, PRIMARY KEY(`entityType`, `entityId`, `chapterId`, `chapterSection`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `t_lrc_path` (`entityId` INTEGER NOT NULL, `entityType` INTEGER NOT NULL, `chapterId` INTEGER NOT NULL, `chapterSection` INTEGER NOT NULL, `lrcType` TEXT NOT NULL, `path` TEXT NOT NULL, PRIMARY KEY(`entityId`, `entityType`, `chapterId`, `chapterSection`))");
                // room_master_table keeps a single fixed row with the identity string. A later
                // open reads it back and compares it with the string given to RoomOpenHelper.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f38f43ddd76f86cbda620c6efd847941')");
            }

            // Runs on destructive migration: every table is dropped and registered callbacks are
            // told. RoomOpenHelper then rebuilds the schema through createAllTables, so all stored
            // rows are lost.
            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `t_download_info`");
                _db.execSQL("DROP TABLE IF EXISTS `search_records`");
                _db.execSQL("DROP TABLE IF EXISTS `t_lrc_urged`");
                _db.execSQL("DROP TABLE IF EXISTS `t_lrc_path`");
                // The callback list can be null when none were registered on the builder, so each
                // hook checks before looping.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase _db) {
                // The database handle is stored and the invalidation tracker set up before any
                // callback runs. A callback's onOpen can therefore already query through Room.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(@NonNull SupportSQLiteDatabase _db) {
                // Removes any FTS sync triggers before migration steps run; this schema declares
                // no FTS table.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
            }

            // Tables are checked in creation order, and the first mismatch is returned at once.
            // The failure therefore names only the first table that differs, and success is
            // reported only after all four match.
            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase _db) {
                RoomOpenHelper.ValidationResult _result;
                final HashMap<String, TableInfo.Column> _columns_t_download_info = new HashMap<String, TableInfo.Column>(15);
                _columns_t_download_info.put("taskId", new TableInfo.Column("taskId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_t_download_info.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The fourth argument is the column's position in the primary key, with 0 meaning
                // not part of it. Here albumId 1 and chapterSection 2 reproduce PRIMARY
                // KEY(albumId, chapterSection).
                _columns_t_download_info.put("albumId", new TableInfo.Column("albumId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_t_download_info.put("entityType", new TableInfo.Column("entityType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_t_download_info.put("chapterName", new TableInfo.Column("chapterName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_t_download_info.put("chapterId", new TableInfo.Column("chapterId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_t_download_info.put("chapterSection", new TableInfo.Column("chapterSection", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_t_download_info.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_t_download_info.put("sections", new TableInfo.Column("sections", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_t_download_info.put("isFree", new TableInfo.Column("isFree", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_t_download_info.put("audioLength", new TableInfo.Column("audioLength", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_t_download_info.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_t_download_info.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_t_download_info.put("bytesCount", new TableInfo.Column("bytesCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_t_download_info.put("downloadStatus", new TableInfo.Column("downloadStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The last argument is the entity class name, which appears only in the failure
                // message. The empty foreign key and index sets are compared like the columns.
                _result = check(_db, new TableInfo("t_download_info", _columns_t_download_info, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0)), "dalsanex.tingshu.hd.model.DownloadInfo");
                if (!_result.isValid) {
                    return _result;
                }
                final HashMap<String, TableInfo.Column> _columns_search_records = new HashMap<String, TableInfo.Column>(3);
                // The autoincrement id is the single key column, so it is position 1.
                _columns_search_records.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_search_records.put("query", new TableInfo.Column("query", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_search_records.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _result = check(_db, new TableInfo("search_records", _columns_search_records, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0)), "dalsanex.tingshu.hd.ui.search.model.SearchRecord");
                if (!_result.isValid) {
                    return _result;
                }
                final HashMap<String, TableInfo.Column> _columns_t_lrc_urged = new HashMap<String, TableInfo.Column>(4);
                _columns_t_lrc_urged.put("entityType", new TableInfo.Column("entityType", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_t_lrc_urged.put("entityId", new TableInfo.Column("entityId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_t_lrc_urged.put("chapterId", new TableInfo.Column("chapterId", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_t_lrc_urged.put("chapterSection", new TableInfo.Column("chapterSection", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
                _result = check(_db, new TableInfo("t_lrc_urged", _columns_t_lrc_urged, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0)), "dalsanex.tingshu.hd.mediaplayer.ai.model.LrcAddUrgedInfo");
                if (!_result.isValid) {
                    return _result;
                }
                final HashMap<String, TableInfo.Column> _columns_t_lrc_path = new HashMap<String, TableInfo.Column>(6);
                // Positions 1 and 2 give entityId then entityType, matching this table's own
                // PRIMARY KEY clause rather than t_lrc_urged's.
                _columns_t_lrc_path.put("entityId", new TableInfo.Column("entityId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_t_lrc_path.put("entityType", new TableInfo.Column("entityType", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_t_lrc_path.put("chapterId", new TableInfo.Column("chapterId", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_t_lrc_path.put("chapterSection", new TableInfo.Column("chapterSection", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_t_lrc_path.put("lrcType", new TableInfo.Column("lrcType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns_t_lrc_path.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _result = check(_db, new TableInfo("t_lrc_path", _columns_t_lrc_path, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0)), "app.lrc.LrcPathInfo");
                if (!_result.isValid) {
                    return _result;
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            private RoomOpenHelper.ValidationResult check(SupportSQLiteDatabase _db, TableInfo _info, String _entity) {
                // TableInfo.read describes the live table as SQLite reports it. A table that does
                // not exist reads with no columns, so it never equals the expected description.
                final TableInfo _existing = TableInfo.read(_db, _info.name);
                if (!_info.equals(_existing)) {
                    // The message lists the table, its entity class, then the expected and found
                    // descriptions. RoomOpenHelper refuses the open with it, which surfaces as an
                    // exception when the database is first used.
                    return new RoomOpenHelper.ValidationResult(false, _info.name + "(" + _entity + ").\n"
                            + " Expected:\n" + _info + "\n"
                            + " Found:\n" + _existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "f38f43ddd76f86cbda620c6efd847941", "f38f43ddd76f86cbda620c6efd847941");
        // The file name comes from the Room configuration. A null name gives an in-memory database
        // that disappears when closed.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @NonNull
    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // These names must match the CREATE statements exactly. The tracker maps each name to an
        // id and watches only the tables listed here.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "t_download_info", "search_records", "t_lrc_urged", "t_lrc_path");
    }

    @Override
    public void clearAllTables() {
        // Room throws here when called on the main thread, unless main-thread queries were allowed
        // on the builder.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The transaction goes through RoomDatabase rather than the raw database, so Room's
            // transaction handling, including invalidation tracking, covers the deletes.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `t_download_info`");
            _db.execSQL("DELETE FROM `search_records`");
            _db.execSQL("DELETE FROM `t_lrc_urged`");
            _db.execSQL("DELETE FROM `t_lrc_path`");
            // If any DELETE throws, this line is skipped, and endTransaction in the finally block
            // rolls back all four deletes together.
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A FULL checkpoint moves write-ahead-log content into the main file, so the following
            // VACUUM can shrink it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside an open transaction. When an outer transaction is still
            // active, the tables are emptied but the file is not compacted.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * The version 1 schema that the 1 to 2 auto-migration starts from is not in the tree, so no
     * migration is supplied: a version 1 file is dropped and recreated (the manager allows
     * destructive migration).
     */
    @Override
    @NonNull
    public List<Migration> getAutoMigrations(
            @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return new ArrayList<Migration>();
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    @NonNull
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO reports the type converter classes it needs, so Room can check that the builder
        // supplied them before use.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(DownloadInfoDao.class, DownloadInfoDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(SearchRecordDao.class, SearchRecordDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(LrcUrgedDao.class, LrcUrgedDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(LrcPathDao.class, LrcPathDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    // Uses double-checked creation: after the first call the volatile field is returned without
    // locking. The lock on this, shared with the other three getters, ensures that only one
    // DownloadInfoDao_Impl is ever built.
    @Override
    public DownloadInfoDao downloadInfoDao() {
        if (_downloadInfoDao != null) {
            return _downloadInfoDao;
        } else {
            synchronized(this) {
                if(_downloadInfoDao == null) {
                    _downloadInfoDao = new DownloadInfoDao_Impl(this);
                }
                return _downloadInfoDao;
            }
        }
    }

    @Override
    public SearchRecordDao searchRecordDao() {
        if (_searchRecordDao != null) {
            return _searchRecordDao;
        } else {
            synchronized(this) {
                if(_searchRecordDao == null) {
                    _searchRecordDao = new SearchRecordDao_Impl(this);
                }
                return _searchRecordDao;
            }
        }
    }

    @Override
    public LrcUrgedDao lrcUrgedDao() {
        if (_lrcUrgedDao != null) {
            return _lrcUrgedDao;
        } else {
            synchronized(this) {
                if(_lrcUrgedDao == null) {
                    _lrcUrgedDao = new LrcUrgedDao_Impl(this);
                }
                return _lrcUrgedDao;
            }
        }
    }

    @Override
    public LrcPathDao lrcPathDao() {
        if (_lrcPathDao != null) {
            return _lrcPathDao;
        } else {
            synchronized(this) {
                if(_lrcPathDao == null) {
                    _lrcPathDao = new LrcPathDao_Impl(this);
                }
                return _lrcPathDao;
            }
        }
    }
}
