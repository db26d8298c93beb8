/*
 * Maps BookDetails objects to rows of t_book_details for greenDAO. Two fields, the tag list and
 * the price, do not fit a column directly. A TagListConverter and an EntityPriceConverter held by
 * this DAO turn them into TEXT when binding and back into objects when reading; all other fields
 * map one to one. bindValues writes parameters 1 to 17, and the readers read offset plus 0 to 16,
 * both in the order of Properties and createTable. The primitive long id in the first column is
 * the primary key and takes the row id after an insert.
 */
package dalsanex.tingshu.hd.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import dalsanex.tingshu.hd.db.EntityPriceConverter;
import dalsanex.tingshu.hd.db.TagListConverter;
import dalsanex.tingshu.hd.model.TagItem;
import dalsanex.tingshu.hd.model.book.BookDetails;
import dalsanex.tingshu.hd.model.pay.EntityPrice;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class BookDetailsDao extends AbstractDao {
    public static final String TABLENAME = "t_book_details";
    /**
     * One converter instance per DAO is reused for every row it binds or reads. It is called only
     * for non-null values, so a null tag list or price never reaches it.
     */
    private final TagListConverter tagsConverter = new TagListConverter();
    private final EntityPriceConverter priceInfoConverter = new EntityPriceConverter();

    /**
     * The first argument is the column ordinal. For example, tags (ordinal 13) is statement
     * parameter 14 and cursor column offset + 13, and priceInfo (ordinal 16) is parameter 17 and
     * offset + 16. tags and priceInfo are typed String here because they are stored as TEXT, even
     * though the entity holds a list and a price object.
     */
    public static class Properties {
        public static final Property id = new Property(0, Long.TYPE, "id", true, "_id");
        public static final Property name = new Property(1, String.class, "name", false, "NAME");
        public static final Property cover = new Property(2, String.class, "cover", false, "COVER");
        public static final Property desc = new Property(3, String.class, "desc", false, "DESC");
        public static final Property type = new Property(4, String.class, "type", false, "TYPE");
        public static final Property author = new Property(5, String.class, "author", false, "AUTHOR");
        public static final Property announcer = new Property(6, String.class, "announcer", false, "ANNOUNCER");
        public static final Property sections = new Property(7, Integer.TYPE, "sections", false, "SECTIONS");
        public static final Property play = new Property(8, Integer.TYPE, "play", false, "PLAY");
        public static final Property cacheTime = new Property(9, Long.TYPE, "cacheTime", false, "CACHE_TIME");
        public static final Property update = new Property(10, String.class, "update", false, "UPDATE");
        public static final Property rewarded = new Property(11, Integer.TYPE, "rewarded", false, "REWARDED");
        public static final Property state = new Property(12, Integer.TYPE, "state", false, "STATE");
        public static final Property tags = new Property(13, String.class, "tags", false, "TAGS");
        public static final Property sort = new Property(14, Integer.TYPE, "sort", false, "SORT");
        public static final Property commentCount = new Property(15, Integer.TYPE, "commentCount", false, "COMMENT_COUNT");
        public static final Property priceInfo = new Property(16, String.class, "priceInfo", false, "PRICE_INFO");
    }

    public BookDetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Every name is double-quoted, which lets DESC and UPDATE, both SQL keywords, serve as column
     * names; hand-written queries on this table must quote them the same way. Text columns,
     * including TAGS and PRICE_INFO, accept NULL, while numeric columns are NOT NULL.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"t_book_details\" (\"_id\" INTEGER PRIMARY KEY NOT NULL ,\"NAME\" TEXT,\"COVER\" TEXT,\"DESC\" TEXT,\"TYPE\" TEXT,\"AUTHOR\" TEXT,\"ANNOUNCER\" TEXT,\"SECTIONS\" INTEGER NOT NULL ,\"PLAY\" INTEGER NOT NULL ,\"CACHE_TIME\" INTEGER NOT NULL ,\"UPDATE\" TEXT,\"REWARDED\" INTEGER NOT NULL ,\"STATE\" INTEGER NOT NULL ,\"TAGS\" TEXT,\"SORT\" INTEGER NOT NULL ,\"COMMENT_COUNT\" INTEGER NOT NULL ,\"PRICE_INFO\" TEXT);");
    }

    protected final void bindValues(SQLiteStatement stmt, BookDetails entity) {
        // Resetting all parameters to NULL first is what stores a skipped null field as NULL.
        // Without it, a reused statement would keep the previous entity's value in that parameter.
        stmt.clearBindings();
        // The key is bound as parameter 1 because _id is the first column; an insert stores the
        // entity's current id as it is.
        stmt.bindLong(1, entity.getId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(3, cover);
        }
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(4, desc);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(6, author);
        }
        String announcer = entity.getAnnouncer();
        if (announcer != null) {
            stmt.bindString(7, announcer);
        }
        stmt.bindLong(8, entity.getSections());
        stmt.bindLong(9, entity.getPlay());
        stmt.bindLong(10, entity.getCacheTime());
        String update = entity.getUpdate();
        if (update != null) {
            stmt.bindString(11, update);
        }
        stmt.bindLong(12, entity.getRewarded());
        stmt.bindLong(13, entity.getState());
        // The converter turns the tag list into a single string for TAGS. A null list leaves the
        // column NULL, while an empty list still goes through the converter and is stored as
        // whatever string it returns.
        List<TagItem> tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(14, this.tagsConverter.convertToDatabaseValue(tags));
        }
        stmt.bindLong(15, entity.getSort());
        stmt.bindLong(16, entity.getCommentCount());
        // The price object is turned into one string for PRICE_INFO the same way, and a null price
        // leaves the column NULL.
        EntityPrice priceInfo = entity.getPriceInfo();
        if (priceInfo != null) {
            stmt.bindString(17, this.priceInfoConverter.convertToDatabaseValue(priceInfo));
        }
    }

    /**
     * Mirror of the SQLiteStatement version for greenDAO's Database abstraction; any change must
     * be made in both.
     */
    protected final void bindValues(DatabaseStatement stmt, BookDetails entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(3, cover);
        }
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(4, desc);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(6, author);
        }
        String announcer = entity.getAnnouncer();
        if (announcer != null) {
            stmt.bindString(7, announcer);
        }
        stmt.bindLong(8, entity.getSections());
        stmt.bindLong(9, entity.getPlay());
        stmt.bindLong(10, entity.getCacheTime());
        String update = entity.getUpdate();
        if (update != null) {
            stmt.bindString(11, update);
        }
        stmt.bindLong(12, entity.getRewarded());
        stmt.bindLong(13, entity.getState());
        List<TagItem> tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(14, this.tagsConverter.convertToDatabaseValue(tags));
        }
        stmt.bindLong(15, entity.getSort());
        stmt.bindLong(16, entity.getCommentCount());
        EntityPrice priceInfo = entity.getPriceInfo();
        if (priceInfo != null) {
            stmt.bindString(17, this.priceInfoConverter.convertToDatabaseValue(priceInfo));
        }
    }

    /**
     * Arguments follow the constructor's parameter order, which equals the column order. Each
     * nullable column is checked with isNull first, and TAGS and PRICE_INFO reach the converters
     * only when present, so a NULL column yields a null field instead of a converter call on null.
     */
    public BookDetails readEntityFromCursor(Cursor cursor, int offset) {
        return new BookDetails(cursor.getLong(offset + 0), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), cursor.getInt(offset + 7), cursor.getInt(offset + 8), cursor.getLong(offset + 9), cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), cursor.getInt(offset + 11), cursor.getInt(offset + 12), cursor.isNull(offset + 13) ? null : this.tagsConverter.convertToEntityProperty(cursor.getString(offset + 13)), cursor.getInt(offset + 14), cursor.getInt(offset + 15), cursor.isNull(offset + 16) ? null : this.priceInfoConverter.convertToEntityProperty(cursor.getString(offset + 16)));
    }

    public Long readEntityKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    public Long getKey(BookDetails entity) {
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }

    /**
     * For the INTEGER PRIMARY KEY _id column, the SQLite row id is the key itself, so it is copied
     * into the entity after the insert.
     */
    protected final Long updateKeyAfterInsert(BookDetails entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateKeyAfterInsert((BookDetails) entity, rowId);
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        return readEntityKey(cursor, offset);
    }

    @Override
    public Object getKey(Object entity) {
        return getKey((BookDetails) entity);
    }

    @Override
    protected void bindValues(SQLiteStatement statement, Object entity) {
        bindValues(statement, (BookDetails) entity);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Object entity) {
        bindValues(stmt, (BookDetails) entity);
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
     * Refreshes an existing object in place with the same mapping. Tags and price come from fresh
     * converter results, so the old list and price objects are replaced, not merged.
     */
    @Override
    protected void readEntity(Cursor cursor, Object object, int offset) {
        BookDetails entity = (BookDetails) object;
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCover(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDesc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAuthor(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAnnouncer(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSections(cursor.getInt(offset + 7));
        entity.setPlay(cursor.getInt(offset + 8));
        entity.setCacheTime(cursor.getLong(offset + 9));
        entity.setUpdate(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRewarded(cursor.getInt(offset + 11));
        entity.setState(cursor.getInt(offset + 12));
        entity.setTags(cursor.isNull(offset + 13) ? null : tagsConverter.convertToEntityProperty(cursor.getString(offset + 13)));
        entity.setSort(cursor.getInt(offset + 14));
        entity.setCommentCount(cursor.getInt(offset + 15));
        entity.setPriceInfo(cursor.isNull(offset + 16) ? null : priceInfoConverter.convertToEntityProperty(cursor.getString(offset + 16)));
    }

    /**
     * Because the key is a primitive long, its presence cannot be tested and the call throws. The
     * base class's save therefore cannot be used with this DAO, and the caller must pick insert or
     * update.
     */
    @Override
    protected boolean hasKey(Object object) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }
}
