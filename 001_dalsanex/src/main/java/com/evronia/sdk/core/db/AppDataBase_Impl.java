/*
 * Builds and runs a Room SQLite database of eight tables, and hands out one data-access object for
 * each. Room calls createOpenHelper, which wraps a RoomOpenHelper delegate in a
 * SupportSQLiteOpenHelper. When the database file is first opened, the delegate creates the tables
 * on a new file, runs the pre- and post-migration hooks around any version change, validates every
 * table against the expected schema, and finally stores the open database and starts the
 * invalidation tracker. createInvalidationTracker lists the same eight tables so that observers
 * hear about writes to them. The DAO getters build each DAO once, lazily, and all use this
 * instance as their lock.
 */
package com.evronia.sdk.core.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.evronia.sdk.core.db.dao.AlbumChapterListTableDao;
import com.evronia.sdk.core.db.dao.AlbumChapterListTableDao_Impl;
import com.evronia.sdk.core.db.dao.AlbumDetailDao;
import com.evronia.sdk.core.db.dao.AlbumDetailDao_Impl;
import com.evronia.sdk.core.db.dao.ApiJsonDataTableDao;
import com.evronia.sdk.core.db.dao.ApiJsonDataTableDao_Impl;
import com.evronia.sdk.core.db.dao.BuyInfoTableDao;
import com.evronia.sdk.core.db.dao.BuyInfoTableDao_Impl;
import com.evronia.sdk.core.db.dao.ChapterRecordTimeDao;
import com.evronia.sdk.core.db.dao.ChapterRecordTimeDao_Impl;
import com.evronia.sdk.core.db.dao.PlayQueueDao;
import com.evronia.sdk.core.db.dao.PlayQueueDao_Impl;
import com.evronia.sdk.core.db.dao.PlayRecordDao;
import com.evronia.sdk.core.db.dao.PlayRecordDao_Impl;
import com.evronia.sdk.core.db.dao.SyncRecentListenDao;
import com.evronia.sdk.core.db.dao.SyncRecentListenDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database class. Each volatile field below caches one DAO; it stays null until its
 * getter is first called.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
    // This field and the seven below are volatile so that a thread taking the unlocked fast path
    // in a getter sees a fully constructed DAO once the field is non-null.
    private volatile PlayRecordDao _playRecordDao;

    private volatile PlayQueueDao _playQueueDao;

    private volatile SyncRecentListenDao _syncRecentListenDao;

    private volatile BuyInfoTableDao _buyInfoTableDao;

    private volatile ChapterRecordTimeDao _chapterRecordTimeDao;

    private volatile AlbumDetailDao _albumDetailDao;

    private volatile AlbumChapterListTableDao _albumChapterListTableDao;

    private volatile ApiJsonDataTableDao _apiJsonDataTableDao;

    // Called by Room while the database is being built. It only wires the schema callback into a
    // helper; no file is opened here, and the delegate's hooks run later, when the helper first
    // opens the database.
    @NonNull
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
        // Schema version 2. Room compares this number with the version stored in the database
        // file, so raising it needs a matching Migration or a destructive fallback, or opening the
        // database fails.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            // Runs only when the file has no schema yet, or after dropAllTables during a
            // destructive migration. IF NOT EXISTS makes a second run over existing tables a no-op
            // instead of an error.
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
                // _id is an INTEGER PRIMARY KEY without NOT NULL, so inserting a null _id makes
                // SQLite assign a new row id. AUTOINCREMENT stops ids of deleted rows from being
                // reused.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `t_play_record` (`dataType` INTEGER NOT NULL, `playPos` INTEGER NOT NULL, `totalTime` INTEGER NOT NULL, `playUrl` TEXT, `dataJson` TEXT NOT NULL, `playListExtrasDataJson` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT)");
                // Same auto-id scheme as t_play_record, but here dataJson may be NULL, while it is
                // NOT NULL in t_play_record. Validation mirrors that difference.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `t_play_queue` (`dataType` INTEGER NOT NULL, `playUrl` TEXT, `dataJson` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT)");
                // Keyed by the pair (entityType, bookId), so the same bookId may appear once for
                // each entityType. A second insert with an existing pair conflicts, and the DAO's
                // conflict strategy decides the outcome.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `t_user_recent` (`bookId` INTEGER NOT NULL, `updateState` INTEGER NOT NULL, `name` TEXT, `sum` INTEGER NOT NULL, `listpos` INTEGER NOT NULL, `pagenum` INTEGER NOT NULL, `playpos` INTEGER NOT NULL, `id` INTEGER NOT NULL, `sonId` INTEGER NOT NULL, `entityType` INTEGER NOT NULL, `date` TEXT, `modifyTime` INTEGER NOT NULL, `cover` TEXT, `source` INTEGER NOT NULL, `userNick` TEXT, `userId` INTEGER NOT NULL, `updateType` INTEGER NOT NULL, `addSum` INTEGER NOT NULL, `playCountTime` INTEGER NOT NULL, `tags` TEXT, PRIMARY KEY(`entityType`, `bookId`))");
                // The three-part key keeps one purchase-info row per user, entity type and entity
                // id. For example, (userId 7, entityType 1, entityId 300) and (userId 8,
                // entityType 1, entityId 300) are separate rows.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `t_buy_info` (`userId` INTEGER NOT NULL, `entityId` INTEGER NOT NULL, `entityType` INTEGER NOT NULL, `buys` TEXT, `canUseTicket` INTEGER NOT NULL, `ticketLimit` INTEGER NOT NULL, `usedTicket` INTEGER NOT NULL, `limitAmountTicket` TEXT, `choosePrice` INTEGER NOT NULL, `vipMinimumPrice` INTEGER NOT NULL, `canUnlock` INTEGER NOT NULL, `unlockLeftSectionNum` INTEGER NOT NULL, `unlockMaxSectionNum` INTEGER NOT NULL, `hasFreeListenCard` INTEGER NOT NULL, PRIMARY KEY(`userId`, `entityType`, `entityId`))");
                // The key order is entityType, albumId, resourceId, userId. Validation records key
                // positions 1 to 4 for these columns. userId is TEXT here, while it is INTEGER
                // in t_user_recent and t_buy_info.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `t_chapter_record_time` (`albumId` INTEGER NOT NULL, `entityType` INTEGER NOT NULL, `resourceId` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `recordTime` INTEGER NOT NULL, `userId` TEXT, `tt` TEXT, PRIMARY KEY(`entityType`, `albumId`, `resourceId`, `userId`))");
                // `order` is back-quoted because ORDER is an SQL keyword. Columns declared without
                // NOT NULL, such as contentState, length, price and isCollected, accept NULL, and
                // validation expects exactly that nullability.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `t_album_detail` (`albumId` INTEGER NOT NULL, `entityType` INTEGER NOT NULL, `name` TEXT, `contentState` INTEGER, `typeName` TEXT, `description` TEXT, `author` TEXT, `announcer` TEXT, `announcerList` TEXT, `coverUrl` TEXT, `length` INTEGER, `sections` INTEGER, `score` TEXT, `price` REAL, `payType` INTEGER, `isOnline` INTEGER NOT NULL, `playCount` INTEGER NOT NULL, `collectionCount` INTEGER NOT NULL, `isFree` INTEGER, `recReason` TEXT, `shortRecReason` TEXT, `vipLibrary` INTEGER NOT NULL, `limitedFreeStartTime` TEXT, `limitedFreeEndTime` TEXT, `isCollected` INTEGER, `order` INTEGER NOT NULL, PRIMARY KEY(`albumId`, `entityType`))");
                // Holds one data text per (albumId, entityType) pair.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `t_chapter_list_table` (`albumId` INTEGER NOT NULL, `entityType` INTEGER NOT NULL, `data` TEXT, PRIMARY KEY(`albumId`, `entityType`))");
                // Keyed by a single text column that is NOT NULL, unlike the nullable text key
                // part in t_chapter_record_time.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `t_api_json_data_table` (`jsonKey` TEXT NOT NULL, `data` TEXT, `version` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`jsonKey`))");
                // Room's own bookkeeping table. On later opens, Room reads the identity hash
                // stored here to detect a schema that differs from this code.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id keeps a single row, so re-running
                // createAllTables overwrites the hash instead of failing. The stored hash must
                // equal the first hash string passed to RoomOpenHelper below.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0432b064cca98dd0005851e50bb480cc')");
            }

            // Used when Room falls back to a destructive migration. It drops only the eight entity
            // tables and leaves room_master_table alone; RoomOpenHelper then recreates the tables
            // through createAllTables.
            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `t_play_record`");
                _db.execSQL("DROP TABLE IF EXISTS `t_play_queue`");
                _db.execSQL("DROP TABLE IF EXISTS `t_user_recent`");
                _db.execSQL("DROP TABLE IF EXISTS `t_buy_info`");
                _db.execSQL("DROP TABLE IF EXISTS `t_chapter_record_time`");
                _db.execSQL("DROP TABLE IF EXISTS `t_album_detail`");
                _db.execSQL("DROP TABLE IF EXISTS `t_chapter_list_table`");
                _db.execSQL("DROP TABLE IF EXISTS `t_api_json_data_table`");
                // mCallbacks comes from RoomDatabase and is null when no callbacks were added to
                // the builder. Callbacks hear of the destructive migration only after all tables
                // are gone, in the order they were added.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Fires once, after createAllTables has run on a new file. It forwards the event to
            // each registered callback in the order they were added.
            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Runs on every open, after creation, migration and validation have succeeded.
            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase _db) {
                // Storing the handle here lets RoomDatabase's own methods and the DAOs reach the
                // open database.
                mDatabase = _db;
                // The tracker is set up before any callback runs, so it is ready before callback
                // code touches the database.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Clears Room's FTS content-sync triggers before any Migration runs, so a migration
            // cannot trip over them.
            @Override
            public void onPreMigrate(@NonNull SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Nothing needs restoring after a migration, because the schema has no FTS tables or
            // views.
            @Override
            public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
            }

            // RoomOpenHelper calls this after migrations, among other checks, and fails the open
            // with the returned message when the result is invalid. Tables are checked in creation
            // order, and the first mismatch returns at once, so later tables go unchecked in that
            // run.
            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase _db) {
                // Each Column records the name, declared type, notNull flag, primary-key position
                // (0 means not in the key), default value and origin. TableInfo compares columns
                // by name, type affinity, nullability and key position.
                final HashMap<String, TableInfo.Column> _columnsTPlayRecord = new HashMap<String, TableInfo.Column>(7);
                _columnsTPlayRecord.put("dataType", new TableInfo.Column("dataType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTPlayRecord.put("playPos", new TableInfo.Column("playPos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTPlayRecord.put("totalTime", new TableInfo.Column("totalTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTPlayRecord.put("playUrl", new TableInfo.Column("playUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTPlayRecord.put("dataJson", new TableInfo.Column("dataJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTPlayRecord.put("playListExtrasDataJson", new TableInfo.Column("playListExtrasDataJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // notNull is false with key position 1. This matches the CREATE statement, which
                // declares _id as INTEGER PRIMARY KEY without NOT NULL.
                _columnsTPlayRecord.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                // Both sets are empty because the CREATE statement declares no foreign keys or
                // indices. Adding an index to one side only would make validation fail.
                final HashSet<TableInfo.ForeignKey> _foreignKeysTPlayRecord = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTPlayRecord = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTPlayRecord = new TableInfo("t_play_record", _columnsTPlayRecord, _foreignKeysTPlayRecord, _indicesTPlayRecord);
                // Reads the table as it exists in the file. A missing table comes back with no
                // columns, so the equals check fails and validation reports it.
                final TableInfo _existingTPlayRecord = TableInfo.read(_db, "t_play_record");
                if (!_infoTPlayRecord.equals(_existingTPlayRecord)) {
                    // The message names the table and its entity class, then prints both the
                    // expected and the found schema, which is what appears when an open fails.
                    return new RoomOpenHelper.ValidationResult(false, "t_play_record(com.evronia.sdk.core.db.model.PlayRecordTable).\n"
                            + " Expected:\n" + _infoTPlayRecord + "\n"
                            + " Found:\n" + _existingTPlayRecord);
                }
                // Four columns: the same auto _id as t_play_record, with dataType as the only NOT
                // NULL data column.
                final HashMap<String, TableInfo.Column> _columnsTPlayQueue = new HashMap<String, TableInfo.Column>(4);
                _columnsTPlayQueue.put("dataType", new TableInfo.Column("dataType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTPlayQueue.put("playUrl", new TableInfo.Column("playUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // notNull false here matches the nullable dataJson in this table's CREATE
                // statement.
                _columnsTPlayQueue.put("dataJson", new TableInfo.Column("dataJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTPlayQueue.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTPlayQueue = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTPlayQueue = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTPlayQueue = new TableInfo("t_play_queue", _columnsTPlayQueue, _foreignKeysTPlayQueue, _indicesTPlayQueue);
                final TableInfo _existingTPlayQueue = TableInfo.read(_db, "t_play_queue");
                if (!_infoTPlayQueue.equals(_existingTPlayQueue)) {
                    return new RoomOpenHelper.ValidationResult(false, "t_play_queue(com.evronia.sdk.core.db.model.PlayQueueTable).\n"
                            + " Expected:\n" + _infoTPlayQueue + "\n"
                            + " Found:\n" + _existingTPlayQueue);
                }
                // Twenty columns. Key positions follow the PRIMARY KEY clause, not the order in
                // which columns are declared.
                final HashMap<String, TableInfo.Column> _columnsTUserRecent = new HashMap<String, TableInfo.Column>(20);
                // bookId is declared first but gets position 2, because the key clause lists
                // entityType first (position 1).
                _columnsTUserRecent.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserRecent.put("updateState", new TableInfo.Column("updateState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserRecent.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserRecent.put("sum", new TableInfo.Column("sum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserRecent.put("listpos", new TableInfo.Column("listpos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserRecent.put("pagenum", new TableInfo.Column("pagenum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserRecent.put("playpos", new TableInfo.Column("playpos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserRecent.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserRecent.put("sonId", new TableInfo.Column("sonId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserRecent.put("entityType", new TableInfo.Column("entityType", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserRecent.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserRecent.put("modifyTime", new TableInfo.Column("modifyTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserRecent.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserRecent.put("source", new TableInfo.Column("source", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserRecent.put("userNick", new TableInfo.Column("userNick", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Here userId is INTEGER and NOT NULL, unlike the text userId in
                // t_chapter_record_time.
                _columnsTUserRecent.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserRecent.put("updateType", new TableInfo.Column("updateType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserRecent.put("addSum", new TableInfo.Column("addSum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserRecent.put("playCountTime", new TableInfo.Column("playCountTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserRecent.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTUserRecent = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTUserRecent = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTUserRecent = new TableInfo("t_user_recent", _columnsTUserRecent, _foreignKeysTUserRecent, _indicesTUserRecent);
                final TableInfo _existingTUserRecent = TableInfo.read(_db, "t_user_recent");
                if (!_infoTUserRecent.equals(_existingTUserRecent)) {
                    return new RoomOpenHelper.ValidationResult(false, "t_user_recent(com.evronia.sdk.core.db.model.SyncRecentListen).\n"
                            + " Expected:\n" + _infoTUserRecent + "\n"
                            + " Found:\n" + _existingTUserRecent);
                }
                // Fourteen columns, with a three-part key: userId at position 1, entityType at 2,
                // entityId at 3.
                final HashMap<String, TableInfo.Column> _columnsTBuyInfo = new HashMap<String, TableInfo.Column>(14);
                _columnsTBuyInfo.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                // entityId is declared before entityType, yet it takes position 3, as it is last
                // in PRIMARY KEY(`userId`, `entityType`, `entityId`).
                _columnsTBuyInfo.put("entityId", new TableInfo.Column("entityId", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBuyInfo.put("entityType", new TableInfo.Column("entityType", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBuyInfo.put("buys", new TableInfo.Column("buys", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBuyInfo.put("canUseTicket", new TableInfo.Column("canUseTicket", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBuyInfo.put("ticketLimit", new TableInfo.Column("ticketLimit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBuyInfo.put("usedTicket", new TableInfo.Column("usedTicket", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBuyInfo.put("limitAmountTicket", new TableInfo.Column("limitAmountTicket", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBuyInfo.put("choosePrice", new TableInfo.Column("choosePrice", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBuyInfo.put("vipMinimumPrice", new TableInfo.Column("vipMinimumPrice", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBuyInfo.put("canUnlock", new TableInfo.Column("canUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBuyInfo.put("unlockLeftSectionNum", new TableInfo.Column("unlockLeftSectionNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBuyInfo.put("unlockMaxSectionNum", new TableInfo.Column("unlockMaxSectionNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBuyInfo.put("hasFreeListenCard", new TableInfo.Column("hasFreeListenCard", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTBuyInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTBuyInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTBuyInfo = new TableInfo("t_buy_info", _columnsTBuyInfo, _foreignKeysTBuyInfo, _indicesTBuyInfo);
                final TableInfo _existingTBuyInfo = TableInfo.read(_db, "t_buy_info");
                if (!_infoTBuyInfo.equals(_existingTBuyInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "t_buy_info(com.evronia.sdk.core.db.model.BuyInfoTable).\n"
                            + " Expected:\n" + _infoTBuyInfo + "\n"
                            + " Found:\n" + _existingTBuyInfo);
                }
                // Seven columns. The four key positions must match the PRIMARY KEY clause exactly,
                // or equals fails even when types agree.
                final HashMap<String, TableInfo.Column> _columnsTChapterRecordTime = new HashMap<String, TableInfo.Column>(7);
                // Position 2 for albumId follows the key order entityType, albumId, resourceId, userId.
                _columnsTChapterRecordTime.put("albumId", new TableInfo.Column("albumId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTChapterRecordTime.put("entityType", new TableInfo.Column("entityType", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTChapterRecordTime.put("resourceId", new TableInfo.Column("resourceId", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTChapterRecordTime.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTChapterRecordTime.put("recordTime", new TableInfo.Column("recordTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // A nullable TEXT column at key position 4, matching a CREATE statement that gives
                // userId no NOT NULL.
                _columnsTChapterRecordTime.put("userId", new TableInfo.Column("userId", "TEXT", false, 4, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTChapterRecordTime.put("tt", new TableInfo.Column("tt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTChapterRecordTime = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTChapterRecordTime = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTChapterRecordTime = new TableInfo("t_chapter_record_time", _columnsTChapterRecordTime, _foreignKeysTChapterRecordTime, _indicesTChapterRecordTime);
                final TableInfo _existingTChapterRecordTime = TableInfo.read(_db, "t_chapter_record_time");
                if (!_infoTChapterRecordTime.equals(_existingTChapterRecordTime)) {
                    return new RoomOpenHelper.ValidationResult(false, "t_chapter_record_time(com.evronia.sdk.core.db.model.ChapterRecordTimeTable).\n"
                            + " Expected:\n" + _infoTChapterRecordTime + "\n"
                            + " Found:\n" + _existingTChapterRecordTime);
                }
                // Twenty-six columns. Each column declared without NOT NULL in the CREATE
                // statement must appear with notNull false here, and the others with true.
                final HashMap<String, TableInfo.Column> _columnsTAlbumDetail = new HashMap<String, TableInfo.Column>(26);
                _columnsTAlbumDetail.put("albumId", new TableInfo.Column("albumId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAlbumDetail.put("entityType", new TableInfo.Column("entityType", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAlbumDetail.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAlbumDetail.put("contentState", new TableInfo.Column("contentState", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAlbumDetail.put("typeName", new TableInfo.Column("typeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAlbumDetail.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAlbumDetail.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAlbumDetail.put("announcer", new TableInfo.Column("announcer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAlbumDetail.put("announcerList", new TableInfo.Column("announcerList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAlbumDetail.put("coverUrl", new TableInfo.Column("coverUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAlbumDetail.put("length", new TableInfo.Column("length", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAlbumDetail.put("sections", new TableInfo.Column("sections", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAlbumDetail.put("score", new TableInfo.Column("score", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The only REAL column in the schema. Its affinity is compared too, so changing
                // its declared type means changing both this entry and the CREATE statement.
                _columnsTAlbumDetail.put("price", new TableInfo.Column("price", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAlbumDetail.put("payType", new TableInfo.Column("payType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAlbumDetail.put("isOnline", new TableInfo.Column("isOnline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAlbumDetail.put("playCount", new TableInfo.Column("playCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAlbumDetail.put("collectionCount", new TableInfo.Column("collectionCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAlbumDetail.put("isFree", new TableInfo.Column("isFree", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAlbumDetail.put("recReason", new TableInfo.Column("recReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAlbumDetail.put("shortRecReason", new TableInfo.Column("shortRecReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAlbumDetail.put("vipLibrary", new TableInfo.Column("vipLibrary", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAlbumDetail.put("limitedFreeStartTime", new TableInfo.Column("limitedFreeStartTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAlbumDetail.put("limitedFreeEndTime", new TableInfo.Column("limitedFreeEndTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAlbumDetail.put("isCollected", new TableInfo.Column("isCollected", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The map key and column name are the plain word order. Quoting is needed only
                // inside SQL text.
                _columnsTAlbumDetail.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTAlbumDetail = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTAlbumDetail = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTAlbumDetail = new TableInfo("t_album_detail", _columnsTAlbumDetail, _foreignKeysTAlbumDetail, _indicesTAlbumDetail);
                final TableInfo _existingTAlbumDetail = TableInfo.read(_db, "t_album_detail");
                if (!_infoTAlbumDetail.equals(_existingTAlbumDetail)) {
                    return new RoomOpenHelper.ValidationResult(false, "t_album_detail(com.evronia.sdk.model.resource.album.AlbumDetail).\n"
                            + " Expected:\n" + _infoTAlbumDetail + "\n"
                            + " Found:\n" + _existingTAlbumDetail);
                }
                // Three columns, with key (albumId at 1, entityType at 2), matching the CREATE
                // statement's key order.
                final HashMap<String, TableInfo.Column> _columnsTChapterListTable = new HashMap<String, TableInfo.Column>(3);
                _columnsTChapterListTable.put("albumId", new TableInfo.Column("albumId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTChapterListTable.put("entityType", new TableInfo.Column("entityType", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTChapterListTable.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTChapterListTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTChapterListTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTChapterListTable = new TableInfo("t_chapter_list_table", _columnsTChapterListTable, _foreignKeysTChapterListTable, _indicesTChapterListTable);
                final TableInfo _existingTChapterListTable = TableInfo.read(_db, "t_chapter_list_table");
                if (!_infoTChapterListTable.equals(_existingTChapterListTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "t_chapter_list_table(com.evronia.sdk.core.db.model.AlbumChapterListTable).\n"
                            + " Expected:\n" + _infoTChapterListTable + "\n"
                            + " Found:\n" + _existingTChapterListTable);
                }
                // Four columns. jsonKey is the sole key column and is NOT NULL, which is why
                // notNull is true at position 1.
                final HashMap<String, TableInfo.Column> _columnsTApiJsonDataTable = new HashMap<String, TableInfo.Column>(4);
                _columnsTApiJsonDataTable.put("jsonKey", new TableInfo.Column("jsonKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTApiJsonDataTable.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTApiJsonDataTable.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTApiJsonDataTable.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTApiJsonDataTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTApiJsonDataTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTApiJsonDataTable = new TableInfo("t_api_json_data_table", _columnsTApiJsonDataTable, _foreignKeysTApiJsonDataTable, _indicesTApiJsonDataTable);
                final TableInfo _existingTApiJsonDataTable = TableInfo.read(_db, "t_api_json_data_table");
                if (!_infoTApiJsonDataTable.equals(_existingTApiJsonDataTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "t_api_json_data_table(com.evronia.sdk.core.db.model.ApiJsonDataTable).\n"
                            + " Expected:\n" + _infoTApiJsonDataTable + "\n"
                            + " Found:\n" + _existingTApiJsonDataTable);
                }
                // Reached only when all eight tables matched.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "0432b064cca98dd0005851e50bb480cc", "7ebf322a7b8171998b77c358446a80e1");
        // The name comes from the Room configuration. A null name gives an in-memory database, so
        // nothing is written to a file.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory comes from the configuration. Room uses its default factory unless one was
        // supplied to the builder.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    // Lists the tables whose writes notify observers. The shadow-table map is empty because there
    // are no FTS tables, and the view map is empty because there are no views. A table left out of
    // this list would not trigger observers when changed.
    @NonNull
    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "t_play_record","t_play_queue","t_user_recent","t_buy_info","t_chapter_record_time","t_album_detail","t_chapter_list_table","t_api_json_data_table");
    }

    // Deletes every row from the eight tables but keeps their schemas and room_master_table.
    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Going through RoomDatabase's transaction methods, not _db directly, lets Room keep
            // the invalidation tracker in step, so observers hear of the deletes.
            super.beginTransaction();
            // DELETE keeps the AUTOINCREMENT counter. If the highest _id ever used was 57, the
            // next insert after clearing still gets 58.
            _db.execSQL("DELETE FROM `t_play_record`");
            _db.execSQL("DELETE FROM `t_play_queue`");
            _db.execSQL("DELETE FROM `t_user_recent`");
            _db.execSQL("DELETE FROM `t_buy_info`");
            _db.execSQL("DELETE FROM `t_chapter_record_time`");
            _db.execSQL("DELETE FROM `t_album_detail`");
            _db.execSQL("DELETE FROM `t_chapter_list_table`");
            _db.execSQL("DELETE FROM `t_api_json_data_table`");
            // If any DELETE throws, this line is skipped, and endTransaction rolls back every
            // delete.
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs even on failure. Within an outer transaction, it only closes
            // this nested level.
            super.endTransaction();
            // Checkpointing after the transaction moves write-ahead-log pages into the main file
            // before VACUUM. The cursor is closed at once, as only the side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction. If the caller still holds an outer
            // transaction, the file is not compacted, and the deletes remain.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    // Returns an empty list, so no schema change is handled automatically. A version bump needs a
    // Migration supplied to the builder, or a destructive fallback. The specs map is ignored.
    @Override
    @NonNull
    public List<Migration> getAutoMigrations(
            @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    @NonNull
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(PlayRecordDao.class, PlayRecordDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(PlayQueueDao.class, PlayQueueDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(SyncRecentListenDao.class, SyncRecentListenDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(BuyInfoTableDao.class, BuyInfoTableDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ChapterRecordTimeDao.class, ChapterRecordTimeDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(AlbumDetailDao.class, AlbumDetailDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(AlbumChapterListTableDao.class, AlbumChapterListTableDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ApiJsonDataTableDao.class, ApiJsonDataTableDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    // Double-checked locking. After the first call, the fast path returns the cached DAO without a
    // lock; otherwise the field is checked again under the lock, so two racing threads get the
    // same instance.
    @Override
    public PlayRecordDao getPlayRecordDao() {
        if (_playRecordDao != null) {
            return _playRecordDao;
        } else {
            // All eight getters lock this same object, so the first creation of one DAO briefly
            // blocks the first creation of another. Calls that find a cached DAO are not blocked.
            synchronized(this) {
                // The second check is needed because another thread may have created the DAO
                // between the unlocked read and taking the lock.
                if(_playRecordDao == null) {
                    // The DAO receives this database, which it uses for its queries and
                    // transactions.
                    _playRecordDao = new PlayRecordDao_Impl(this);
                }
                return _playRecordDao;
            }
        }
    }

    // Same lazy, once-only creation as getPlayRecordDao, cached in _playQueueDao.
    @Override
    public PlayQueueDao getPlayQueueDao() {
        if (_playQueueDao != null) {
            return _playQueueDao;
        } else {
            synchronized(this) {
                if(_playQueueDao == null) {
                    _playQueueDao = new PlayQueueDao_Impl(this);
                }
                // Returning inside the lock hands back the instance just written, or the one
                // another thread wrote first.
                return _playQueueDao;
            }
        }
    }

    // Same pattern, cached in _syncRecentListenDao. Repeated calls return the same object.
    @Override
    public SyncRecentListenDao getSyncRecentListenDao() {
        if (_syncRecentListenDao != null) {
            return _syncRecentListenDao;
        } else {
            synchronized(this) {
                if(_syncRecentListenDao == null) {
                    _syncRecentListenDao = new SyncRecentListenDao_Impl(this);
                }
                return _syncRecentListenDao;
            }
        }
    }

    // Same pattern for the purchase-info DAO, cached in _buyInfoTableDao.
    @Override
    public BuyInfoTableDao getBuyInfoTableDao() {
        if (_buyInfoTableDao != null) {
            return _buyInfoTableDao;
        } else {
            synchronized(this) {
                if(_buyInfoTableDao == null) {
                    _buyInfoTableDao = new BuyInfoTableDao_Impl(this);
                }
                return _buyInfoTableDao;
            }
        }
    }

    // Same pattern, cached in _chapterRecordTimeDao.
    @Override
    public ChapterRecordTimeDao getChapterRecordTimeDao() {
        if (_chapterRecordTimeDao != null) {
            return _chapterRecordTimeDao;
        } else {
            synchronized(this) {
                if(_chapterRecordTimeDao == null) {
                    _chapterRecordTimeDao = new ChapterRecordTimeDao_Impl(this);
                }
                return _chapterRecordTimeDao;
            }
        }
    }

    // Same pattern, cached in _albumDetailDao.
    @Override
    public AlbumDetailDao getAlbumDetailDao() {
        if (_albumDetailDao != null) {
            return _albumDetailDao;
        } else {
            synchronized(this) {
                if(_albumDetailDao == null) {
                    _albumDetailDao = new AlbumDetailDao_Impl(this);
                }
                return _albumDetailDao;
            }
        }
    }

    // Same pattern, cached in _albumChapterListTableDao.
    @Override
    public AlbumChapterListTableDao getChapterListTableDao() {
        if (_albumChapterListTableDao != null) {
            return _albumChapterListTableDao;
        } else {
            synchronized(this) {
                if(_albumChapterListTableDao == null) {
                    _albumChapterListTableDao = new AlbumChapterListTableDao_Impl(this);
                }
                return _albumChapterListTableDao;
            }
        }
    }

    // Same pattern for the last DAO, cached in _apiJsonDataTableDao. Like the others, it is never
    // reset once set.
    @Override
    public ApiJsonDataTableDao getApiJsonDataTableDao() {
        if (_apiJsonDataTableDao != null) {
            return _apiJsonDataTableDao;
        } else {
            synchronized(this) {
                if(_apiJsonDataTableDao == null) {
                    _apiJsonDataTableDao = new ApiJsonDataTableDao_Impl(this);
                }
                return _apiJsonDataTableDao;
            }
        }
    }
}
