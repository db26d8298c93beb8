/*
 * Caches JSON strings under a text key, along with a version and an update time, in
 * t_api_json_data_table. insert replaces any row with a conflicting key, query returns the row for
 * one key or null, and deleteAll empties the table. Each write runs in its own transaction, and
 * query maps the first matching row through the entity's four-argument constructor.
 */
package com.evronia.sdk.core.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evronia.sdk.core.db.model.ApiJsonDataTable;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ApiJsonDataTableDao_Impl implements ApiJsonDataTableDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ApiJsonDataTable> __insertionAdapterOfApiJsonDataTable;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ApiJsonDataTableDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfApiJsonDataTable = new EntityInsertionAdapter<ApiJsonDataTable>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final ApiJsonDataTable value) {
        // Parameters are bound in the column order of the INSERT text. jsonKey and data may be
        // NULL.
        if (value.getJsonKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getJsonKey());
        }
        if (value.getData() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getData());
        }
        // version and updateTime are primitive longs, so they are always bound and never NULL.
        stmt.bindLong(3, value.getVersion());
        stmt.bindLong(4, value.getUpdateTime());
      }

      @Override
      @NonNull
      public String createQuery() {
        // A conflicting key replaces the old row, so storing under an existing key overwrites its
        // data, version and update time.
        return "INSERT OR REPLACE INTO `t_api_json_data_table` (`jsonKey`,`data`,`version`,`updateTime`) VALUES (?,?,?,?)";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM t_api_json_data_table";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Same pattern as the other delete: borrow the shared statement, run it in a committed
    // transaction, then release it in the outer finally.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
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
  public void insert(final ApiJsonDataTable apiJsonData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, the transaction is never marked successful and is rolled back.
      __insertionAdapterOfApiJsonDataTable.insert(apiJsonData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ApiJsonDataTable query(final String jsonKey) {
    // The WHERE clause writes jsonkey in lower case. SQLite column names are case-insensitive, so
    // it matches the jsonKey column.
    final String _sql = "SELECT * FROM t_api_json_data_table WHERE jsonkey = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds NULL, and in SQL "= NULL" is never true, so a null key always produces no
    // row and a null result.
    if (jsonKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jsonKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfJsonKey = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonKey");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final ApiJsonDataTable _result;
      // Only the first matching row is read; its values go into the constructor instead of
      // setters.
      if(_cursor.moveToFirst()) {
        final String _tmpJsonKey;
        if (_cursor.isNull(_cursorIndexOfJsonKey)) {
          _tmpJsonKey = null;
        } else {
          _tmpJsonKey = _cursor.getString(_cursorIndexOfJsonKey);
        }
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        final long _tmpVersion;
        _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _result = new ApiJsonDataTable(_tmpJsonKey,_tmpData,_tmpVersion,_tmpUpdateTime);
      } else {
        // Returns null when no row has the key, so callers must handle a missing cache entry.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No external type converters are required, since every column maps to a String or a long.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
