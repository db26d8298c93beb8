/*
 * Room DAO for t_lrc_urged, which records entity and chapter keys with no other data. insert
 * stores one LrcAddUrgedInfo through a cached insertion adapter in its own transaction.
 * findByEntity looks a row up by entity type and id only, and returns the first match or null.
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

import dalsanex.tingshu.hd.mediaplayer.ai.model.LrcAddUrgedInfo;

import java.util.Collections;
import java.util.List;

public final class LrcUrgedDao_Impl implements LrcUrgedDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<LrcAddUrgedInfo> __insertionAdapterOfLrcAddUrgedInfo;

    public LrcUrgedDao_Impl(@NonNull RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLrcAddUrgedInfo = new EntityInsertionAdapter<LrcAddUrgedInfo>(__db) {
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(@NonNull SupportSQLiteStatement stmt, @NonNull LrcAddUrgedInfo value) {
                // Placeholder indexes must match the column list in createQuery, where entityType
                // comes first.
                stmt.bindLong(1, value.getEntityType());
                stmt.bindLong(2, value.getEntityId());
                stmt.bindLong(3, value.getChapterId());
                stmt.bindLong(4, value.getChapterSection());
            }

            @Override // androidx.room.SharedSQLiteStatement
            @NonNull
            public String createQuery() {
                // OR REPLACE makes a repeated insert with the same key overwrite the earlier row
                // instead of throwing.
                return "INSERT OR REPLACE INTO `t_lrc_urged` (`entityType`,`entityId`,`chapterId`,`chapterSection`) VALUES (?,?,?,?)";
            }
        };
    }

    @Override
    public void insert(LrcAddUrgedInfo lrcAddUrgedInfo) {
        this.__db.assertNotSuspendingTransaction();
        // The transaction commits only if setTransactionSuccessful runs, so a failed insert is
        // rolled back in finally.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfLrcAddUrgedInfo.insert(lrcAddUrgedInfo);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public LrcAddUrgedInfo findByEntity(int entityType, long entityId) {
        // Chapter id and section are not part of the filter. If several rows share the entity, the
        // first one the cursor returns is used.
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM t_lrc_urged WHERE entityType = ? AND entityId = ?", 2);
        roomSQLiteQuery.bindLong(1, entityType);
        roomSQLiteQuery.bindLong(2, entityId);
        this.__db.assertNotSuspendingTransaction();
        LrcAddUrgedInfo lrcAddUrgedInfo = null;
        Cursor cursorQuery = DBUtil.query(this.__db, roomSQLiteQuery, false, null);
        try {
            // Indexes are resolved by name, so they hold whatever order SELECT * yields.
            int entityTypeIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "entityType");
            int entityIdIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "entityId");
            int chapterIdIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "chapterId");
            int chapterSectionIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "chapterSection");
            // An empty result leaves the value null.
            if (cursorQuery.moveToFirst()) {
                lrcAddUrgedInfo = new LrcAddUrgedInfo(cursorQuery.getInt(entityTypeIndex), cursorQuery.getLong(entityIdIndex), cursorQuery.getLong(chapterIdIndex), cursorQuery.getInt(chapterSectionIndex));
            }
            return lrcAddUrgedInfo;
        } finally {
            // The cursor is closed and the query returned to Room's pool on every path, including
            // exceptions.
            cursorQuery.close();
            roomSQLiteQuery.release();
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
