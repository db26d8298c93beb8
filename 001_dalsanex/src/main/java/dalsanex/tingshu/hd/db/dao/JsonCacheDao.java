/*
 * Stores JsonCache entries, each a JSON string with a cache timestamp, in t_cache under a nullable
 * Long key kept in _id. If the key is null at insert, _id is bound as NULL, SQLite picks a new row
 * id for that INTEGER PRIMARY KEY column, and updateKeyAfterInsert copies it into the entity.
 * hasKey reports whether a key is set, which lets the base class's save choose between update and
 * insert.
 */
package dalsanex.tingshu.hd.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import dalsanex.tingshu.hd.model.cache.JsonCache;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class JsonCacheDao extends AbstractDao {
    public static final String TABLENAME = "t_cache";

    public static class Properties {
        public static final Property key = new Property(0, Long.class, "key", true, "_id");
        public static final Property json = new Property(1, String.class, "json", false, "JSON");
        public static final Property cacheTime = new Property(2, Long.TYPE, "cacheTime", false, "CACHE_TIME");
    }

    public JsonCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // _id is not declared NOT NULL, so an insert with NULL there gets an id assigned by
        // SQLite. JSON may be NULL; CACHE_TIME may not.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"t_cache\" (\"_id\" INTEGER PRIMARY KEY ,\"JSON\" TEXT,\"CACHE_TIME\" INTEGER NOT NULL );");
    }

    protected final void bindValues(SQLiteStatement stmt, JsonCache entity) {
        // Clearing first leaves a null key or json as NULL instead of a value from the statement's
        // previous use.
        stmt.clearBindings();
        Long key = entity.getKey();
        if (key != null) {
            stmt.bindLong(1, key);
        }
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(2, json);
        }
        stmt.bindLong(3, entity.getCacheTime());
    }

    protected final void bindValues(DatabaseStatement stmt, JsonCache entity) {
        stmt.clearBindings();
        Long key = entity.getKey();
        if (key != null) {
            stmt.bindLong(1, key.longValue());
        }
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(2, json);
        }
        stmt.bindLong(3, entity.getCacheTime());
    }

    /**
     * A NULL _id or JSON becomes a null field. CACHE_TIME is NOT NULL and is read directly.
     */
    public JsonCache readEntityFromCursor(Cursor cursor, int offset) {
        return new JsonCache(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.getLong(offset + 2));
    }

    public Long readEntityKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    public Long getKey(JsonCache entity) {
        if (entity != null) {
            return entity.getKey();
        }
        return null;
    }

    /**
     * rowId is the _id SQLite chose, or the one that was supplied. Storing it in the entity lets a
     * later update address the same row.
     */
    protected final Long updateKeyAfterInsert(JsonCache entity, long rowId) {
        entity.setKey(rowId);
        return rowId;
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateKeyAfterInsert((JsonCache) entity, rowId);
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        return readEntityKey(cursor, offset);
    }

    @Override
    public Object getKey(Object entity) {
        return getKey((JsonCache) entity);
    }

    @Override
    protected void bindValues(SQLiteStatement statement, Object entity) {
        bindValues(statement, (JsonCache) entity);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Object entity) {
        bindValues(stmt, (JsonCache) entity);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        return readEntityFromCursor(cursor, offset);
    }

    @Override
    protected void readEntity(Cursor cursor, Object object, int offset) {
        JsonCache entity = (JsonCache) object;
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJson(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCacheTime(cursor.getLong(offset + 2));
    }

    /**
     * A set key makes the base class's save update the row. A null key makes it insert, and the
     * entity then receives its new key through updateKeyAfterInsert.
     */
    @Override
    protected boolean hasKey(Object object) {
        JsonCache entity = (JsonCache) object;
        return entity.getKey() != null;
    }
}
