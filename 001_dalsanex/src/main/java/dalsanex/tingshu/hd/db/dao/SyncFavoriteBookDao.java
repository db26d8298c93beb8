/*
 * Maps SyncFavoriteBook objects to rows of the t_favorite SQLite table for the greenDAO
 * AbstractDao base class, which calls these overrides to write and read rows. bindValues copies
 * the entity's 25 fields into statement slots 1 to 25 in column order. readEntity and readKey copy
 * them back from a cursor at a given offset. The primary key is a primitive long bound from the
 * entity on every write, so the caller, not SQLite, chooses each row's id.
 */
package dalsanex.tingshu.hd.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import dalsanex.tingshu.hd.sync.data.SyncFavoriteBook;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "t_favorite".
*/
public class SyncFavoriteBookDao extends AbstractDao<SyncFavoriteBook, Long> {

    public static final String TABLENAME = "t_favorite";

    /**
     * Properties of entity SyncFavoriteBook.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a primitive long in column _id, declared PRIMARY KEY without AUTOINCREMENT,
         * so it can never be null and an id of 0 is an ordinary value.
         */
        public final static Property id = new Property(0, long.class, "id", true, "_id");
        public final static Property updateState = new Property(1, int.class, "updateState", false, "UPDATE_STATE");
        public final static Property name = new Property(2, String.class, "name", false, "NAME");
        public final static Property author = new Property(3, String.class, "author", false, "AUTHOR");
        public final static Property announcer = new Property(4, String.class, "announcer", false, "ANNOUNCER");
        public final static Property hot = new Property(5, long.class, "hot", false, "HOT");
        public final static Property cover = new Property(6, String.class, "cover", false, "COVER");
        public final static Property sections = new Property(7, int.class, "sections", false, "SECTIONS");
        public final static Property commentCount = new Property(8, int.class, "commentCount", false, "COMMENT_COUNT");
        public final static Property state = new Property(9, int.class, "state", false, "STATE");
        public final static Property sort = new Property(10, int.class, "sort", false, "SORT");
        public final static Property entityType = new Property(11, int.class, "entityType", false, "ENTITY_TYPE");
        public final static Property lastUpdateTime = new Property(12, String.class, "lastUpdateTime", false, "LAST_UPDATE_TIME");
        public final static Property source = new Property(13, int.class, "source", false, "SOURCE");
        public final static Property userNick = new Property(14, String.class, "userNick", false, "USER_NICK");
        public final static Property folderId = new Property(15, long.class, "folderId", false, "FOLDER_ID");
        public final static Property collectionId = new Property(16, long.class, "collectionId", false, "COLLECTION_ID");
        public final static Property collectTime = new Property(17, long.class, "collectTime", false, "COLLECT_TIME");
        /**
         * The column name DESC is an SQL keyword; createTable wraps every column name in double
         * quotes, which lets SQLite accept it as a column.
         */
        public final static Property desc = new Property(18, String.class, "desc", false, "DESC");
        public final static Property type = new Property(19, int.class, "type", false, "TYPE");
        public final static Property createTime = new Property(20, String.class, "createTime", false, "CREATE_TIME");
        public final static Property updateType = new Property(21, int.class, "updateType", false, "UPDATE_TYPE");
        public final static Property tags = new Property(22, String.class, "tags", false, "TAGS");
        public final static Property updateStatus = new Property(23, int.class, "updateStatus", false, "UPDATE_STATUS");
        public final static Property recReason = new Property(24, String.class, "recReason", false, "REC_REASON");
    }

    public SyncFavoriteBookDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields map to INTEGER NOT NULL columns and String fields to nullable TEXT
        // columns; the readers rely on this split when they check isNull only for the TEXT
        // columns.
        db.execSQL("CREATE TABLE " + constraint + "\"t_favorite\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"UPDATE_STATE\" INTEGER NOT NULL ," + // 1: updateState
                "\"NAME\" TEXT," + // 2: name
                "\"AUTHOR\" TEXT," + // 3: author
                "\"ANNOUNCER\" TEXT," + // 4: announcer
                "\"HOT\" INTEGER NOT NULL ," + // 5: hot
                "\"COVER\" TEXT," + // 6: cover
                "\"SECTIONS\" INTEGER NOT NULL ," + // 7: sections
                "\"COMMENT_COUNT\" INTEGER NOT NULL ," + // 8: commentCount
                "\"STATE\" INTEGER NOT NULL ," + // 9: state
                "\"SORT\" INTEGER NOT NULL ," + // 10: sort
                "\"ENTITY_TYPE\" INTEGER NOT NULL ," + // 11: entityType
                "\"LAST_UPDATE_TIME\" TEXT," + // 12: lastUpdateTime
                "\"SOURCE\" INTEGER NOT NULL ," + // 13: source
                "\"USER_NICK\" TEXT," + // 14: userNick
                "\"FOLDER_ID\" INTEGER NOT NULL ," + // 15: folderId
                "\"COLLECTION_ID\" INTEGER NOT NULL ," + // 16: collectionId
                "\"COLLECT_TIME\" INTEGER NOT NULL ," + // 17: collectTime
                "\"DESC\" TEXT," + // 18: desc
                "\"TYPE\" INTEGER NOT NULL ," + // 19: type
                "\"CREATE_TIME\" TEXT," + // 20: createTime
                "\"UPDATE_TYPE\" INTEGER NOT NULL ," + // 21: updateType
                "\"TAGS\" TEXT," + // 22: tags
                "\"UPDATE_STATUS\" INTEGER NOT NULL ," + // 23: updateStatus
                "\"REC_REASON\" TEXT);"); // 24: recReason
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SyncFavoriteBook entity) {
        // Statements are reused between entities, so bindings are cleared first; otherwise a null
        // string skipped below would keep the previous entity's value instead of being stored as
        // NULL.
        stmt.clearBindings();
 
        // The id is always bound, so the row takes the caller's value; a second plain insert with
        // the same id fails the primary-key constraint, while an insert-or-replace overwrites the
        // old row.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUpdateState());
 
        // A null string leaves its slot unbound, so after clearBindings the column is written as
        // NULL.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(4, author);
        }
 
        String announcer = entity.getAnnouncer();
        if (announcer != null) {
            stmt.bindString(5, announcer);
        }
        // hot is a long while most numeric fields are ints; bindLong widens the ints with no loss,
        // and SQLite stores both as INTEGER.
        stmt.bindLong(6, entity.getHot());
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(7, cover);
        }
        stmt.bindLong(8, entity.getSections());
        stmt.bindLong(9, entity.getCommentCount());
        stmt.bindLong(10, entity.getState());
        stmt.bindLong(11, entity.getSort());
        stmt.bindLong(12, entity.getEntityType());
 
        // The slot is the column index plus one; lastUpdateTime is column 12, so it binds to slot
        // 13.
        String lastUpdateTime = entity.getLastUpdateTime();
        if (lastUpdateTime != null) {
            stmt.bindString(13, lastUpdateTime);
        }
        stmt.bindLong(14, entity.getSource());
 
        String userNick = entity.getUserNick();
        if (userNick != null) {
            stmt.bindString(15, userNick);
        }
        stmt.bindLong(16, entity.getFolderId());
        stmt.bindLong(17, entity.getCollectionId());
        stmt.bindLong(18, entity.getCollectTime());
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(19, desc);
        }
        stmt.bindLong(20, entity.getType());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(21, createTime);
        }
        stmt.bindLong(22, entity.getUpdateType());
 
        String tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(23, tags);
        }
        stmt.bindLong(24, entity.getUpdateStatus());
 
        String recReason = entity.getRecReason();
        if (recReason != null) {
            stmt.bindString(25, recReason);
        }
    }

    /**
     * Same binding as the SQLiteStatement overload, for greenDAO's Database wrapper; a change to
     * one must be made to the other.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SyncFavoriteBook entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUpdateState());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(4, author);
        }
 
        String announcer = entity.getAnnouncer();
        if (announcer != null) {
            stmt.bindString(5, announcer);
        }
        stmt.bindLong(6, entity.getHot());
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(7, cover);
        }
        stmt.bindLong(8, entity.getSections());
        stmt.bindLong(9, entity.getCommentCount());
        stmt.bindLong(10, entity.getState());
        stmt.bindLong(11, entity.getSort());
        stmt.bindLong(12, entity.getEntityType());
 
        String lastUpdateTime = entity.getLastUpdateTime();
        if (lastUpdateTime != null) {
            stmt.bindString(13, lastUpdateTime);
        }
        stmt.bindLong(14, entity.getSource());
 
        String userNick = entity.getUserNick();
        if (userNick != null) {
            stmt.bindString(15, userNick);
        }
        stmt.bindLong(16, entity.getFolderId());
        stmt.bindLong(17, entity.getCollectionId());
        stmt.bindLong(18, entity.getCollectTime());
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(19, desc);
        }
        stmt.bindLong(20, entity.getType());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(21, createTime);
        }
        stmt.bindLong(22, entity.getUpdateType());
 
        String tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(23, tags);
        }
        stmt.bindLong(24, entity.getUpdateStatus());
 
        String recReason = entity.getRecReason();
        if (recReason != null) {
            stmt.bindString(25, recReason);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check is needed because _id is NOT NULL; the key is read from the first column
        // of the entity's block, at offset plus 0.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SyncFavoriteBook readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order. With offset 0, column 12 (lastUpdateTime) is
        // read as a String, or null if the cell is NULL. Column 13 (source) is read with getInt
        // with no null check, because its column is NOT NULL.
        SyncFavoriteBook entity = new SyncFavoriteBook(
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // updateState
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // author
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // announcer
            cursor.getLong(offset + 5), // hot
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // cover
            cursor.getInt(offset + 7), // sections
            cursor.getInt(offset + 8), // commentCount
            cursor.getInt(offset + 9), // state
            cursor.getInt(offset + 10), // sort
            cursor.getInt(offset + 11), // entityType
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // lastUpdateTime
            cursor.getInt(offset + 13), // source
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // userNick
            cursor.getLong(offset + 15), // folderId
            cursor.getLong(offset + 16), // collectionId
            cursor.getLong(offset + 17), // collectTime
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // desc
            cursor.getInt(offset + 19), // type
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // createTime
            cursor.getInt(offset + 21), // updateType
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // tags
            cursor.getInt(offset + 23), // updateStatus
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24) // recReason
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SyncFavoriteBook entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, the rowid SQLite returns equals the id that was
        // bound, so this writes the same value back and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SyncFavoriteBook entity) {
        // The primitive id is boxed; the result is null only when the entity itself is null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected void readEntity(Cursor cursor, SyncFavoriteBook entity, int offset) {
        // Refills an existing object in place rather than building a new one, with the same
        // offsets as the constructor form above; the two must change together if a column is added
        // or moved.
        entity.setId(cursor.getLong(offset + 0));
        entity.setUpdateState(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuthor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAnnouncer(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHot(cursor.getLong(offset + 5));
        entity.setCover(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSections(cursor.getInt(offset + 7));
        entity.setCommentCount(cursor.getInt(offset + 8));
        entity.setState(cursor.getInt(offset + 9));
        entity.setSort(cursor.getInt(offset + 10));
        entity.setEntityType(cursor.getInt(offset + 11));
        entity.setLastUpdateTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSource(cursor.getInt(offset + 13));
        entity.setUserNick(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setFolderId(cursor.getLong(offset + 15));
        entity.setCollectionId(cursor.getLong(offset + 16));
        entity.setCollectTime(cursor.getLong(offset + 17));
        entity.setDesc(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setType(cursor.getInt(offset + 19));
        entity.setCreateTime(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setUpdateType(cursor.getInt(offset + 21));
        entity.setTags(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setUpdateStatus(cursor.getInt(offset + 23));
        entity.setRecReason(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
    }

    @Override
    protected boolean hasKey(SyncFavoriteBook entity) {
        // Every call throws; the key is a primitive long and so is never null, and this method
        // gives no answer about whether an id was set.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }
}
