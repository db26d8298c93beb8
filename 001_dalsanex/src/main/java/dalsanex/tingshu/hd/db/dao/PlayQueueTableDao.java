/*
 * Maps PlayQueueTable objects to rows of the t_play_queue SQLite table for the greenDAO
 * AbstractDao base class, which calls these overrides when it inserts, updates, loads and
 * refreshes rows. Writes go through bindValues, which fills statement slots in column order. Reads
 * go through readKey and the two readEntity forms, which take columns from a cursor starting at a
 * given offset. The key is a nullable Long, so a new row can be inserted without an id and receive
 * one from SQLite afterwards.
 */
package dalsanex.tingshu.hd.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import dalsanex.tingshu.hd.newmediaplayer.model.PlayQueueTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "t_play_queue".
*/
public class PlayQueueTableDao extends AbstractDao<PlayQueueTable, Long> {

    public static final String TABLENAME = "t_play_queue";

    /**
     * Properties of entity PlayQueueTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal is its column's position. It is the cursor offset used by the
         * readers and, plus one, the statement slot used by bindValues, so the order here, in
         * createTable and in those methods must agree.
         */
        public final static Property id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property EntityType = new Property(1, int.class, "entityType", false, "ENTITY_TYPE");
        public final static Property PlayUrl = new Property(2, String.class, "playUrl", false, "PLAY_URL");
        public final static Property Json = new Property(3, String.class, "json", false, "JSON");
    }


    public PlayQueueTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"t_play_queue\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ENTITY_TYPE\" INTEGER NOT NULL ," + // 1: entityType
                "\"PLAY_URL\" TEXT," + // 2: playUrl
                "\"JSON\" TEXT);"); // 3: json
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayQueueTable entity) {
        // Statements are reused between entities, so bindings are cleared first; otherwise a null
        // playUrl or json, which is skipped below, would keep the previous entity's value instead
        // of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.get_id();
        // With no id, slot 1 stays NULL and the AUTOINCREMENT key makes SQLite choose the rowid,
        // which updateKeyAfterInsert then stores on the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getEntityType());
 
        String playUrl = entity.getPlayUrl();
        if (playUrl != null) {
            stmt.bindString(3, playUrl);
        }
 
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(4, json);
        }
    }

    /**
     * Same binding as the SQLiteStatement overload, for greenDAO's Database wrapper; a change to
     * one must be made to the other.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayQueueTable entity) {
        stmt.clearBindings();
 
        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getEntityType());
 
        String playUrl = entity.getPlayUrl();
        if (playUrl != null) {
            stmt.bindString(3, playUrl);
        }
 
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(4, json);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the entity's columns start partway into a wider row; with offset 4 the
        // key is read from cursor column 4 and json from column 7.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PlayQueueTable readEntity(Cursor cursor, int offset) {
        PlayQueueTable entity = new PlayQueueTable(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // entityType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // playUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // json
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PlayQueueTable entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the rowid is the key itself, so the new id is copied
        // straight back onto the entity.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PlayQueueTable entity) {
        if(entity != null) {
            return entity.get_id();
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
    protected void readEntity(Cursor cursor, PlayQueueTable entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEntityType(cursor.getInt(offset + 1));
        entity.setPlayUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setJson(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected boolean hasKey(PlayQueueTable entity) {
        // True only once an id is set, either by the caller or by updateKeyAfterInsert after an
        // insert.
        return entity.get_id() != null;
    }
}
