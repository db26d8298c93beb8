/*
 * Reads and writes rows of the t_user_recent table as SyncRecentListen objects over a
 * RoomDatabase. The constructor builds reusable write statements once: an insert-or-replace, a
 * delete and an update keyed on entityType plus bookId, and three fixed DELETE statements. Each
 * write borrows one of these, binds its arguments and runs it inside a transaction that commits
 * only if no exception escapes. Each read acquires a pooled query, runs it, and copies every
 * cursor row column by column into a new SyncRecentListen; one TagListConverter instance turns the
 * tags column between its stored string and its object form in both directions. Each read and
 * write method first checks that the caller is not inside a suspending transaction.
 */
package com.evronia.sdk.core.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evronia.sdk.core.db.converter.TagListConverter;
import com.evronia.sdk.core.db.model.SyncRecentListen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements SyncRecentListenDao against one RoomDatabase. Every public method is self-contained:
 * it opens and closes its own transaction or cursor, so callers need no particular call order. The
 * only state kept between calls is the set of prepared statements and the converter created in the
 * constructor.
 */
public final class SyncRecentListenDao_Impl implements SyncRecentListenDao {
  /**
   * Database that owns every statement, cursor and transaction used below; all methods begin and
   * end their transactions on this object.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole SyncRecentListen with INSERT OR REPLACE, so inserting an entity whose unique
   * key already exists replaces that row instead of failing.
   */
  private final EntityInsertionAdapter<SyncRecentListen> __insertionAdapterOfSyncRecentListen;

  /**
   * Single converter shared by both bind methods and all readers, so tags are written and read
   * back through the same pair of conversions.
   */
  private final TagListConverter __tagListConverter = new TagListConverter();

  /**
   * Deletes a row matched only by the entity's entityType and bookId; userId plays no part in the
   * match, so one call can remove a row belonging to any user.
   */
  private final EntityDeletionOrUpdateAdapter<SyncRecentListen> __deletionAdapterOfSyncRecentListen;

  /**
   * Rewrites every column of the row matched by entityType and bookId, taking all new values from
   * the passed entity.
   */
  private final EntityDeletionOrUpdateAdapter<SyncRecentListen> __updateAdapterOfSyncRecentListen;

