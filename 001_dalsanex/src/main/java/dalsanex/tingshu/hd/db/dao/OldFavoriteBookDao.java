/*
 * Maps OldFavoriteBook, which holds only a name, to the one-column t_collect table, where the name
 * itself is the TEXT primary key. Because the key is not the SQLite row id, updateKeyAfterInsert
 * ignores the row id and returns the name, and hasKey is true whenever a name is set. Binding and
 * reading move just that column, at statement parameter 1 and cursor column offset.
 */
package dalsanex.tingshu.hd.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import dalsanex.tingshu.hd.sync.data.OldFavoriteBook;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class OldFavoriteBookDao extends AbstractDao {
    public static final String TABLENAME = "t_collect";

    public static class Properties {
        public static final Property name = new Property(0, String.class, "name", true, "NAME");
    }

    public OldFavoriteBookDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // NAME is both the only column and the primary key, so each name appears at most once, and
        // a plain insert of an existing name fails on that constraint.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"t_collect\" (\"NAME\" TEXT PRIMARY KEY NOT NULL );");
    }

    protected final void bindValues(SQLiteStatement stmt, OldFavoriteBook entity) {
        // A null name leaves parameter 1 NULL, which the NOT NULL primary key rejects, so an
        // entity needs a name before it is written.
        stmt.clearBindings();
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
    }

    protected final void bindValues(DatabaseStatement stmt, OldFavoriteBook entity) {
        stmt.clearBindings();
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
    }

    public OldFavoriteBook readEntityFromCursor(Cursor cursor, int offset) {
        return new OldFavoriteBook(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    }

    public String readEntityKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    public String getKey(OldFavoriteBook entity) {
        if (entity != null) {
            return entity.getName();
        }
        return null;
    }

    /**
     * The row id SQLite reports is not this table's key, so it is ignored and the name serves as
     * the key of the inserted entity.
     */
    protected final String updateKeyAfterInsert(OldFavoriteBook entity, long rowId) {
        return entity.getName();
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateKeyAfterInsert((OldFavoriteBook) entity, rowId);
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        return readEntityKey(cursor, offset);
    }

    @Override
    public Object getKey(Object entity) {
        return getKey((OldFavoriteBook) entity);
    }

    @Override
    protected void bindValues(SQLiteStatement statement, Object entity) {
        bindValues(statement, (OldFavoriteBook) entity);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Object entity) {
        bindValues(stmt, (OldFavoriteBook) entity);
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
        OldFavoriteBook entity = (OldFavoriteBook) object;
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    }

    /**
     * A set name means the entity has a key, so the base class's save updates. A null name makes
     * save insert, which the NOT NULL primary key then refuses.
     */
    @Override
    protected boolean hasKey(Object object) {
        OldFavoriteBook entity = (OldFavoriteBook) object;
        return entity.getName() != null;
    }
}
