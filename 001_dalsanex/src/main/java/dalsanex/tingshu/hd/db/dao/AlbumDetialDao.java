/*
 * Maps AlbumDetial objects to rows of the t_album_details SQLite table for greenDAO. Most fields
 * are stored directly. The tag list and price object are turned into TEXT by two converter
 * instances when binding and turned back when reading. Each field's ordinal in Properties ties
 * together its CREATE TABLE position, its bind index minus one and its cursor offset. So the
 * Properties entries, createTable, both bindValues methods and both readEntity methods must change
 * in step. id is the primary key, stored in _id.
 */
package dalsanex.tingshu.hd.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import dalsanex.tingshu.hd.db.EntityPriceConverter;
import dalsanex.tingshu.hd.db.TagListConverter;
import dalsanex.tingshu.hd.model.TagItem;
import dalsanex.tingshu.hd.model.album.AlbumDetial;
import dalsanex.tingshu.hd.model.pay.EntityPrice;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

public class AlbumDetialDao extends AbstractDao<AlbumDetial, Long> {

    /**
     * Must match the table name written literally in createTable.
     */
    public static final String TABLENAME = "t_album_details";

    /**
     * Properties of entity AlbumDetial, with their column names.
     */
    public static class Properties {
        /**
         * id is the primary key, in column _id at ordinal 0. That is why readKey reads offset + 0.
         */
        public final static Property id = new Property(0, long.class, "id", true, "_id");
        public final static Property cover = new Property(1, String.class, "cover", false, "COVER");
        public final static Property name = new Property(2, String.class, "name", false, "NAME");
        public final static Property description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property announcer = new Property(4, String.class, "announcer", false, "ANNOUNCER");
        public final static Property updateTime = new Property(5, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property playCount = new Property(6, int.class, "playCount", false, "PLAY_COUNT");
        public final static Property commentCount = new Property(7, int.class, "commentCount", false, "COMMENT_COUNT");
        public final static Property sections = new Property(8, int.class, "sections", false, "SECTIONS");
        public final static Property typeName = new Property(9, String.class, "typeName", false, "TYPE_NAME");
        public final static Property rewarded = new Property(10, int.class, "rewarded", false, "REWARDED");
        public final static Property isLike = new Property(11, int.class, "isLike", false, "IS_LIKE");
        public final static Property cacheTime = new Property(12, long.class, "cacheTime", false, "CACHE_TIME");
        public final static Property announcerUid = new Property(13, long.class, "announcerUid", false, "ANNOUNCER_UID");
        public final static Property nickName = new Property(14, String.class, "nickName", false, "NICK_NAME");
        public final static Property author = new Property(15, String.class, "author", false, "AUTHOR");
        /**
         * tags and priceInfo are declared String here because they are stored as TEXT. The entity
         * holds a List<TagItem> and an EntityPrice, converted by the fields below.
         */
        public final static Property tags = new Property(16, String.class, "tags", false, "TAGS");
        public final static Property priceInfo = new Property(17, String.class, "priceInfo", false, "PRICE_INFO");
        public final static Property state = new Property(18, int.class, "state", false, "STATE");
        public final static Property sort = new Property(19, int.class, "sort", false, "SORT");
    }

    /**
     * One converter of each kind per DAO, shared by both bind methods and both read methods. What
     * text a value becomes is decided entirely by these converters.
     */
    private final TagListConverter tagConverter = new TagListConverter();
    private final EntityPriceConverter priceConverter = new EntityPriceConverter();

