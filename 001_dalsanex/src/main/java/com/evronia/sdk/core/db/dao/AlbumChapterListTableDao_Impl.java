/*
 * Room data access for t_chapter_list_table, whose rows hold an album id, an entity type and a
 * text data column. Inserts use INSERT OR REPLACE inside a transaction, deleteAll empties the
 * table through a reusable shared statement, and queryChapterList returns the first row matching
 * both keys or null. Every method first asserts it is not inside a suspending transaction.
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

import com.evronia.sdk.core.db.model.AlbumChapterListTable;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AlbumChapterListTableDao_Impl implements AlbumChapterListTableDao {
    private final RoomDatabase __db;

    // Built once in the constructor and reused by insert; binds the three columns in the order of
    // the INSERT column list.
    private final EntityInsertionAdapter<AlbumChapterListTable> __insertionAdapterOfAlbumChapterListTable;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public AlbumChapterListTableDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAlbumChapterListTable = new EntityInsertionAdapter<AlbumChapterListTable>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // OR REPLACE makes a row that clashes with a unique or primary key overwrite the
                // stored one instead of failing.
                return "INSERT OR REPLACE INTO `t_chapter_list_table` (`albumId`,`entityType`,`data`) VALUES (?,?,?)";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement stmt,
                    @NonNull final AlbumChapterListTable value) {
                stmt.bindLong(1, value.getAlbumId());
                stmt.bindLong(2, value.getEntityType());
                // Null data is stored as SQL NULL, which queryChapterList turns back into a null
                // string.
                if (value.getData() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getData());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM t_chapter_list_table";
                return _query;
            }
        };
    }

    @Override
    public void insert(final AlbumChapterListTable table) {
        __db.assertNotSuspendingTransaction();
        // The transaction makes the insert all-or-nothing; without setTransactionSuccessful the
        // endTransaction in finally rolls it back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfAlbumChapterListTable.insert(table);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // acquire hands out the shared DELETE statement, and the outer finally returns it with
        // release even if the delete throws.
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
    public AlbumChapterListTable queryChapterList(final long albumId, final int entityType) {
        final String _sql = "SELECT * FROM t_chapter_list_table WHERE albumId = ? AND entityType = ?";
        // Two bind slots: 1 is albumId and 2 is entityType, matching the order of the question
        // marks.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, albumId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, entityType);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Looking columns up by name throws if one is missing, so a schema change surfaces
            // here rather than as wrong values.
            final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
            final int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entityType");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final AlbumChapterListTable _result;
            // Only the first row is mapped and any further rows are ignored; with no row the
            // result is null.
            if (_cursor.moveToFirst()) {
                final long _tmpAlbumId;
                _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
                final int _tmpEntityType;
                _tmpEntityType = _cursor.getInt(_cursorIndexOfEntityType);
                final String _tmpData;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmpData = null;
                } else {
                    _tmpData = _cursor.getString(_cursorIndexOfData);
                }
                _result = new AlbumChapterListTable(_tmpAlbumId,_tmpEntityType,_tmpData);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor and the pooled query object are released on every path, including when a
            // column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // This table needs no type converters, so Room gets an empty list.
        return Collections.emptyList();
    }
}
