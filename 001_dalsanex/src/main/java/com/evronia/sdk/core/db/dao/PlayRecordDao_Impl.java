/*
 * Implements PlayRecordDao on a Room database for the t_play_record table. It can insert a row,
 * replacing any row it conflicts with, delete every row, and read back a single row as a
 * PlayRecordTable. Both writes run inside a transaction, and the work is committed only when
 * setTransactionSuccessful is reached before endTransaction. The insert and delete statements are
 * created once in the constructor and reused on every call, while the read builds a fresh query
 * each time and maps the cursor columns back onto the entity.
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

import com.evronia.sdk.core.db.model.PlayRecordTable;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class PlayRecordDao_Impl implements PlayRecordDao {
    private final RoomDatabase __db;

    /**
     * Turns a PlayRecordTable into one execution of the INSERT OR REPLACE statement below.
     */
    private final EntityInsertionAdapter<PlayRecordTable> __insertionAdapterOfPlayRecordTable;

    /**
     * A compiled DELETE shared across calls. It is borrowed with acquire and must be returned with
     * release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public PlayRecordDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPlayRecordTable = new EntityInsertionAdapter<PlayRecordTable>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // The column order must match the bind indices below, with _id bound last at index
                // 7. With OR REPLACE, a row that breaks a unique constraint, such as a matching
                // _id, replaces the existing row instead of failing.
                return "INSERT OR REPLACE INTO `t_play_record` (`dataType`,`playPos`,`totalTime`,`playUrl`,`dataJson`,`playListExtrasDataJson`,`_id`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement stmt,
                    @NonNull final PlayRecordTable value) {
                // The three numeric fields are bound directly. Each nullable field is checked
                // first so that null becomes SQL NULL.
                stmt.bindLong(1, value.getDataType());
                stmt.bindLong(2, value.getPlayPos());
                stmt.bindLong(3, value.getTotalTime());
                if (value.getPlayUrl() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPlayUrl());
                }
                if (value.getDataJson() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getDataJson());
                }
                if (value.getPlayListExtrasDataJson() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPlayListExtrasDataJson());
                }
                // get_id returns a boxed Long. Passing a null to bindLong would fail when
                // unboxing, so null is bound as NULL instead.
                if (value.get_id() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.get_id());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM t_play_record";
                return _query;
            }
        };
    }

    @Override
    public void deleteAll() {
        // Room throws here if this blocking call is made inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        // The statement is returned in the outer finally, so it goes back to the shared pool even
        // when the delete or the transaction throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                // Without this call, endTransaction rolls the delete back.
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void insert(final PlayRecordTable model) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Binds model through the adapter and runs the INSERT OR REPLACE inside the
            // transaction opened above.
            __insertionAdapterOfPlayRecordTable.insert(model);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public PlayRecordTable queryLastPlayRecord() {
        // The query has no ordering or limit, and the method reads only the first row the cursor
        // returns.
        final String _sql = "SELECT * FROM t_play_record";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are resolved once by name. A missing column throws here, before any
            // row is read.
            final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
            final int _cursorIndexOfPlayPos = CursorUtil.getColumnIndexOrThrow(_cursor, "playPos");
            final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "totalTime");
            final int _cursorIndexOfPlayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "playUrl");
            final int _cursorIndexOfDataJson = CursorUtil.getColumnIndexOrThrow(_cursor, "dataJson");
            final int _cursorIndexOfPlayListExtrasDataJson = CursorUtil.getColumnIndexOrThrow(_cursor, "playListExtrasDataJson");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final PlayRecordTable _result;
            // An empty table returns null rather than an entity.
            if(_cursor.moveToFirst()) {
                final int _tmpDataType = _cursor.getInt(_cursorIndexOfDataType);
                final long _tmpPlayPos = _cursor.getLong(_cursorIndexOfPlayPos);
                final long _tmpTotalTime = _cursor.getLong(_cursorIndexOfTotalTime);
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
                final String _tmpPlayListExtrasDataJson;
                if (_cursor.isNull(_cursorIndexOfPlayListExtrasDataJson)) {
                    _tmpPlayListExtrasDataJson = null;
                } else {
                    _tmpPlayListExtrasDataJson = _cursor.getString(_cursorIndexOfPlayListExtrasDataJson);
                }
                // The constructor takes the six data columns only. The id is read and applied
                // afterwards through set_id, and a NULL column becomes a null id.
                _result = new PlayRecordTable(_tmpDataType,_tmpPlayPos,_tmpTotalTime,_tmpPlayUrl,_tmpDataJson,_tmpPlayListExtrasDataJson);
                final Long _tmp_id;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmp_id = null;
                } else {
                    _tmp_id = _cursor.getLong(_cursorIndexOfId);
                }
                _result.set_id(_tmp_id);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the query released even when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
