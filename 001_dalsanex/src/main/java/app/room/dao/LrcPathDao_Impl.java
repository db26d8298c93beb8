/*
 * Room DAO for the t_lrc_path table, which maps an entity, chapter and section to a lyric type and
 * file path. insert writes one row inside a transaction through a reusable insertion adapter.
 * findByKey runs a parameterized select and builds at most one LrcPathInfo from the cursor. Both
 * methods assert that no suspending transaction is open on the shared database.
 */
package app.room.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.lrc.LrcPathInfo;

import java.util.Collections;
import java.util.List;

public final class LrcPathDao_Impl implements LrcPathDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<LrcPathInfo> __insertionAdapterOfLrcPathInfo;

    public LrcPathDao_Impl(@NonNull RoomDatabase __db) {
        this.__db = __db;
        // The adapter compiles the INSERT once and reuses it. bind fills the placeholders on every
        // insert call.
        this.__insertionAdapterOfLrcPathInfo = new EntityInsertionAdapter<LrcPathInfo>(__db) {
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(@NonNull SupportSQLiteStatement stmt, @NonNull LrcPathInfo value) {
                // Bind indexes follow the column order in createQuery. Reordering either one alone
                // would store values in the wrong columns.
                stmt.bindLong(1, value.getEntityId());
                stmt.bindLong(2, value.getEntityType());
                stmt.bindLong(3, value.getChapterId());
                stmt.bindLong(4, value.getChapterSection());
                // The two text columns may be null; they are bound as SQL NULL, because bindString
                // cannot take null.
                if (value.getLrcType() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getLrcType());
                }
                if (value.getPath() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPath());
                }
            }

            @Override // androidx.room.SharedSQLiteStatement
            @NonNull
            public String createQuery() {
                // With OR REPLACE, a row that clashes with an existing row on a key constraint
                // replaces it rather than failing. This lets insert act as an upsert.
                return "INSERT OR REPLACE INTO `t_lrc_path` (`entityId`,`entityType`,`chapterId`,`chapterSection`,`lrcType`,`path`) VALUES (?,?,?,?,?,?)";
            }
        };
    }

    @Override
    public void insert(LrcPathInfo lrcPathInfo) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfLrcPathInfo.insert(lrcPathInfo);
            // If the adapter throws, this step is skipped and endTransaction rolls the insert
            // back.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public LrcPathInfo findByKey(int entityType, long entityId, long chapterId, int chapterSection) {
        // The four bound values follow the placeholder order. Note that entityType comes before
        // entityId here, unlike the insert order.
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM t_lrc_path WHERE entityType = ? AND entityId = ? AND chapterId = ? AND chapterSection = ?", 4);
        roomSQLiteQuery.bindLong(1, entityType);
        roomSQLiteQuery.bindLong(2, entityId);
        roomSQLiteQuery.bindLong(3, chapterId);
        roomSQLiteQuery.bindLong(4, chapterSection);
        this.__db.assertNotSuspendingTransaction();
        LrcPathInfo lrcPathInfo = null;
        Cursor cursorQuery = DBUtil.query(this.__db, roomSQLiteQuery, false, null);
        try {
            // Columns are looked up by name, so the SELECT * column order does not matter. A
            // missing column throws.
            int entityIdIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "entityId");
            int entityTypeIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "entityType");
            int chapterIdIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "chapterId");
            int chapterSectionIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "chapterSection");
            int lrcTypeIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "lrcType");
            int pathIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "path");
            // Only the first row is used. If nothing matches, the method returns null.
            if (cursorQuery.moveToFirst()) {
                lrcPathInfo = new LrcPathInfo(cursorQuery.getLong(entityIdIndex), cursorQuery.getInt(entityTypeIndex), cursorQuery.getLong(chapterIdIndex), cursorQuery.getInt(chapterSectionIndex), cursorQuery.isNull(lrcTypeIndex) ? null : cursorQuery.getString(lrcTypeIndex), cursorQuery.isNull(pathIndex) ? null : cursorQuery.getString(pathIndex));
            }
            return lrcPathInfo;
        } finally {
            // Closing the cursor and releasing the pooled query in finally frees both even if
            // reading a column fails.
            cursorQuery.close();
            roomSQLiteQuery.release();
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // No type converters are needed, because every field is a primitive or a string.
        return Collections.emptyList();
    }
}
