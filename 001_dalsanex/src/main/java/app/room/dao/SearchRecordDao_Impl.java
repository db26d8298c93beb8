/*
 * Room DAO for the search_records history. insertAll writes a batch of SearchRecord rows in one
 * transaction, and findRecent reads the newest rows up to a limit. deleteAll empties the table
 * through a prepared statement that is reused across calls. Each method asserts that no suspending
 * transaction is open, then runs against the shared RoomDatabase.
 */
package app.room.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import dalsanex.tingshu.hd.ui.search.model.SearchRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SearchRecordDao_Impl implements SearchRecordDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<SearchRecord> __insertionAdapterOfSearchRecord;
    /**
     * This shared statement is acquired and released on each deleteAll call instead of being
     * compiled every time.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public SearchRecordDao_Impl(@NonNull RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSearchRecord = new EntityInsertionAdapter<SearchRecord>(__db) {
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(@NonNull SupportSQLiteStatement stmt, @NonNull SearchRecord value) {
                // An id of 0 is bound as-is and turned into NULL by nullif in the SQL.
                stmt.bindLong(1, value.getId());
                if (value.getQuery() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getQuery());
                }
                stmt.bindLong(3, value.getTimestamp());
            }

            @Override // androidx.room.SharedSQLiteStatement
            @NonNull
            public String createQuery() {
                // nullif(?, 0) maps id 0 to NULL, so SQLite generates the key for new records. OR
                // ABORT makes a clash with an existing id throw instead of replacing it.
                return "INSERT OR ABORT INTO `search_records` (`id`,`query`,`timestamp`) VALUES (nullif(?, 0),?,?)";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            @NonNull
            public String createQuery() {
                return "DELETE FROM search_records";
            }
        };
    }

    @Override
    public void insertAll(List<SearchRecord> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The whole list goes through one transaction. If one record aborts, the exception
            // skips setTransactionSuccessful and the earlier rows are rolled back too. An empty
            // list commits with no rows written.
            this.__insertionAdapterOfSearchRecord.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<SearchRecord> findRecent(int limit) {
        // Rows come newest first by timestamp. In SQLite, a negative limit means no upper bound,
        // and zero returns nothing.
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM search_records ORDER BY timestamp DESC LIMIT ?", 1);
        roomSQLiteQuery.bindLong(1, limit);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursorQuery = DBUtil.query(this.__db, roomSQLiteQuery, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
            int queryIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "query");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "timestamp");
            // The list is sized from the cursor count, and a query with no matches returns an
            // empty list, not null.
            List<SearchRecord> records = new ArrayList<>(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                SearchRecord searchRecord = new SearchRecord();
                searchRecord.setId(cursorQuery.getLong(idIndex));
                // The query column may hold NULL, which is kept as null rather than read as a
                // string.
                searchRecord.setQuery(cursorQuery.isNull(queryIndex) ? null : cursorQuery.getString(queryIndex));
                searchRecord.setTimestamp(cursorQuery.getLong(timestampIndex));
                records.add(searchRecord);
            }
            return records;
        } finally {
            cursorQuery.close();
            roomSQLiteQuery.release();
        }
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // The statement is taken before the transaction and released in the outer finally, so it
        // returns to the pool even if the delete or commit fails.
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteAll.acquire();
        try {
            this.__db.beginTransaction();
            try {
                // The affected-row count is ignored. Deleting from an empty table still succeeds.
                statement.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfDeleteAll.release(statement);
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // No converters are registered, since id, query and timestamp map directly to SQLite
        // types.
        return Collections.emptyList();
    }
}
