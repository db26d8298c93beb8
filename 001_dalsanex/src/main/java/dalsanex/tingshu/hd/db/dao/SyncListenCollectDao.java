/*
 * Maps SyncListenCollect objects to rows of the t_listen_collect SQLite table for the greenDAO
 * AbstractDao base class, which calls these overrides to write and read rows. bindValues fills
 * statement slots 1 to 15 from the entity in column order. readKey and the two readEntity forms
 * take those columns back from a cursor at a given offset. The primitive folderId field is the row
 * key, bound on every write, so the caller supplies each row's id.
 */
package dalsanex.tingshu.hd.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import dalsanex.tingshu.hd.sync.data.SyncListenCollect;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "t_listen_collect".
 */
public class SyncListenCollectDao extends AbstractDao<SyncListenCollect, Long> {

    public static final String TABLENAME = "t_listen_collect";

    /**
     * Properties of entity SyncListenCollect.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * folderId is the key but is stored in the column _id, so queries on it use that column
         * name. It is a primitive long, so it is never null.
         */
        public final static Property folderId = new Property(0, long.class, "folderId", true, "_id");
        public final static Property folderType = new Property(1, int.class, "folderType", false, "FOLDER_TYPE");
        public final static Property name = new Property(2, String.class, "name", false, "NAME");
        public final static Property headPic = new Property(3, String.class, "headPic", false, "HEAD_PIC");
        public final static Property updateTime = new Property(4, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property entityCount = new Property(5, int.class, "entityCount", false, "ENTITY_COUNT");
        public final static Property userId = new Property(6, long.class, "userId", false, "USER_ID");
        public final static Property nickName = new Property(7, String.class, "nickName", false, "NICK_NAME");
        public final static Property collectionId = new Property(8, long.class, "collectionId", false, "COLLECTION_ID");
        public final static Property collectionCount = new Property(9, int.class, "collectionCount", false, "COLLECTION_COUNT");
        public final static Property collectionCreateTime = new Property(10, long.class, "collectionCreateTime", false, "COLLECTION_CREATE_TIME");
        public final static Property updateType = new Property(11, int.class, "updateType", false, "UPDATE_TYPE");
        public final static Property createTime = new Property(12, long.class, "createTime", false, "CREATE_TIME");
        public final static Property type = new Property(13, int.class, "type", false, "TYPE");
        public final static Property updateCount = new Property(14, int.class, "updateCount", false, "UPDATE_COUNT");
    }