  /**
   * Reusable DELETE matching userId, entityType and bookId together, used by delete(long, int,
   * long).
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Reusable DELETE matching userId and the id column, used by delete(long, long).
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete_1;

  /**
   * Reusable DELETE with no WHERE clause; running it empties the table for all users.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteTable;

  /**
   * Only creates the adapters and statement holders; the SQL strings are handed over through
   * createQuery when the database first needs each statement, and nothing is executed here.
   */
  public SyncRecentListenDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The order of the 20 column names in this INSERT fixes the bind positions used in bind below:
    // position 1 is bookId, position 20 is tags.
    this.__insertionAdapterOfSyncRecentListen = new EntityInsertionAdapter<SyncRecentListen>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE makes SQLite delete any existing row that would clash on a uniqueness
        // constraint and then insert the new one, so this behaves as an upsert for the whole
        // entity.
        return "INSERT OR REPLACE INTO `t_user_recent` (`bookId`,`updateState`,`name`,`sum`,`listpos`,`pagenum`,`playpos`,`id`,`sonId`,`entityType`,`date`,`modifyTime`,`cover`,`source`,`userNick`,`userId`,`updateType`,`addSum`,`playCountTime`,`tags`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final SyncRecentListen value) {
        stmt.bindLong(1, value.getBookId());
        stmt.bindLong(2, value.getUpdateState());
        // String fields may be null, so each gets an explicit bindNull; integer fields are bound
        // with bindLong without any null check.
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        // Int getters such as getSum widen to long for bindLong; the readers later take them back
        // with getInt.
        stmt.bindLong(4, value.getSum());
        stmt.bindLong(5, value.getListpos());
        stmt.bindLong(6, value.getPagenum());
        stmt.bindLong(7, value.getPlaypos());
        stmt.bindLong(8, value.getId());
        stmt.bindLong(9, value.getSonId());
        stmt.bindLong(10, value.getEntityType());
        if (value.getDate() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDate());
        }
        stmt.bindLong(12, value.getModifyTime());
        if (value.getCover() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCover());
        }
        stmt.bindLong(14, value.getSource());
        if (value.getUserNick() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUserNick());
        }
        stmt.bindLong(16, value.getUserId());
        stmt.bindLong(17, value.getUpdateType());
        stmt.bindLong(18, value.getAddSum());
        stmt.bindLong(19, value.getPlayCountTime());
        // Tags are stored as the string produced by TagListConverter; if the converter returns
        // null, the column is written as SQL NULL rather than as a string.
        final String _tmp = __tagListConverter.convertToDatabaseValue(value.getTags());
        if (_tmp == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp);
        }
      }
    };
    // Used by delete(SyncRecentListen); only the two key fields of the passed entity are read, so
    // every other field in it may hold any value.
    this.__deletionAdapterOfSyncRecentListen = new EntityDeletionOrUpdateAdapter<SyncRecentListen>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches on entityType first and bookId second, the same order in which bind fills
        // positions 1 and 2.
        return "DELETE FROM `t_user_recent` WHERE `entityType` = ? AND `bookId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final SyncRecentListen value) {
        // Example: an entity with entityType 3 and bookId 42 binds 3 at position 1 and 42 at
        // position 2 and removes every row with that pair.
        stmt.bindLong(1, value.getEntityType());
        stmt.bindLong(2, value.getBookId());
      }
    };
    // Used by update(SyncRecentListen); it writes all columns, so any field left unset on the
    // passed entity overwrites the stored value with that field's current contents.
    this.__updateAdapterOfSyncRecentListen = new EntityDeletionOrUpdateAdapter<SyncRecentListen>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The 20 SET placeholders come first and the two WHERE placeholders last, giving 22 bind
        // positions. OR REPLACE lets SQLite remove a conflicting row on any uniqueness constraint
        // instead of aborting the update.
        return "UPDATE OR REPLACE `t_user_recent` SET `bookId` = ?,`updateState` = ?,`name` = ?,`sum` = ?,`listpos` = ?,`pagenum` = ?,`playpos` = ?,`id` = ?,`sonId` = ?,`entityType` = ?,`date` = ?,`modifyTime` = ?,`cover` = ?,`source` = ?,`userNick` = ?,`userId` = ?,`updateType` = ?,`addSum` = ?,`playCountTime` = ?,`tags` = ? WHERE `entityType` = ? AND `bookId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final SyncRecentListen value) {
        // Positions 1 to 20 mirror the insertion adapter's bind exactly, value for value, so the
        // two must change together.
        stmt.bindLong(1, value.getBookId());
        stmt.bindLong(2, value.getUpdateState());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.getSum());
        stmt.bindLong(5, value.getListpos());
        stmt.bindLong(6, value.getPagenum());
        stmt.bindLong(7, value.getPlaypos());
        stmt.bindLong(8, value.getId());
        stmt.bindLong(9, value.getSonId());
        stmt.bindLong(10, value.getEntityType());
        if (value.getDate() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDate());
        }
        stmt.bindLong(12, value.getModifyTime());
        if (value.getCover() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCover());
        }
        stmt.bindLong(14, value.getSource());
        if (value.getUserNick() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUserNick());
        }
        stmt.bindLong(16, value.getUserId());
        stmt.bindLong(17, value.getUpdateType());
        stmt.bindLong(18, value.getAddSum());
        stmt.bindLong(19, value.getPlayCountTime());
        // Tags go through the same converter as on insert, so an updated row can be read back by
        // the same readers.
        final String _tmp = __tagListConverter.convertToDatabaseValue(value.getTags());
        if (_tmp == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp);
        }
        // Positions 21 and 22 feed the WHERE clause. Because they come from the same entity as
        // positions 10 and 1, the update never changes a row's entityType or bookId, only the
        // other columns.
        stmt.bindLong(21, value.getEntityType());
        stmt.bindLong(22, value.getBookId());
      }
    };
    // Parameter order in the SQL is userId, entityType, bookId, and delete(long, int, long) binds
    // its arguments in exactly that order.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM t_user_recent WHERE userId = ? AND entityType = ? AND bookId = ?";
        return _query;
      }
    };
    // Here id means the table's id column, not bookId; the match also requires userId.
    this.__preparedStmtOfDelete_1 = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM t_user_recent WHERE userId = ? AND id = ?";
        return _query;
      }
    };
    // Takes no parameters, so the statement is acquired and executed with no binding step.
    this.__preparedStmtOfDeleteTable = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM t_user_recent";
        return _query;
      }
    };
  }

  /**
   * Stores the entity, replacing any row with a clashing unique key. A null entity is passed
   * straight to the adapter; nothing here checks it.
   */
  @Override
  public void insert(final SyncRecentListen data) {
    // Throws if called from inside a suspending transaction on this thread, where this blocking
    // call must not run.
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction. If it is called inside an outer transaction, it
    // joins that transaction and commits only when the outer one does.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSyncRecentListen.insert(data);
      // Marks success only after the insert returns; if the insert throws, this line is skipped
      // and endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, even on failure, so the database is never left with an open
      // transaction after this method.
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row whose entityType and bookId equal those of the entity; no error occurs when no
   * row matches.
   */
  @Override
  public void delete(final SyncRecentListen data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the two key fields and executes the DELETE; the count of affected rows it
      // yields is not returned to the caller.
      __deletionAdapterOfSyncRecentListen.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites the stored row that has this entity's entityType and bookId; when no row matches,
   * nothing is written and no row is created.
   */
  @Override
  public void update(final SyncRecentListen data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, the number of updated rows is dropped, so a caller cannot tell from this
      // method whether any row existed.
      __updateAdapterOfSyncRecentListen.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes at most the rows that match all three values; with no match the call does nothing.
   * Argument order here is uid, entityType, bookId, unlike selectByKey.
   */
  @Override
  public void delete(final long uid, final int entityType, final long bookId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement; it must be given back with release when
    // finished so that later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    // Arguments are bound before the transaction opens; the numbers 1 to 3 follow the placeholder
    // order in the DELETE text.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, uid);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, entityType);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, bookId);
    // The outer try guarantees release of the shared statement; the inner try guarantees the
    // transaction is ended. Both run even if the delete throws.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Returning the statement after every call lets later calls reuse it instead of compiling
      // the SQL again.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Deletes by the id column within one user; example: uid 7 and id 15 remove only rows with
   * userId 7 and id 15.
   */
  @Override
  public void delete(final long uid, final long id) {
    __db.assertNotSuspendingTransaction();
    // Uses the second shared DELETE; its two placeholders are bound with uid first and id second.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete_1.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, uid);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDelete_1.release(_stmt);
    }
  }

  /**
   * Clears every row of t_user_recent regardless of user, inside a single transaction, so either
   * all rows are removed or, on failure, none are.
   */
  @Override
  public void deleteTable() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTable.acquire();
    try {
      __db.beginTransaction();
      try {
        // With no WHERE clause, SQLite removes all rows in one statement; an empty table is not an
        // error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteTable.release(_stmt);
    }
  }

  /**
   * Returns the first row matching all three keys, or null when none exists. Without ORDER BY, if
   * several rows match, which one comes first is not defined by the query.
   */
  @Override
  public SyncRecentListen query(final long uid, final int entityType, final long bookId) {
    final String _sql = "SELECT * FROM t_user_recent WHERE userId = ? AND entityType = ? AND bookId = ?";
    // Takes a pooled query object sized for three arguments; release in the finally block returns
    // it to the pool, so it must not be kept after this method.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, entityType);
    _argIndex = 3;
    _statement.bindLong(_argIndex, bookId);
    // The check comes after binding but before the query runs, so nothing touches the database
    // until it passes.
    __db.assertNotSuspendingTransaction();
    // Runs the query with false for the copy flag and null for the cancellation signal, so the
    // method reads directly from the live cursor and cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before reading rows; a missing column throws
      // here instead of producing a half-filled result.
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfUpdateState = CursorUtil.getColumnIndexOrThrow(_cursor, "updateState");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfListpos = CursorUtil.getColumnIndexOrThrow(_cursor, "listpos");
      final int _cursorIndexOfPagenum = CursorUtil.getColumnIndexOrThrow(_cursor, "pagenum");
      final int _cursorIndexOfPlaypos = CursorUtil.getColumnIndexOrThrow(_cursor, "playpos");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSonId = CursorUtil.getColumnIndexOrThrow(_cursor, "sonId");
      final int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entityType");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfUserNick = CursorUtil.getColumnIndexOrThrow(_cursor, "userNick");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUpdateType = CursorUtil.getColumnIndexOrThrow(_cursor, "updateType");
      final int _cursorIndexOfAddSum = CursorUtil.getColumnIndexOrThrow(_cursor, "addSum");
      final int _cursorIndexOfPlayCountTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playCountTime");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final SyncRecentListen _result;
      // moveToFirst returns false for an empty result, which leads to the null return below; any
      // rows after the first are ignored.
      if (_cursor.moveToFirst()) {
        _result = new SyncRecentListen();
        _result.setBookId(_cursor.getLong(_cursorIndexOfBookId));
        _result.setUpdateState(_cursor.getInt(_cursorIndexOfUpdateState));
        final String _tmpName;
        // isNull is checked before getString so a NULL column becomes a Java null field rather
        // than relying on how the cursor reports a missing string.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        _result.setSum(_cursor.getInt(_cursorIndexOfSum));
        _result.setListpos(_cursor.getInt(_cursorIndexOfListpos));
        _result.setPagenum(_cursor.getInt(_cursorIndexOfPagenum));
        _result.setPlaypos(_cursor.getInt(_cursorIndexOfPlaypos));
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setSonId(_cursor.getLong(_cursorIndexOfSonId));
        _result.setEntityType(_cursor.getInt(_cursorIndexOfEntityType));
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        _result.setDate(_tmpDate);
        _result.setModifyTime(_cursor.getLong(_cursorIndexOfModifyTime));
        final String _tmpCover;
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _tmpCover = null;
        } else {
          _tmpCover = _cursor.getString(_cursorIndexOfCover);
        }
        _result.setCover(_tmpCover);
        _result.setSource(_cursor.getInt(_cursorIndexOfSource));
        final String _tmpUserNick;
        if (_cursor.isNull(_cursorIndexOfUserNick)) {
          _tmpUserNick = null;
        } else {
          _tmpUserNick = _cursor.getString(_cursorIndexOfUserNick);
        }
        _result.setUserNick(_tmpUserNick);
        _result.setUserId(_cursor.getLong(_cursorIndexOfUserId));
        _result.setUpdateType(_cursor.getInt(_cursorIndexOfUpdateType));
        _result.setAddSum(_cursor.getInt(_cursorIndexOfAddSum));
        _result.setPlayCountTime(_cursor.getLong(_cursorIndexOfPlayCountTime));
        // The raw tags string, or null, is handed to the converter; convertToEntityProperty
        // therefore receives null whenever the column is NULL.
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTags);
        }
        // Tags are the only column passed through the converter on read, matching the only column
        // passed through it on write.
        _result.setTags(__tagListConverter.convertToEntityProperty(_tmp));
      } else {
        _result = null;
      }
      // The result is fully built before the finally block closes the cursor, so no field is read
      // from a closed cursor.
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both run on every path,
      // including when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same SQL and result as query(long, int, long); only the parameter order differs, with bookId
   * second and entityType third.
   */
  @Override
  public SyncRecentListen selectByKey(final long uid, final long bookId, final int entityType) {
    final String _sql = "SELECT * FROM t_user_recent WHERE userId = ? AND entityType = ? AND bookId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // Binding still follows the placeholder order, not the parameter order: uid at 1, entityType
    // at 2, bookId at 3. Example: selectByKey(7, 42, 3) binds 7, 3, 42.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, entityType);
    _argIndex = 3;
    _statement.bindLong(_argIndex, bookId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfUpdateState = CursorUtil.getColumnIndexOrThrow(_cursor, "updateState");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfListpos = CursorUtil.getColumnIndexOrThrow(_cursor, "listpos");
      final int _cursorIndexOfPagenum = CursorUtil.getColumnIndexOrThrow(_cursor, "pagenum");
      final int _cursorIndexOfPlaypos = CursorUtil.getColumnIndexOrThrow(_cursor, "playpos");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSonId = CursorUtil.getColumnIndexOrThrow(_cursor, "sonId");
      final int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entityType");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfUserNick = CursorUtil.getColumnIndexOrThrow(_cursor, "userNick");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUpdateType = CursorUtil.getColumnIndexOrThrow(_cursor, "updateType");
      final int _cursorIndexOfAddSum = CursorUtil.getColumnIndexOrThrow(_cursor, "addSum");
      final int _cursorIndexOfPlayCountTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playCountTime");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final SyncRecentListen _result;
      // One row at most is turned into an entity; an empty result makes the method return null
      // instead of throwing.
      if (_cursor.moveToFirst()) {
        _result = new SyncRecentListen();
        _result.setBookId(_cursor.getLong(_cursorIndexOfBookId));
        _result.setUpdateState(_cursor.getInt(_cursorIndexOfUpdateState));
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        _result.setSum(_cursor.getInt(_cursorIndexOfSum));
        _result.setListpos(_cursor.getInt(_cursorIndexOfListpos));
        _result.setPagenum(_cursor.getInt(_cursorIndexOfPagenum));
        _result.setPlaypos(_cursor.getInt(_cursorIndexOfPlaypos));
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setSonId(_cursor.getLong(_cursorIndexOfSonId));
        _result.setEntityType(_cursor.getInt(_cursorIndexOfEntityType));
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        _result.setDate(_tmpDate);
        _result.setModifyTime(_cursor.getLong(_cursorIndexOfModifyTime));
        final String _tmpCover;
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _tmpCover = null;
        } else {
          _tmpCover = _cursor.getString(_cursorIndexOfCover);
        }
        _result.setCover(_tmpCover);
        _result.setSource(_cursor.getInt(_cursorIndexOfSource));
        final String _tmpUserNick;
        if (_cursor.isNull(_cursorIndexOfUserNick)) {
          _tmpUserNick = null;
        } else {
          _tmpUserNick = _cursor.getString(_cursorIndexOfUserNick);
        }
        _result.setUserNick(_tmpUserNick);
        _result.setUserId(_cursor.getLong(_cursorIndexOfUserId));
        _result.setUpdateType(_cursor.getInt(_cursorIndexOfUpdateType));
        _result.setAddSum(_cursor.getInt(_cursorIndexOfAddSum));
        _result.setPlayCountTime(_cursor.getLong(_cursorIndexOfPlayCountTime));
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTags);
        }
        _result.setTags(__tagListConverter.convertToEntityProperty(_tmp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row with the largest modifyTime for this user, or null if the user has no rows.
   */
  @Override
  public SyncRecentListen queryLastRecent(final long uid) {
    // ORDER BY modifyTime DESC with LIMIT 1 keeps the newest row. Example: rows with modifyTime
    // 100, 300 and 200 give the row with 300; if two rows share the top value, the query does not
    // define which one is returned.
    final String _sql = "SELECT * FROM t_user_recent WHERE userId = ? ORDER BY modifyTime DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfUpdateState = CursorUtil.getColumnIndexOrThrow(_cursor, "updateState");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfListpos = CursorUtil.getColumnIndexOrThrow(_cursor, "listpos");
      final int _cursorIndexOfPagenum = CursorUtil.getColumnIndexOrThrow(_cursor, "pagenum");
      final int _cursorIndexOfPlaypos = CursorUtil.getColumnIndexOrThrow(_cursor, "playpos");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSonId = CursorUtil.getColumnIndexOrThrow(_cursor, "sonId");
      final int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entityType");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfUserNick = CursorUtil.getColumnIndexOrThrow(_cursor, "userNick");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUpdateType = CursorUtil.getColumnIndexOrThrow(_cursor, "updateType");
      final int _cursorIndexOfAddSum = CursorUtil.getColumnIndexOrThrow(_cursor, "addSum");
      final int _cursorIndexOfPlayCountTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playCountTime");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final SyncRecentListen _result;
      // LIMIT 1 means this cursor holds at most one row, so moveToFirst alone decides between an
      // entity and null.
      if (_cursor.moveToFirst()) {
        _result = new SyncRecentListen();
        _result.setBookId(_cursor.getLong(_cursorIndexOfBookId));
        _result.setUpdateState(_cursor.getInt(_cursorIndexOfUpdateState));
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        _result.setSum(_cursor.getInt(_cursorIndexOfSum));
        _result.setListpos(_cursor.getInt(_cursorIndexOfListpos));
        _result.setPagenum(_cursor.getInt(_cursorIndexOfPagenum));
        _result.setPlaypos(_cursor.getInt(_cursorIndexOfPlaypos));
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setSonId(_cursor.getLong(_cursorIndexOfSonId));
        _result.setEntityType(_cursor.getInt(_cursorIndexOfEntityType));
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        _result.setDate(_tmpDate);
        _result.setModifyTime(_cursor.getLong(_cursorIndexOfModifyTime));
        final String _tmpCover;
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _tmpCover = null;
        } else {
          _tmpCover = _cursor.getString(_cursorIndexOfCover);
        }
        _result.setCover(_tmpCover);
        _result.setSource(_cursor.getInt(_cursorIndexOfSource));
        final String _tmpUserNick;
        if (_cursor.isNull(_cursorIndexOfUserNick)) {
          _tmpUserNick = null;
        } else {
          _tmpUserNick = _cursor.getString(_cursorIndexOfUserNick);
        }
        _result.setUserNick(_tmpUserNick);
        _result.setUserId(_cursor.getLong(_cursorIndexOfUserId));
        _result.setUpdateType(_cursor.getInt(_cursorIndexOfUpdateType));
        _result.setAddSum(_cursor.getInt(_cursorIndexOfAddSum));
        _result.setPlayCountTime(_cursor.getLong(_cursorIndexOfPlayCountTime));
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTags);
        }
        _result.setTags(__tagListConverter.convertToEntityProperty(_tmp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns how many rows this user has in the table; a user with no rows gives 0.
   */
  @Override
  public int count(final long uid) {
    // count(*) without GROUP BY always yields exactly one row, so column 0 of the first row
    // carries the answer.
    final String _sql = "SELECT count(*) FROM t_user_recent WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // Reads the count as an int; the value comes from column 0 because the query selects nothing
      // else.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // This branch needs the cursor to have no row at all, which count(*) does not produce; it
        // defaults the result to 0.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all rows for one user with exactly this updateType, newest date first; the list is
   * empty, never null, when nothing matches.
   */
  @Override
  public List<SyncRecentListen> query(final long uid, final int updateType) {
    // date is written with bindString, so ORDER BY date compares text: for example "9" sorts after
    // "10" in ascending order because the first characters are compared.
    final String _sql = "SELECT * FROM t_user_recent WHERE userId = ? AND updateType = ? ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, updateType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfUpdateState = CursorUtil.getColumnIndexOrThrow(_cursor, "updateState");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfListpos = CursorUtil.getColumnIndexOrThrow(_cursor, "listpos");
      final int _cursorIndexOfPagenum = CursorUtil.getColumnIndexOrThrow(_cursor, "pagenum");
      final int _cursorIndexOfPlaypos = CursorUtil.getColumnIndexOrThrow(_cursor, "playpos");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSonId = CursorUtil.getColumnIndexOrThrow(_cursor, "sonId");
      final int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entityType");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfUserNick = CursorUtil.getColumnIndexOrThrow(_cursor, "userNick");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUpdateType = CursorUtil.getColumnIndexOrThrow(_cursor, "updateType");
      final int _cursorIndexOfAddSum = CursorUtil.getColumnIndexOrThrow(_cursor, "addSum");
      final int _cursorIndexOfPlayCountTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playCountTime");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      // The list is pre-sized to the row count so adding every row never grows the backing array.
      final List<SyncRecentListen> _result = new ArrayList<SyncRecentListen>(_cursor.getCount());
      // moveToNext starts before the first row, so each row, including the first, is read once
      // inside the loop; an empty cursor skips the loop.
      while(_cursor.moveToNext()) {
        final SyncRecentListen _item;
        _item = new SyncRecentListen();
        _item.setBookId(_cursor.getLong(_cursorIndexOfBookId));
        _item.setUpdateState(_cursor.getInt(_cursorIndexOfUpdateState));
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        _item.setSum(_cursor.getInt(_cursorIndexOfSum));
        _item.setListpos(_cursor.getInt(_cursorIndexOfListpos));
        _item.setPagenum(_cursor.getInt(_cursorIndexOfPagenum));
        _item.setPlaypos(_cursor.getInt(_cursorIndexOfPlaypos));
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setSonId(_cursor.getLong(_cursorIndexOfSonId));
        _item.setEntityType(_cursor.getInt(_cursorIndexOfEntityType));
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        _item.setDate(_tmpDate);
        _item.setModifyTime(_cursor.getLong(_cursorIndexOfModifyTime));
        final String _tmpCover;
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _tmpCover = null;
        } else {
          _tmpCover = _cursor.getString(_cursorIndexOfCover);
        }
        _item.setCover(_tmpCover);
        _item.setSource(_cursor.getInt(_cursorIndexOfSource));
        final String _tmpUserNick;
        if (_cursor.isNull(_cursorIndexOfUserNick)) {
          _tmpUserNick = null;
        } else {
          _tmpUserNick = _cursor.getString(_cursorIndexOfUserNick);
        }
        _item.setUserNick(_tmpUserNick);
        _item.setUserId(_cursor.getLong(_cursorIndexOfUserId));
        _item.setUpdateType(_cursor.getInt(_cursorIndexOfUpdateType));
        _item.setAddSum(_cursor.getInt(_cursorIndexOfAddSum));
        _item.setPlayCountTime(_cursor.getLong(_cursorIndexOfPlayCountTime));
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTags);
        }
        _item.setTags(__tagListConverter.convertToEntityProperty(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row for one user ordered by modifyTime, largest first, without any updateType
   * filter; an empty list means the user has no rows.
   */
  @Override
  public List<SyncRecentListen> queryAll(final long uid) {
    // Unlike the date-ordered queries, modifyTime is read with getLong, so this ordering is
    // numeric.
    final String _sql = "SELECT * FROM t_user_recent WHERE userId = ? ORDER BY modifyTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfUpdateState = CursorUtil.getColumnIndexOrThrow(_cursor, "updateState");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfListpos = CursorUtil.getColumnIndexOrThrow(_cursor, "listpos");
      final int _cursorIndexOfPagenum = CursorUtil.getColumnIndexOrThrow(_cursor, "pagenum");
      final int _cursorIndexOfPlaypos = CursorUtil.getColumnIndexOrThrow(_cursor, "playpos");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSonId = CursorUtil.getColumnIndexOrThrow(_cursor, "sonId");
      final int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entityType");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfUserNick = CursorUtil.getColumnIndexOrThrow(_cursor, "userNick");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUpdateType = CursorUtil.getColumnIndexOrThrow(_cursor, "updateType");
      final int _cursorIndexOfAddSum = CursorUtil.getColumnIndexOrThrow(_cursor, "addSum");
      final int _cursorIndexOfPlayCountTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playCountTime");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final List<SyncRecentListen> _result = new ArrayList<SyncRecentListen>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SyncRecentListen _item;
        _item = new SyncRecentListen();
        _item.setBookId(_cursor.getLong(_cursorIndexOfBookId));
        _item.setUpdateState(_cursor.getInt(_cursorIndexOfUpdateState));
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        _item.setSum(_cursor.getInt(_cursorIndexOfSum));
        _item.setListpos(_cursor.getInt(_cursorIndexOfListpos));
        _item.setPagenum(_cursor.getInt(_cursorIndexOfPagenum));
        _item.setPlaypos(_cursor.getInt(_cursorIndexOfPlaypos));
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setSonId(_cursor.getLong(_cursorIndexOfSonId));
        _item.setEntityType(_cursor.getInt(_cursorIndexOfEntityType));
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        _item.setDate(_tmpDate);
        _item.setModifyTime(_cursor.getLong(_cursorIndexOfModifyTime));
        final String _tmpCover;
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _tmpCover = null;
        } else {
          _tmpCover = _cursor.getString(_cursorIndexOfCover);
        }
        _item.setCover(_tmpCover);
        _item.setSource(_cursor.getInt(_cursorIndexOfSource));
        final String _tmpUserNick;
        if (_cursor.isNull(_cursorIndexOfUserNick)) {
          _tmpUserNick = null;
        } else {
          _tmpUserNick = _cursor.getString(_cursorIndexOfUserNick);
        }
        _item.setUserNick(_tmpUserNick);
        _item.setUserId(_cursor.getLong(_cursorIndexOfUserId));
        _item.setUpdateType(_cursor.getInt(_cursorIndexOfUpdateType));
        _item.setAddSum(_cursor.getInt(_cursorIndexOfAddSum));
        _item.setPlayCountTime(_cursor.getLong(_cursorIndexOfPlayCountTime));
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTags);
        }
        _item.setTags(__tagListConverter.convertToEntityProperty(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the user's rows whose updateType is at most the given value, ordered by date from
   * smallest to largest as text.
   */
  @Override
  public List<SyncRecentListen> selectLeTypeOrderByAsc(final long uid,
      final int updateType) {
    // Uses <= rather than =, so updateType 1 selects rows with 1, 0 and any negative value, but
    // not 2.
    final String _sql = "SELECT * FROM t_user_recent WHERE userId = ? AND updateType <= ? ORDER BY date ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, updateType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfUpdateState = CursorUtil.getColumnIndexOrThrow(_cursor, "updateState");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfListpos = CursorUtil.getColumnIndexOrThrow(_cursor, "listpos");
      final int _cursorIndexOfPagenum = CursorUtil.getColumnIndexOrThrow(_cursor, "pagenum");
      final int _cursorIndexOfPlaypos = CursorUtil.getColumnIndexOrThrow(_cursor, "playpos");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSonId = CursorUtil.getColumnIndexOrThrow(_cursor, "sonId");
      final int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entityType");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfUserNick = CursorUtil.getColumnIndexOrThrow(_cursor, "userNick");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUpdateType = CursorUtil.getColumnIndexOrThrow(_cursor, "updateType");
      final int _cursorIndexOfAddSum = CursorUtil.getColumnIndexOrThrow(_cursor, "addSum");
      final int _cursorIndexOfPlayCountTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playCountTime");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final List<SyncRecentListen> _result = new ArrayList<SyncRecentListen>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SyncRecentListen _item;
        _item = new SyncRecentListen();
        _item.setBookId(_cursor.getLong(_cursorIndexOfBookId));
        _item.setUpdateState(_cursor.getInt(_cursorIndexOfUpdateState));
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        _item.setSum(_cursor.getInt(_cursorIndexOfSum));
        _item.setListpos(_cursor.getInt(_cursorIndexOfListpos));
        _item.setPagenum(_cursor.getInt(_cursorIndexOfPagenum));
        _item.setPlaypos(_cursor.getInt(_cursorIndexOfPlaypos));
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setSonId(_cursor.getLong(_cursorIndexOfSonId));
        _item.setEntityType(_cursor.getInt(_cursorIndexOfEntityType));
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        _item.setDate(_tmpDate);
        _item.setModifyTime(_cursor.getLong(_cursorIndexOfModifyTime));
        final String _tmpCover;
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _tmpCover = null;
        } else {
          _tmpCover = _cursor.getString(_cursorIndexOfCover);
        }
        _item.setCover(_tmpCover);
        _item.setSource(_cursor.getInt(_cursorIndexOfSource));
        final String _tmpUserNick;
        if (_cursor.isNull(_cursorIndexOfUserNick)) {
          _tmpUserNick = null;
        } else {
          _tmpUserNick = _cursor.getString(_cursorIndexOfUserNick);
        }
        _item.setUserNick(_tmpUserNick);
        _item.setUserId(_cursor.getLong(_cursorIndexOfUserId));
        _item.setUpdateType(_cursor.getInt(_cursorIndexOfUpdateType));
        _item.setAddSum(_cursor.getInt(_cursorIndexOfAddSum));
        _item.setPlayCountTime(_cursor.getLong(_cursorIndexOfPlayCountTime));
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTags);
        }
        _item.setTags(__tagListConverter.convertToEntityProperty(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows for one user whose updateType is 0 or 1, newest date first; the two allowed
   * values are fixed in the SQL, so only userId is bound.
   */
  @Override
  public List<SyncRecentListen> queryEffectiveListOrderByDesc(final long userId) {
    // The parentheses keep the OR inside the userId filter; without them, rows with updateType 1
    // would be returned for every user.
    final String _sql = "SELECT * FROM t_user_recent WHERE userId = ? AND (updateType = 0 OR updateType = 1) ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfUpdateState = CursorUtil.getColumnIndexOrThrow(_cursor, "updateState");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfListpos = CursorUtil.getColumnIndexOrThrow(_cursor, "listpos");
      final int _cursorIndexOfPagenum = CursorUtil.getColumnIndexOrThrow(_cursor, "pagenum");
      final int _cursorIndexOfPlaypos = CursorUtil.getColumnIndexOrThrow(_cursor, "playpos");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSonId = CursorUtil.getColumnIndexOrThrow(_cursor, "sonId");
      final int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entityType");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfUserNick = CursorUtil.getColumnIndexOrThrow(_cursor, "userNick");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUpdateType = CursorUtil.getColumnIndexOrThrow(_cursor, "updateType");
      final int _cursorIndexOfAddSum = CursorUtil.getColumnIndexOrThrow(_cursor, "addSum");
      final int _cursorIndexOfPlayCountTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playCountTime");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final List<SyncRecentListen> _result = new ArrayList<SyncRecentListen>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SyncRecentListen _item;
        _item = new SyncRecentListen();
        _item.setBookId(_cursor.getLong(_cursorIndexOfBookId));
        _item.setUpdateState(_cursor.getInt(_cursorIndexOfUpdateState));
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        _item.setSum(_cursor.getInt(_cursorIndexOfSum));
        _item.setListpos(_cursor.getInt(_cursorIndexOfListpos));
        _item.setPagenum(_cursor.getInt(_cursorIndexOfPagenum));
        _item.setPlaypos(_cursor.getInt(_cursorIndexOfPlaypos));
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setSonId(_cursor.getLong(_cursorIndexOfSonId));
        _item.setEntityType(_cursor.getInt(_cursorIndexOfEntityType));
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        _item.setDate(_tmpDate);
        _item.setModifyTime(_cursor.getLong(_cursorIndexOfModifyTime));
        final String _tmpCover;
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _tmpCover = null;
        } else {
          _tmpCover = _cursor.getString(_cursorIndexOfCover);
        }
        _item.setCover(_tmpCover);
        _item.setSource(_cursor.getInt(_cursorIndexOfSource));
        final String _tmpUserNick;
        if (_cursor.isNull(_cursorIndexOfUserNick)) {
          _tmpUserNick = null;
        } else {
          _tmpUserNick = _cursor.getString(_cursorIndexOfUserNick);
        }
        _item.setUserNick(_tmpUserNick);
        _item.setUserId(_cursor.getLong(_cursorIndexOfUserId));
        _item.setUpdateType(_cursor.getInt(_cursorIndexOfUpdateType));
        _item.setAddSum(_cursor.getInt(_cursorIndexOfAddSum));
        _item.setPlayCountTime(_cursor.getLong(_cursorIndexOfPlayCountTime));
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTags);
        }
        _item.setTags(__tagListConverter.convertToEntityProperty(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows for one user whose updateType is 0 or 2. No ORDER BY is given, so callers must
   * not depend on the order of the list.
   */
  @Override
  public List<SyncRecentListen> queryDelOrLocalRecentList(final long userId) {
    // As in the previous query, the parentheses group the two updateType values so that the userId
    // condition applies to both.
    final String _sql = "SELECT * FROM t_user_recent WHERE userId = ? AND (updateType = 0 OR updateType = 2)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfUpdateState = CursorUtil.getColumnIndexOrThrow(_cursor, "updateState");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfListpos = CursorUtil.getColumnIndexOrThrow(_cursor, "listpos");
      final int _cursorIndexOfPagenum = CursorUtil.getColumnIndexOrThrow(_cursor, "pagenum");
      final int _cursorIndexOfPlaypos = CursorUtil.getColumnIndexOrThrow(_cursor, "playpos");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSonId = CursorUtil.getColumnIndexOrThrow(_cursor, "sonId");
      final int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entityType");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfUserNick = CursorUtil.getColumnIndexOrThrow(_cursor, "userNick");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUpdateType = CursorUtil.getColumnIndexOrThrow(_cursor, "updateType");
      final int _cursorIndexOfAddSum = CursorUtil.getColumnIndexOrThrow(_cursor, "addSum");
      final int _cursorIndexOfPlayCountTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playCountTime");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final List<SyncRecentListen> _result = new ArrayList<SyncRecentListen>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SyncRecentListen _item;
        _item = new SyncRecentListen();
        _item.setBookId(_cursor.getLong(_cursorIndexOfBookId));
        _item.setUpdateState(_cursor.getInt(_cursorIndexOfUpdateState));
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        _item.setSum(_cursor.getInt(_cursorIndexOfSum));
        _item.setListpos(_cursor.getInt(_cursorIndexOfListpos));
        _item.setPagenum(_cursor.getInt(_cursorIndexOfPagenum));
        _item.setPlaypos(_cursor.getInt(_cursorIndexOfPlaypos));
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setSonId(_cursor.getLong(_cursorIndexOfSonId));
        _item.setEntityType(_cursor.getInt(_cursorIndexOfEntityType));
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        _item.setDate(_tmpDate);
        _item.setModifyTime(_cursor.getLong(_cursorIndexOfModifyTime));
        final String _tmpCover;
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _tmpCover = null;
        } else {
          _tmpCover = _cursor.getString(_cursorIndexOfCover);
        }
        _item.setCover(_tmpCover);
        _item.setSource(_cursor.getInt(_cursorIndexOfSource));
        final String _tmpUserNick;
        if (_cursor.isNull(_cursorIndexOfUserNick)) {
          _tmpUserNick = null;
        } else {
          _tmpUserNick = _cursor.getString(_cursorIndexOfUserNick);
        }
        _item.setUserNick(_tmpUserNick);
        _item.setUserId(_cursor.getLong(_cursorIndexOfUserId));
        _item.setUpdateType(_cursor.getInt(_cursorIndexOfUpdateType));
        _item.setAddSum(_cursor.getInt(_cursorIndexOfAddSum));
        _item.setPlayCountTime(_cursor.getLong(_cursorIndexOfPlayCountTime));
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTags);
        }
        _item.setTags(__tagListConverter.convertToEntityProperty(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports that no converter has to be supplied from outside; TagListConverter is created
   * directly in this class's field initializer.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
