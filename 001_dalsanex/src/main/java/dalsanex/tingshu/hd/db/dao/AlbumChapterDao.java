/*
 * Maps AlbumChapter objects to rows of the t_album_chapter SQLite table for greenDAO. Properties
 * gives each field an ordinal, and that ordinal is used four ways: as its column position in
 * createTable, as its statement parameter index minus one in both bindValues methods, and as its
 * cursor offset in both readEntity methods and readKey. audioId is the primary key, stored in the
 * _id column. Adding or reordering a field means changing the Properties entry, the CREATE TABLE
 * text, both bind methods and both read methods together.
 */
package dalsanex.tingshu.hd.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import dalsanex.tingshu.hd.model.album.AlbumChapter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

public class AlbumChapterDao extends AbstractDao<AlbumChapter, Long> {

    /**
     * Must match the table name written literally inside createTable; renaming one without the
     * other splits queries from schema.
     */
    public static final String TABLENAME = "t_album_chapter";

    /**
     * Properties of entity AlbumChapter, with their column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is the position used by the cursor reads below.
         */
        public final static Property name = new Property(0, String.class, "name", false, "NAME");
        public final static Property section = new Property(1, int.class, "section", false, "SECTION");
        public final static Property length = new Property(2, int.class, "length", false, "LENGTH");
        public final static Property size = new Property(3, long.class, "size", false, "SIZE");
        public final static Property payType = new Property(4, int.class, "payType", false, "PAY_TYPE");
        public final static Property strategy = new Property(5, long.class, "strategy", false, "STRATEGY");
        public final static Property buy = new Property(6, int.class, "buy", false, "BUY");
        public final static Property pageNum = new Property(7, int.class, "pageNum", false, "PAGE_NUM");
        public final static Property albumId = new Property(8, long.class, "albumId", false, "ALBUM_ID");
        /**
         * The only property flagged as primary key. Its ordinal 9 is why readKey reads offset + 9.
         */
        public final static Property audioId = new Property(9, long.class, "audioId", true, "_id");
        public final static Property path = new Property(10, String.class, "path", false, "PATH");
        public final static Property cover = new Property(11, String.class, "cover", false, "COVER");
        public final static Property cacheTime = new Property(12, long.class, "cacheTime", false, "CACHE_TIME");
    }

    public AlbumChapterDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so a repeated
        // call does nothing. With false, SQLite rejects a second call because the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TEXT columns allow NULL and match the nullable String fields. Every INTEGER column is
        // NOT NULL and matches a primitive int or long field.
        db.execSQL("CREATE TABLE " + constraint + "\"t_album_chapter\" (" +
                "\"NAME\" TEXT," + // 0: name
                "\"SECTION\" INTEGER NOT NULL ," + // 1: section
                "\"LENGTH\" INTEGER NOT NULL ," + // 2: length
                "\"SIZE\" INTEGER NOT NULL ," + // 3: size
                "\"PAY_TYPE\" INTEGER NOT NULL ," + // 4: payType
                "\"STRATEGY\" INTEGER NOT NULL ," + // 5: strategy
                "\"BUY\" INTEGER NOT NULL ," + // 6: buy
                "\"PAGE_NUM\" INTEGER NOT NULL ," + // 7: pageNum
                "\"ALBUM_ID\" INTEGER NOT NULL ," + // 8: albumId
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 9: audioId
                "\"PATH\" TEXT," + // 10: path
                "\"COVER\" TEXT," + // 11: cover
                "\"CACHE_TIME\" INTEGER NOT NULL );"); // 12: cacheTime
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlbumChapter entity) {
        // The compiled statement is reused across entities. Clearing first makes a skipped null
        // string bind as NULL instead of keeping the previous entity's value at that index.
        stmt.clearBindings();

        String name = entity.getName();
        if (name != null) {
            // SQLite parameters are 1-based, so each index is ordinal + 1; name has ordinal 0 and
            // binds at 1.
            stmt.bindString(1, name);
        }
        stmt.bindLong(2, entity.getSection());
        stmt.bindLong(3, entity.getLength());
        stmt.bindLong(4, entity.getSize());
        stmt.bindLong(5, entity.getPayType());
        stmt.bindLong(6, entity.getStrategy());
        stmt.bindLong(7, entity.getBuy());
        stmt.bindLong(8, entity.getPageNum());
        stmt.bindLong(9, entity.getAlbumId());
        // The key is always bound, so an insert stores the entity's own audioId in _id rather than
        // letting SQLite pick one. An audioId of 0 is stored as _id 0.
        stmt.bindLong(10, entity.getAudioId());

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(11, path);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(12, cover);
        }
        stmt.bindLong(13, entity.getCacheTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AlbumChapter entity) {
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
        stmt.bindLong(9, entity.getAlbumId());
        stmt.bindLong(10, entity.getAudioId());

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(11, path);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(12, cover);
        }
        stmt.bindLong(13, entity.getCacheTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // audioId sits at ordinal 9, so the key is read from that column relative to where this
        // entity's columns start in the cursor.
        return cursor.getLong(offset + 9);
    }

    @Override
    public AlbumChapter readEntity(Cursor cursor, int offset) {
        // Constructor arguments must follow the ordinal order. Only TEXT columns are null-checked;
        // the NOT NULL integer columns are read directly as int or long.
        AlbumChapter entity = new AlbumChapter(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // name
                cursor.getInt(offset + 1), // section
                cursor.getInt(offset + 2), // length
                cursor.getLong(offset + 3), // size
                cursor.getInt(offset + 4), // payType
                cursor.getLong(offset + 5), // strategy
                cursor.getInt(offset + 6), // buy
                cursor.getInt(offset + 7), // pageNum
                cursor.getLong(offset + 8), // albumId
                cursor.getLong(offset + 9), // audioId
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // path
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // cover
                cursor.getLong(offset + 12) // cacheTime
        );
        return entity;
    }

    @Override
    protected final Long updateKeyAfterInsert(AlbumChapter entity, long rowId) {
        // After an insert, the row id is written back into audioId. Because _id is declared
        // INTEGER PRIMARY KEY, SQLite's row id and _id are the same value.
        entity.setAudioId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AlbumChapter entity) {
        // A null entity yields a null key instead of a NullPointerException. Otherwise the
        // primitive audioId is boxed, so the result is never null.
        if (entity != null) {
            return entity.getAudioId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO refresh existing entity objects through the three-argument
        // readEntity.
        return true;
    }

    @Override
    protected void readEntity(Cursor cursor, AlbumChapter entity, int offset) {
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSection(cursor.getInt(offset + 1));
        entity.setLength(cursor.getInt(offset + 2));
        entity.setSize(cursor.getLong(offset + 3));
        entity.setPayType(cursor.getInt(offset + 4));
        entity.setStrategy(cursor.getLong(offset + 5));
        entity.setBuy(cursor.getInt(offset + 6));
        entity.setPageNum(cursor.getInt(offset + 7));
        entity.setAlbumId(cursor.getLong(offset + 8));
        entity.setAudioId(cursor.getLong(offset + 9));
        entity.setPath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCover(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCacheTime(cursor.getLong(offset + 12));
    }

    @Override
    protected boolean hasKey(AlbumChapter entity) {
        // Any call throws. audioId is a primitive long, so there is no null state to test for.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }
}