    public SyncListenCollectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every numeric column is INTEGER NOT NULL; only NAME, HEAD_PIC and NICK_NAME may hold
        // NULL, and only those are null-checked when bound or read.
        db.execSQL("CREATE TABLE " + constraint + "\"t_listen_collect\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: folderId
                "\"FOLDER_TYPE\" INTEGER NOT NULL ," + // 1: folderType
                "\"NAME\" TEXT," + // 2: name
                "\"HEAD_PIC\" TEXT," + // 3: headPic
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 4: updateTime
                "\"ENTITY_COUNT\" INTEGER NOT NULL ," + // 5: entityCount
                "\"USER_ID\" INTEGER NOT NULL ," + // 6: userId
                "\"NICK_NAME\" TEXT," + // 7: nickName
                "\"COLLECTION_ID\" INTEGER NOT NULL ," + // 8: collectionId
                "\"COLLECTION_COUNT\" INTEGER NOT NULL ," + // 9: collectionCount
                "\"COLLECTION_CREATE_TIME\" INTEGER NOT NULL ," + // 10: collectionCreateTime
                "\"UPDATE_TYPE\" INTEGER NOT NULL ," + // 11: updateType
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 12: createTime
                "\"TYPE\" INTEGER NOT NULL ," + // 13: type
                "\"UPDATE_COUNT\" INTEGER NOT NULL );"); // 14: updateCount
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SyncListenCollect entity) {
        // Statements are reused between entities, so bindings are cleared first; otherwise a null
        // name, headPic or nickName skipped below would keep the previous entity's value instead
        // of being stored as NULL.
        stmt.clearBindings();

        // The key is always bound from folderId, so the row gets the caller's value; a plain
        // insert with an id already in the table fails the primary-key constraint.
        stmt.bindLong(1, entity.getFolderId());
        stmt.bindLong(2, entity.getFolderType());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String headPic = entity.getHeadPic();
        if (headPic != null) {
            stmt.bindString(4, headPic);
        }
        // Each slot is the column index plus one; updateTime is column 4, so it binds to slot 5,
        // and updateCount at column 14 binds to slot 15.
        stmt.bindLong(5, entity.getUpdateTime());
        stmt.bindLong(6, entity.getEntityCount());
        stmt.bindLong(7, entity.getUserId());

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(8, nickName);
        }
        stmt.bindLong(9, entity.getCollectionId());
        stmt.bindLong(10, entity.getCollectionCount());
        stmt.bindLong(11, entity.getCollectionCreateTime());
        stmt.bindLong(12, entity.getUpdateType());
        stmt.bindLong(13, entity.getCreateTime());
        stmt.bindLong(14, entity.getType());
        stmt.bindLong(15, entity.getUpdateCount());
    }

    /**
     * Same binding as the SQLiteStatement overload, for greenDAO's Database wrapper; a change to
     * one must be made to the other.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SyncListenCollect entity) {
        stmt.clearBindings();

        stmt.bindLong(1, entity.getFolderId());
        stmt.bindLong(2, entity.getFolderType());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String headPic = entity.getHeadPic();
        if (headPic != null) {
            stmt.bindString(4, headPic);
        }
        stmt.bindLong(5, entity.getUpdateTime());
        stmt.bindLong(6, entity.getEntityCount());
        stmt.bindLong(7, entity.getUserId());

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(8, nickName);
        }
        stmt.bindLong(9, entity.getCollectionId());
        stmt.bindLong(10, entity.getCollectionCount());
        stmt.bindLong(11, entity.getCollectionCreateTime());
        stmt.bindLong(12, entity.getUpdateType());
        stmt.bindLong(13, entity.getCreateTime());
        stmt.bindLong(14, entity.getType());
        stmt.bindLong(15, entity.getUpdateCount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id is NOT NULL, so the key is read without an isNull check from the first column of the
        // entity's block.
        return cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public SyncListenCollect readEntity(Cursor cursor, int offset) {
        // Arguments follow column order from the given offset; with offset 0, nickName comes from
        // column 7 and becomes null for a NULL cell, while the integer columns are read directly
        // because they are NOT NULL.
        SyncListenCollect entity = new SyncListenCollect(
                cursor.getLong(offset + 0), // folderId
                cursor.getInt(offset + 1), // folderType
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // headPic
                cursor.getLong(offset + 4), // updateTime
                cursor.getInt(offset + 5), // entityCount
                cursor.getLong(offset + 6), // userId
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // nickName
                cursor.getLong(offset + 8), // collectionId
                cursor.getInt(offset + 9), // collectionCount
                cursor.getLong(offset + 10), // collectionCreateTime
                cursor.getInt(offset + 11), // updateType
                cursor.getLong(offset + 12), // createTime
                cursor.getInt(offset + 13), // type
                cursor.getInt(offset + 14) // updateCount
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(SyncListenCollect entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so the rowid SQLite returns equals the bound folderId;
        // this writes that same value back and returns it as the key.
        entity.setFolderId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(SyncListenCollect entity) {
        // The primitive folderId is boxed; the result is null only for a null entity.
        if (entity != null) {
            return entity.getFolderId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected void readEntity(Cursor cursor, SyncListenCollect entity, int offset) {
        // Refills an existing object in place with the same offsets as the constructor form above;
        // both must change together if a column is added or moved.
        entity.setFolderId(cursor.getLong(offset + 0));
        entity.setFolderType(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHeadPic(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdateTime(cursor.getLong(offset + 4));
        entity.setEntityCount(cursor.getInt(offset + 5));
        entity.setUserId(cursor.getLong(offset + 6));
        entity.setNickName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCollectionId(cursor.getLong(offset + 8));
        entity.setCollectionCount(cursor.getInt(offset + 9));
        entity.setCollectionCreateTime(cursor.getLong(offset + 10));
        entity.setUpdateType(cursor.getInt(offset + 11));
        entity.setCreateTime(cursor.getLong(offset + 12));
        entity.setType(cursor.getInt(offset + 13));
        entity.setUpdateCount(cursor.getInt(offset + 14));
    }

    @Override
    protected boolean hasKey(SyncListenCollect entity) {
        // Every call throws; folderId is a primitive long and so is never null, and this method
        // gives no answer about whether a key was set.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }
}
