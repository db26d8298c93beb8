/*
 * Stores timing rows (updateTime, recordTime and a tt string) keyed by entityType, albumId,
 * resourceId and userId in t_chapter_record_time. insert writes a row with INSERT OR REPLACE.
 * update rewrites the row that matches the four key columns, and query reads such a row back or
 * returns null. insert and update each run in their own transaction, while query reads without
 * opening one. tt is not a constructor argument, so both the read path and the entity handle it
 * separately from the other fields.
 */
package com.evronia.sdk.core.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evronia.sdk.core.db.model.ChapterRecordTimeTable;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChapterRecordTimeDao_Impl implements ChapterRecordTimeDao {
  private final RoomDatabase __db;

  // Reused by every insert call. Its createQuery column order sets the bind indexes 1 to 7.
  private final EntityInsertionAdapter<ChapterRecordTimeTable> __insertionAdapterOfChapterRecordTimeTable;

  // Prepares the UPDATE statement. update hands it one record, and bind fills both the SET and the
  // WHERE values from that record.
  private final EntityDeletionOrUpdateAdapter<ChapterRecordTimeTable> __updateAdapterOfChapterRecordTimeTable;

  public ChapterRecordTimeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChapterRecordTimeTable = new EntityInsertionAdapter<ChapterRecordTimeTable>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholders map in order: albumId 1, entityType 2, resourceId 3, updateTime 4,
        // recordTime 5, userId 6, tt 7.
        return "INSERT OR REPLACE INTO `t_chapter_record_time` (`albumId`,`entityType`,`resourceId`,`updateTime`,`recordTime`,`userId`,`tt`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final ChapterRecordTimeTable value) {
        stmt.bindLong(1, value.getAlbumId());
        stmt.bindLong(2, value.getEntityType());
        stmt.bindLong(3, value.getResourceId());
        stmt.bindLong(4, value.getUpdateTime());
        stmt.bindLong(5, value.getRecordTime());
        // userId and tt are the only String columns and may be null, in which case they are stored
        // as SQL NULL.
        if (value.getUserId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserId());
        }
        if (value.getTt() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTt());
        }
      }
    };
    this.__updateAdapterOfChapterRecordTimeTable = new EntityDeletionOrUpdateAdapter<ChapterRecordTimeTable>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The WHERE clause matches on the key: entityType, albumId, resourceId and userId. The SET
        // clause rewrites those same columns with the same values, so the row keeps its identity.
        // If no row matches, nothing is written and nothing is inserted. A constraint clash aborts
        // the statement.
        return "UPDATE OR ABORT `t_chapter_record_time` SET `albumId` = ?,`entityType` = ?,`resourceId` = ?,`updateTime` = ?,`recordTime` = ?,`userId` = ?,`tt` = ? WHERE `entityType` = ? AND `albumId` = ? AND `resourceId` = ? AND `userId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final ChapterRecordTimeTable value) {
        // Indexes 1 to 7 fill the SET clause, in the same order as the insert statement's columns.
        stmt.bindLong(1, value.getAlbumId());
        stmt.bindLong(2, value.getEntityType());
        stmt.bindLong(3, value.getResourceId());
        stmt.bindLong(4, value.getUpdateTime());
        stmt.bindLong(5, value.getRecordTime());
        if (value.getUserId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserId());
        }
        if (value.getTt() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTt());
        }
        // The key values are bound again for the WHERE clause. Indexes 8–11 follow the WHERE order
        // (entityType, albumId, resourceId, userId), not the SET order.
        stmt.bindLong(8, value.getEntityType());
        stmt.bindLong(9, value.getAlbumId());
        stmt.bindLong(10, value.getResourceId());
        // A null userId binds NULL at 11, and `userId = NULL` never matches, so update writes
        // nothing for such a record.
        if (value.getUserId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUserId());
        }
      }
    };
  }

  // Because of INSERT OR REPLACE, insert also overwrites an existing row, whereas update only
  // changes rows that already exist.
  @Override
  public void insert(final ChapterRecordTimeTable timeTable) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChapterRecordTimeTable.insert(timeTable);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ChapterRecordTimeTable query(final String userId, final long albumId, final int entityType,
      final long resourceId) {
    // A null userId binds NULL, and `userId = NULL` is never true in SQL, so that call always
    // returns null.
    final String _sql = "SELECT * FROM t_chapter_record_time Where entityType = ? AND albumId = ? AND resourceId = ? AND userId = ?";
    // Pooled statement sized for four arguments. The finally block returns it with release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // The binding order follows the WHERE clause (entityType, albumId, resourceId, userId), which
    // differs from the order of the method parameters.
    _statement.bindLong(_argIndex, entityType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, albumId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, resourceId);
    _argIndex = 4;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
      final int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entityType");
      final int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceId");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordTime");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfTt = CursorUtil.getColumnIndexOrThrow(_cursor, "tt");
      final ChapterRecordTimeTable _result;
      // Only the first matching row is mapped. With no match, the method returns null.
      if(_cursor.moveToFirst()) {
        final long _tmpAlbumId;
        _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
        final int _tmpEntityType;
        _tmpEntityType = _cursor.getInt(_cursorIndexOfEntityType);
        final long _tmpResourceId;
        _tmpResourceId = _cursor.getLong(_cursorIndexOfResourceId);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final long _tmpRecordTime;
        _tmpRecordTime = _cursor.getLong(_cursorIndexOfRecordTime);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        // The constructor takes six values. tt is read afterwards and applied with setTt before
        // the result is returned.
        _result = new ChapterRecordTimeTable(_tmpAlbumId,_tmpEntityType,_tmpResourceId,_tmpUpdateTime,_tmpRecordTime,_tmpUserId);
        final String _tmpTt;
        if (_cursor.isNull(_cursorIndexOfTt)) {
          _tmpTt = null;
        } else {
          _tmpTt = _cursor.getString(_cursorIndexOfTt);
        }
        _result.setTt(_tmpTt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void update(final ChapterRecordTimeTable timeTable) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for this one record and returns the number of rows changed. That
      // count is dropped here, so a record that matches no row is silently ignored.
      __updateAdapterOfChapterRecordTimeTable.handle(timeTable);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // An empty list is returned because all columns are long, int or String and need no type
    // converters.
    return Collections.emptyList();
  }
}
