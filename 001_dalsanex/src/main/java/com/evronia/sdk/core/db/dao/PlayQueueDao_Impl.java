/*
 * Keeps a play queue in t_play_queue, one row per PlayQueueTable identified by _id. Items can be
 * inserted singly or as a list, deleted singly or as a list by _id, cleared with deleteAll, and
 * read back in full with query. Each write runs in its own transaction, so a list insert or list
 * delete takes effect for every item or, if one fails, for none. The SELECT has no ORDER BY, so
 * the order of the returned list is not fixed by the query.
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

import com.evronia.sdk.core.db.model.PlayQueueTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PlayQueueDao_Impl implements PlayQueueDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PlayQueueTable> __insertionAdapterOfPlayQueueTable;

  private final EntityDeletionOrUpdateAdapter<PlayQueueTable> __deletionAdapterOfPlayQueueTable;

  // A single DELETE statement kept for reuse. Each use must pair acquire with release, as
  // deleteAll does.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PlayQueueDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlayQueueTable = new EntityInsertionAdapter<PlayQueueTable>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // _id comes last, after the three data columns, and the bind indexes below follow this
        // order.
        return "INSERT OR REPLACE INTO `t_play_queue` (`dataType`,`playUrl`,`dataJson`,`_id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final PlayQueueTable value) {
        stmt.bindLong(1, value.getDataType());
        if (value.getPlayUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPlayUrl());
        }
        if (value.getDataJson() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDataJson());
        }
        // _id is a nullable Long, and a null id is bound as SQL NULL.
        if (value.get_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.get_id());
        }
      }
    };
    this.__deletionAdapterOfPlayQueueTable = new EntityDeletionOrUpdateAdapter<PlayQueueTable>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Rows are matched only on _id, so the other fields of the passed object do not affect
        // which row is removed.
        return "DELETE FROM `t_play_queue` WHERE `_id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final PlayQueueTable value) {
        // An item whose _id is null binds NULL, and `_id = NULL` never matches, so deleting such
        // an item removes nothing.
        if (value.get_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.get_id());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM t_play_queue";
        return _query;
      }
    };
  }

  @Override
  public void insert(final PlayQueueTable track) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPlayQueueTable.insert(track);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<PlayQueueTable> playQueueTables) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction. If any insert throws, none of the list is
      // kept.
      __insertionAdapterOfPlayQueueTable.insert(playQueueTables);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleted(final PlayQueueTable track) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPlayQueueTable.handle(track);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleted(final List<PlayQueueTable> playQueueTables) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once for each item, all within this single transaction.
      __deletionAdapterOfPlayQueueTable.handleMultiple(playQueueTables);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared DELETE statement. The outer finally returns it even if the transaction
    // fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // Removes every row in the table. The count of deleted rows is discarded.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<PlayQueueTable> query() {
    final String _sql = "SELECT * FROM t_play_queue";
    // The query has no arguments, so the statement is acquired with a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
      final int _cursorIndexOfPlayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "playUrl");
      final int _cursorIndexOfDataJson = CursorUtil.getColumnIndexOrThrow(_cursor, "dataJson");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      // The list is sized from the row count up front. An empty table yields an empty list, never
      // null.
      final List<PlayQueueTable> _result = new ArrayList<PlayQueueTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlayQueueTable _item;
        final int _tmpDataType;
        _tmpDataType = _cursor.getInt(_cursorIndexOfDataType);
        final String _tmpPlayUrl;
        if (_cursor.isNull(_cursorIndexOfPlayUrl)) {
          _tmpPlayUrl = null;
        } else {
          _tmpPlayUrl = _cursor.getString(_cursorIndexOfPlayUrl);
        }
        final String _tmpDataJson;
        if (_cursor.isNull(_cursorIndexOfDataJson)) {
          _tmpDataJson = null;
        } else {
          _tmpDataJson = _cursor.getString(_cursorIndexOfDataJson);
        }
        // _id is not a constructor argument. It is set afterwards with set_id, and stays null when
        // the stored value is NULL.
        _item = new PlayQueueTable(_tmpDataType,_tmpPlayUrl,_tmpDataJson);
        final Long _tmp_id;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmp_id = null;
        } else {
          _tmp_id = _cursor.getLong(_cursorIndexOfId);
        }
        _item.set_id(_tmp_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // An empty list is returned because the int, String and Long columns need no type converters.
    return Collections.emptyList();
  }
}