    public AlbumDetialDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, repeated calls do nothing. With false, a second call fails
        // because the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns appear in ordinal order. Strings and the two converted fields are nullable TEXT;
        // every numeric field is NOT NULL INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "\"t_album_details\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"COVER\" TEXT," + // 1: cover
                "\"NAME\" TEXT," + // 2: name
                "\"DESCRIPTION\" TEXT," + // 3: description
                "\"ANNOUNCER\" TEXT," + // 4: announcer
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 5: updateTime
                "\"PLAY_COUNT\" INTEGER NOT NULL ," + // 6: playCount
                "\"COMMENT_COUNT\" INTEGER NOT NULL ," + // 7: commentCount
                "\"SECTIONS\" INTEGER NOT NULL ," + // 8: sections
                "\"TYPE_NAME\" TEXT," + // 9: typeName
                "\"REWARDED\" INTEGER NOT NULL ," + // 10: rewarded
                "\"IS_LIKE\" INTEGER NOT NULL ," + // 11: isLike
                "\"CACHE_TIME\" INTEGER NOT NULL ," + // 12: cacheTime
                "\"ANNOUNCER_UID\" INTEGER NOT NULL ," + // 13: announcerUid
                "\"NICK_NAME\" TEXT," + // 14: nickName
                "\"AUTHOR\" TEXT," + // 15: author
                "\"TAGS\" TEXT," + // 16: tags
                "\"PRICE_INFO\" TEXT," + // 17: priceInfo
                "\"STATE\" INTEGER NOT NULL ," + // 18: state
                "\"SORT\" INTEGER NOT NULL );"); // 19: sort
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlbumDetial entity) {
        // The statement is reused, so clearing first makes each skipped null field bind as NULL
        // instead of keeping the previous entity's value.
        stmt.clearBindings();
        // The key is always bound, so an insert keeps the entity's id rather than letting SQLite
        // assign one.
        stmt.bindLong(1, entity.getId());

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(2, cover);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }

        String announcer = entity.getAnnouncer();
        if (announcer != null) {
            stmt.bindString(5, announcer);
        }
        // Bind index is ordinal + 1: updateTime has ordinal 5 and binds at index 6.
        stmt.bindLong(6, entity.getUpdateTime());
        stmt.bindLong(7, entity.getPlayCount());
        stmt.bindLong(8, entity.getCommentCount());
        stmt.bindLong(9, entity.getSections());

        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(10, typeName);
        }
        stmt.bindLong(11, entity.getRewarded());
        stmt.bindLong(12, entity.getIsLike());
        stmt.bindLong(13, entity.getCacheTime());
        stmt.bindLong(14, entity.getAnnouncerUid());

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(15, nickName);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(16, author);
        }

        // A null list leaves the column NULL and never reaches the converter. An empty list is
        // still passed to convertToDatabaseValue, and what it stores depends on that converter.
        List<TagItem> tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(17, tagConverter.convertToDatabaseValue(tags));
        }

        // Same rule as tags: a null price leaves PRICE_INFO NULL, and a non-null one is stored as
        // the converter's text.
        EntityPrice priceInfo = entity.getPriceInfo();
        if (priceInfo != null) {
            stmt.bindString(18, priceConverter.convertToDatabaseValue(priceInfo));
        }
        // state and sort are the last two ordinals, 18 and 19, so they bind at 19 and 20.
        stmt.bindLong(19, entity.getState());
        stmt.bindLong(20, entity.getSort());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AlbumDetial entity) {
        // Same bindings for the platform SQLiteStatement type. Keep it identical to the
        // DatabaseStatement version, or the two statement paths will write different rows.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(2, cover);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }

        String announcer = entity.getAnnouncer();
        if (announcer != null) {
            stmt.bindString(5, announcer);
        }
        stmt.bindLong(6, entity.getUpdateTime());
        stmt.bindLong(7, entity.getPlayCount());
        stmt.bindLong(8, entity.getCommentCount());
        stmt.bindLong(9, entity.getSections());

        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(10, typeName);
        }
        stmt.bindLong(11, entity.getRewarded());
        stmt.bindLong(12, entity.getIsLike());
        stmt.bindLong(13, entity.getCacheTime());
        stmt.bindLong(14, entity.getAnnouncerUid());

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(15, nickName);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(16, author);
        }

        List<TagItem> tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(17, tagConverter.convertToDatabaseValue(tags));
        }

        EntityPrice priceInfo = entity.getPriceInfo();
        if (priceInfo != null) {
            stmt.bindString(18, priceConverter.convertToDatabaseValue(priceInfo));
        }
        stmt.bindLong(19, entity.getState());
        stmt.bindLong(20, entity.getSort());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns in the cursor.
        return cursor.getLong(offset + 0);
    }

    @Override
    public AlbumDetial readEntity(Cursor cursor, int offset) {
        // Null TEXT columns yield null without calling a converter, so convertToEntityProperty never
        // receives null from here. Argument order must follow the ordinals.
        AlbumDetial entity = new AlbumDetial(
                cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cover
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // announcer
                cursor.getLong(offset + 5), // updateTime
                cursor.getInt(offset + 6), // playCount
                cursor.getInt(offset + 7), // commentCount
                cursor.getInt(offset + 8), // sections
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // typeName
                cursor.getInt(offset + 10), // rewarded
                cursor.getInt(offset + 11), // isLike
                cursor.getLong(offset + 12), // cacheTime
                cursor.getLong(offset + 13), // announcerUid
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // nickName
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // author
                cursor.isNull(offset + 16) ? null : tagConverter.convertToEntityProperty(cursor.getString(offset + 16)), // tags
                cursor.isNull(offset + 17) ? null : priceConverter.convertToEntityProperty(cursor.getString(offset + 17)), // priceInfo
                cursor.getInt(offset + 18), // state
                cursor.getInt(offset + 19) // sort
        );
        // The object is built entirely from the current cursor row starting at offset. Nothing
        // else is copied into it.
        return entity;
    }

    @Override
    protected final Long updateKeyAfterInsert(AlbumDetial entity, long rowId) {
        // The insert's row id is written back into id. Since _id is INTEGER PRIMARY KEY, the row
        // id is the stored key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AlbumDetial entity) {
        // A null entity gives a null key. Otherwise the primitive id is boxed, so the key is never
        // null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO refresh existing instances through the three-argument
        // readEntity.
        return true;
    }

    @Override
    protected void readEntity(Cursor cursor, AlbumDetial entity, int offset) {
        // Refreshes an existing instance in place, using the same offsets and null rules as the
        // constructor-based readEntity.
        entity.setId(cursor.getLong(offset + 0));
        entity.setCover(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAnnouncer(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdateTime(cursor.getLong(offset + 5));
        entity.setPlayCount(cursor.getInt(offset + 6));
        entity.setCommentCount(cursor.getInt(offset + 7));
        entity.setSections(cursor.getInt(offset + 8));
        entity.setTypeName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRewarded(cursor.getInt(offset + 10));
        entity.setIsLike(cursor.getInt(offset + 11));
        entity.setCacheTime(cursor.getLong(offset + 12));
        entity.setAnnouncerUid(cursor.getLong(offset + 13));
        entity.setNickName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAuthor(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // NULL TEXT becomes a null field without calling the converter. Non-null text is parsed
        // back by the same converter that bindValues used to write it.
        entity.setTags(cursor.isNull(offset + 16) ? null : tagConverter.convertToEntityProperty(cursor.getString(offset + 16)));
        entity.setPriceInfo(cursor.isNull(offset + 17) ? null : priceConverter.convertToEntityProperty(cursor.getString(offset + 17)));
        entity.setState(cursor.getInt(offset + 18));
        entity.setSort(cursor.getInt(offset + 19));
    }

    @Override
    protected boolean hasKey(AlbumDetial entity) {
        // Any call throws. id is a primitive long, so there is no null state to test for.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }
}
