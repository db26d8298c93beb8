/*
 * Stores and reads DownloadInfo rows of t_download_info through a RoomDatabase. Inserts and
 * updates go through entity adapters that share one binder, bindAll, so both fill the same fifteen
 * columns in the same order. The delete runs a shared statement that is compiled once and reused.
 * Reads take a pooled RoomSQLiteQuery, run it through DBUtil and turn the cursor into entities
 * with readAll. Each cursor, query and statement is closed or released in a finally block, so it
 * goes back for reuse even when a step throws.
 */
package app.room.dao;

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

import dalsanex.tingshu.hd.model.DownloadInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * DAO for t_download_info. Writes run inside a transaction, reads do not.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadInfoDao_Impl implements DownloadInfoDao {
    // Every method checks this database with assertNotSuspendingTransaction, and every write opens
    // and ends its transaction on it.
    private final RoomDatabase __db;
    // INSERT OR REPLACE means an entity whose key already exists overwrites the stored row instead
    // of failing.
    private final EntityInsertionAdapter<DownloadInfo> __insertionAdapterOfDownloadInfo;
    // UPDATE OR ABORT: when no row has the entity's key, nothing changes and no error is raised.
    private final EntityDeletionOrUpdateAdapter<DownloadInfo> __updateAdapterOfDownloadInfo;
    // One compiled DELETE reused by deleteByAlbumChapter; each acquire must be paired with a
    // release.
    private final SharedSQLiteStatement __preparedStmtOfDeleteByAlbumChapter;

    public DownloadInfoDao_Impl(@NonNull RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDownloadInfo = new EntityInsertionAdapter<DownloadInfo>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // The fifteen placeholders follow the order bindAll binds, 1 for taskId through 15
                // for downloadStatus; changing the order on either side would store values in the
                // wrong columns.
                return "INSERT OR REPLACE INTO `t_download_info` (`taskId`,`name`,`albumId`,`entityType`,`chapterName`,`chapterId`,`chapterSection`,`cover`,`sections`,`isFree`,`audioLength`,`createTime`,`userId`,`bytesCount`,`downloadStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, @NonNull DownloadInfo entity) {
                bindAll(statement, entity);
            }
        };
        this.__updateAdapterOfDownloadInfo = new EntityDeletionOrUpdateAdapter<DownloadInfo>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // Placeholders 1 to 15 in SET are filled by bindAll; the two in WHERE are 16 and
                // 17.
                return "UPDATE OR ABORT `t_download_info` SET `taskId` = ?,`name` = ?,`albumId` = ?,`entityType` = ?,`chapterName` = ?,`chapterId` = ?,`chapterSection` = ?,`cover` = ?,`sections` = ?,`isFree` = ?,`audioLength` = ?,`createTime` = ?,`userId` = ?,`bytesCount` = ?,`downloadStatus` = ? WHERE `albumId` = ? AND `chapterSection` = ?";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, @NonNull DownloadInfo entity) {
                bindAll(statement, entity);
                // The row is found by its primary key (albumId, chapterSection).
                statement.bindLong(16, entity.getAlbumId());
                statement.bindLong(17, entity.getChapterSection());
            }
        };
        this.__preparedStmtOfDeleteByAlbumChapter = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM t_download_info WHERE albumId = ? AND chapterSection = ?";
            }
        };
    }

    // Nullable text columns and audioLength bind SQL NULL when their getter returns null, and
    // isFree is stored as an integer. For example, an entity with a null name and isFree true gets
    // NULL in slot 2 and 1 in slot 10.
    private static void bindAll(@NonNull SupportSQLiteStatement statement, @NonNull DownloadInfo entity) {
        statement.bindLong(1, entity.getTaskId());
        if (entity.getName() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getName());
        }
        statement.bindLong(3, entity.getAlbumId());
        statement.bindLong(4, entity.getEntityType());
        if (entity.getChapterName() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.getChapterName());
        }
        statement.bindLong(6, entity.getChapterId());
        statement.bindLong(7, entity.getChapterSection());
        if (entity.getCover() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, entity.getCover());
        }
        statement.bindLong(9, entity.getSections());
        // readAll turns any nonzero value back into true.
        statement.bindLong(10, entity.isFree() ? 1L : 0L);
        // audioLength is a boxed Long, so a missing length stays NULL and is not stored as 0.
        if (entity.getAudioLength() == null) {
            statement.bindNull(11);
        } else {
            statement.bindLong(11, entity.getAudioLength());
        }
        statement.bindLong(12, entity.getCreateTime());
        statement.bindLong(13, entity.getUserId());
        statement.bindLong(14, entity.getBytesCount());
        statement.bindLong(15, entity.getDownloadStatus());
    }

    @Override
    public void insert(DownloadInfo downloadInfo) {
        // Fails at once when called from inside a suspending transaction, where this blocking call
        // must not run.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfDownloadInfo.insert(downloadInfo);
            // Marked successful only after the insert returns; if it throws, endTransaction rolls
            // the insert back.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(DownloadInfo downloadInfo) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The count of updated rows is dropped, so the caller cannot tell whether a row
            // matched.
            this.__updateAdapterOfDownloadInfo.handle(downloadInfo);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public DownloadInfo findByTaskId(int taskId) {
        // Acquired with one argument slot, which taskId fills next.
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM t_download_info WHERE taskId = ?", 1);
        roomSQLiteQuery.bindLong(1, taskId);
        this.__db.assertNotSuspendingTransaction();
        // false asks for no copy of the cursor, and null passes no cancellation signal.
        Cursor cursorQuery = DBUtil.query(this.__db, roomSQLiteQuery, false, null);
        try {
            List<DownloadInfo> rows = readAll(cursorQuery);
            // Null when no row matches; the first one when several do.
            return rows.isEmpty() ? null : rows.get(0);
        } finally {
            // The cursor is closed before the query goes back to the pool.
            cursorQuery.close();
            roomSQLiteQuery.release();
        }
    }

    @Override
    public int deleteByAlbumChapter(long albumId, int chapterSection) {
        this.__db.assertNotSuspendingTransaction();
        // Binding happens after acquire, on the instance this call holds until release.
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteByAlbumChapter.acquire();
        statement.bindLong(1, albumId);
        statement.bindLong(2, chapterSection);
        try {
            // The transaction sits inside the outer try, so the statement is released even when
            // beginTransaction throws.
            this.__db.beginTransaction();
            try {
                // The number of rows removed: 0 when none match, and at most 1 while albumId and
                // chapterSection form the key.
                int deleted = statement.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
                return deleted;
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfDeleteByAlbumChapter.release(statement);
        }
    }

    @Override
    public List<DownloadInfo> findByStatus(int downloadStatus) {
        // No match gives an empty list, never null, because readAll always returns a list.
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM t_download_info WHERE downloadStatus = ?", 1);
        roomSQLiteQuery.bindLong(1, downloadStatus);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursorQuery = DBUtil.query(this.__db, roomSQLiteQuery, false, null);
        try {
            return readAll(cursorQuery);
        } finally {
            cursorQuery.close();
            roomSQLiteQuery.release();
        }
    }

    private static List<DownloadInfo> readAll(Cursor cursor) {
        // Each column index is looked up once by name, and a missing column throws, so the column
        // order of SELECT * does not matter.
        int taskId = CursorUtil.getColumnIndexOrThrow(cursor, "taskId");
        int name = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        int albumId = CursorUtil.getColumnIndexOrThrow(cursor, "albumId");
        int entityType = CursorUtil.getColumnIndexOrThrow(cursor, "entityType");
        int chapterName = CursorUtil.getColumnIndexOrThrow(cursor, "chapterName");
        int chapterId = CursorUtil.getColumnIndexOrThrow(cursor, "chapterId");
        int chapterSection = CursorUtil.getColumnIndexOrThrow(cursor, "chapterSection");
        int cover = CursorUtil.getColumnIndexOrThrow(cursor, "cover");
        int sections = CursorUtil.getColumnIndexOrThrow(cursor, "sections");
        int isFree = CursorUtil.getColumnIndexOrThrow(cursor, "isFree");
        int audioLength = CursorUtil.getColumnIndexOrThrow(cursor, "audioLength");
        int createTime = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
        int userId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
        int bytesCount = CursorUtil.getColumnIndexOrThrow(cursor, "bytesCount");
        int downloadStatus = CursorUtil.getColumnIndexOrThrow(cursor, "downloadStatus");
        // Sized to the row count so the list does not grow while it is filled.
        List<DownloadInfo> list = new ArrayList<>(cursor.getCount());
        // A fresh cursor starts before the first row, so this loop visits every row once.
        while (cursor.moveToNext()) {
            // The constructor takes thirteen values; bytesCount and downloadStatus are set
            // afterwards through their setters.
            DownloadInfo info = new DownloadInfo(
                    cursor.getInt(taskId),
                    cursor.isNull(name) ? null : cursor.getString(name),
                    cursor.getLong(albumId),
                    cursor.getInt(entityType),
                    cursor.isNull(chapterName) ? null : cursor.getString(chapterName),
                    cursor.getLong(chapterId),
                    cursor.getInt(chapterSection),
                    cursor.isNull(cover) ? null : cursor.getString(cover),
                    cursor.getInt(sections),
                    cursor.getInt(isFree) != 0,
                    cursor.isNull(audioLength) ? null : cursor.getLong(audioLength),
                    cursor.getLong(createTime),
                    cursor.getLong(userId));
            info.setBytesCount(cursor.getLong(bytesCount));
            info.setDownloadStatus(cursor.getInt(downloadStatus));
            list.add(info);
        }
        return list;
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // No type converters are needed, since every column maps to a number, a boolean or a
        // string.
        return Collections.emptyList();
    }
}
