/*
 * Maps BookChapter objects to rows of the t_book_chapter SQLite table for greenDAO's AbstractDao,
 * which calls these methods while inserting, updating and loading. Writing goes through
 * bindValues, which fills statement parameters 1 to 12 in the column order that Properties and
 * createTable declare. Reading goes through readEntityFromCursor or the in-place readEntity, which
 * read the same columns at offset plus 0 to 11. The primary key is the primitive long id in the
 * tenth column, and it is set from the row id after an insert. The Object-typed overrides only
 * cast and forward to the typed methods.
 */
package dalsanex.tingshu.hd.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import dalsanex.tingshu.hd.model.book.BookChapter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class BookChapterDao extends AbstractDao {
    public static final String TABLENAME = "t_book_chapter";

    /**
     * Each Property's first argument is its column ordinal. The statement parameter index is the
     * ordinal plus one, and the cursor column is offset plus the ordinal, so id (ordinal 9) binds
     * at 10 and reads at offset + 9. Reordering these entries means changing createTable, both
     * bindValues and both readers together.
     */
    public static class Properties {
        public static final Property name = new Property(0, String.class, "name", false, "NAME");
        public static final Property section = new Property(1, Integer.TYPE, "section", false, "SECTION");
        public static final Property length = new Property(2, Integer.TYPE, "length", false, "LENGTH");
        public static final Property size = new Property(3, Long.TYPE, "size", false, "SIZE");
        public static final Property payType = new Property(4, Integer.TYPE, "payType", false, "PAY_TYPE");
        public static final Property strategy = new Property(5, Long.TYPE, "strategy", false, "STRATEGY");
        public static final Property buy = new Property(6, Integer.TYPE, "buy", false, "BUY");
        public static final Property pageNum = new Property(7, Integer.TYPE, "pageNum", false, "PAGE_NUM");
        public static final Property bookId = new Property(8, Long.TYPE, "bookId", false, "BOOK_ID");
        public static final Property id = new Property(9, Long.TYPE, "id", true, "_id");
        public static final Property path = new Property(10, String.class, "path", false, "PATH");
        public static final Property cacheTime = new Property(11, Long.TYPE, "cacheTime", false, "CACHE_TIME");
    }

    public BookChapterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * ifNotExists adds IF NOT EXISTS so the call can run against a database that already holds the
     * table; without it, a second call fails. Only NAME and PATH accept NULL, and every numeric
     * column is NOT NULL, matching the primitive getters.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"t_book_chapter\" (\"NAME\" TEXT,\"SECTION\" INTEGER NOT NULL ,\"LENGTH\" INTEGER NOT NULL ,\"SIZE\" INTEGER NOT NULL ,\"PAY_TYPE\" INTEGER NOT NULL ,\"STRATEGY\" INTEGER NOT NULL ,\"BUY\" INTEGER NOT NULL ,\"PAGE_NUM\" INTEGER NOT NULL ,\"BOOK_ID\" INTEGER NOT NULL ,\"_id\" INTEGER PRIMARY KEY NOT NULL ,\"PATH\" TEXT,\"CACHE_TIME\" INTEGER NOT NULL );");
    }

    protected final void bindValues(SQLiteStatement stmt, BookChapter entity) {
        // Clearing first sets every parameter to NULL, so a null name or path skipped below is
        // stored as NULL rather than as a value left from an earlier use of the statement.
        stmt.clearBindings();
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
        stmt.bindLong(2, entity.getSection());
        stmt.bindLong(3, entity.getLength());
        stmt.bindLong(4, entity.getSize());
        stmt.bindLong(5, entity.getPayType());
        stmt.bindLong(6, entity.getStrategy());
        stmt.bindLong(7, entity.getBuy());
        stmt.bindLong(8, entity.getPageNum());
        stmt.bindLong(9, entity.getBookId());
        // The id is always bound, so an insert stores the entity's current id, 0 included, as the
        // primary key.
        stmt.bindLong(10, entity.getId());
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(11, path);
        }
        stmt.bindLong(12, entity.getCacheTime());
    }

    /**
     * Same binding as the SQLiteStatement version, through greenDAO's database-neutral statement
     * type; the two must stay identical.
     */
    protected final void bindValues(DatabaseStatement stmt, BookChapter entity) {
        stmt.clearBindings();
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
        stmt.bindLong(2, entity.getSection());
        stmt.bindLong(3, entity.getLength());
        stmt.bindLong(4, entity.getSize());
        stmt.bindLong(5, entity.getPayType());
        stmt.bindLong(6, entity.getStrategy());
        stmt.bindLong(7, entity.getBuy());
        stmt.bindLong(8, entity.getPageNum());
        stmt.bindLong(9, entity.getBookId());
        stmt.bindLong(10, entity.getId());
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(11, path);
        }
        stmt.bindLong(12, entity.getCacheTime());
    }

    /**
     * offset is the cursor column holding this table's first column, which is 0 for a plain query
     * of this table. Only NAME and PATH are checked for NULL; the other columns are NOT NULL and
     * are read directly as int or long.
     */
    public BookChapter readEntityFromCursor(Cursor cursor, int offset) {
        return new BookChapter(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), cursor.getInt(offset + 1), cursor.getInt(offset + 2), cursor.getLong(offset + 3), cursor.getInt(offset + 4), cursor.getLong(offset + 5), cursor.getInt(offset + 6), cursor.getInt(offset + 7), cursor.getLong(offset + 8), cursor.getLong(offset + 9), cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), cursor.getLong(offset + 11));
    }

    // The "_id" primary key is the tenth column of the table.
    public Long readEntityKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 9);
    }

    public Long getKey(BookChapter entity) {
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }

    /**
     * For an INTEGER PRIMARY KEY column, the row id SQLite reports equals _id, so it is written
     * back into the entity and returned as the key.
     */
    protected final Long updateKeyAfterInsert(BookChapter entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateKeyAfterInsert((BookChapter) entity, rowId);
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        return readEntityKey(cursor, offset);
    }

    @Override
    public Object getKey(Object entity) {
        return getKey((BookChapter) entity);
    }

    @Override
    protected void bindValues(SQLiteStatement statement, Object entity) {
        bindValues(statement, (BookChapter) entity);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Object entity) {
        bindValues(stmt, (BookChapter) entity);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        return readEntityFromCursor(cursor, offset);
    }

    /**
     * Refills an existing BookChapter with the same column mapping as readEntityFromCursor,
     * overwriting every field.
     */
    @Override
    protected void readEntity(Cursor cursor, Object object, int offset) {
        BookChapter entity = (BookChapter) object;
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSection(cursor.getInt(offset + 1));
        entity.setLength(cursor.getInt(offset + 2));
        entity.setSize(cursor.getLong(offset + 3));
        entity.setPayType(cursor.getInt(offset + 4));
        entity.setStrategy(cursor.getLong(offset + 5));
        entity.setBuy(cursor.getInt(offset + 6));
        entity.setPageNum(cursor.getInt(offset + 7));
        entity.setBookId(cursor.getLong(offset + 8));
        entity.setId(cursor.getLong(offset + 9));
        entity.setPath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCacheTime(cursor.getLong(offset + 11));
    }

    /**
     * The id is a primitive long, so an entity always carries one and its presence cannot be
     * tested. This call therefore throws, which also rules out the base class's save for this DAO;
     * callers must choose insert or update themselves.
     */
    @Override
    protected boolean hasKey(Object object) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }
}
