/*
 * Maps OldRecentListen, which holds only an entity title, to the one-column t_recently table,
 * where the title itself is the TEXT primary key. The key is not the SQLite row id, so
 * updateKeyAfterInsert ignores the row id and returns the title, and hasKey is true whenever a
 * title is set. Binding and reading move only that column, at statement parameter 1 and cursor
 * column offset.
 */
package dalsanex.tingshu.hd.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import dalsanex.tingshu.hd.sync.data.OldRecentListen;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class OldRecentListenDao extends AbstractDao {
    public static final String TABLENAME = "t_recently";

    public static class Properties {
        public static final Property entityTitle = new Property(0, String.class, "entityTitle", true, "ENTITY_TITLE");
    }

    public OldRecentListenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // ENTITY_TITLE is the only column and the primary key, so each title is stored at most
        // once; a plain insert of a title already present fails on the constraint.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"t_recently\" (\"ENTITY_TITLE\" TEXT PRIMARY KEY NOT NULL );");
    }

    protected final void bindValues(SQLiteStatement stmt, OldRecentListen entity) {
        // Clearing sets parameter 1 to NULL when the title is null, and the NOT NULL primary key
        // then rejects the row, so a title must be set before writing.
        stmt.clearBindings();
        String entityTitle = entity.getEntityTitle();
        if (entityTitle != null) {
            stmt.bindString(1, entityTitle);
        }
    }

    protected final void bindValues(DatabaseStatement stmt, OldRecentListen entity) {
        stmt.clearBindings();
        String entityTitle = entity.getEntityTitle();
        if (entityTitle != null) {
            stmt.bindString(1, entityTitle);
        }
    }

    /**
     * offset points at this table's single column in the cursor; a NULL there gives an entity with
     * a null title.
     */
    public OldRecentListen readEntityFromCursor(Cursor cursor, int offset) {
        return new OldRecentListen(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    }

    public String readEntityKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    public String getKey(OldRecentListen entity) {
        if (entity != null) {
            return entity.getEntityTitle();
        }
        return null;
    }

    /**
     * Returns the title instead of rowId because the title, not the SQLite row id, identifies a
     * row of this table.
     */
    protected final String updateKeyAfterInsert(OldRecentListen entity, long rowId) {
        return entity.getEntityTitle();
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateKeyAfterInsert((OldRecentListen) entity, rowId);
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        return readEntityKey(cursor, offset);
    }

    @Override
    public Object getKey(Object entity) {
        return getKey((OldRecentListen) entity);
    }

    @Override
    protected void bindValues(SQLiteStatement statement, Object entity) {
        bindValues(statement, (OldRecentListen) entity);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Object entity) {
        bindValues(stmt, (OldRecentListen) entity);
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
        OldRecentListen entity = (OldRecentListen) object;
        entity.setEntityTitle(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    }

    /**
     * A set title counts as a key, so the base class's save updates; a null title makes it insert,
     * which the NOT NULL primary key refuses.
     */
    @Override
    protected boolean hasKey(Object object) {
        OldRecentListen entity = (OldRecentListen) object;
        return entity.getEntityTitle() != null;
    }
}
