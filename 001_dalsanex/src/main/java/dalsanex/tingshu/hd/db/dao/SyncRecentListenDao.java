/*
 * Maps recently listened book records to the SQLite table t_recently_hd and back, as a greenDAO
 * DAO keyed by the book id. createTable builds the schema, and the twin bindValues overloads turn
 * an entity into insert or update parameters. readKey and both readEntity methods go the other
 * way, from cursor columns to a key, a new entity or an existing one. Column order is shared by
 * Properties, the CREATE TABLE text, the bind indices and the cursor offsets, so all four must
 * change together. The tag list goes through one TagListConverter in both directions.
 */
package dalsanex.tingshu.hd.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import dalsanex.tingshu.hd.db.TagListConverter;
import dalsanex.tingshu.hd.model.TagItem;
import dalsanex.tingshu.hd.sync.data.SyncRecentListen;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SyncRecentListenDao extends AbstractDao<SyncRecentListen, Long> {

    /**
     * The CREATE TABLE statement repeats this name as a literal, so renaming the table means
     * editing both places.
     */
    public static final String TABLENAME = "t_recently_hd";

    /**
     * A single converter instance serves every bind and read on this DAO, turning the tag list
     * into one TEXT value and back.
     */
    private final TagListConverter tagConverter = new TagListConverter();

    /**
     * Each Property ordinal is the zero-based column position used when reading a cursor. The
     * matching statement bind index is always one higher.
     */
    public static class Properties {
        /**
         * The book id is the primary key and is stored in the SQLite _id column. Being a primitive
         * long, it can never be null on the entity.
         */
        public final static Property bookId = new Property(0, long.class, "bookId", true, "_id");
        public final static Property updateState = new Property(1, int.class, "updateState", false, "UPDATE_STATE");
        public final static Property name = new Property(2, String.class, "name", false, "NAME");
        public final static Property sum = new Property(3, int.class, "sum", false, "SUM");
        public final static Property listpos = new Property(4, int.class, "listpos", false, "LISTPOS");
        public final static Property pagenum = new Property(5, int.class, "pagenum", false, "PAGENUM");
        public final static Property playpos = new Property(6, int.class, "playpos", false, "PLAYPOS");
        public final static Property id = new Property(7, int.class, "id", false, "ID");
        public final static Property sonId = new Property(8, long.class, "sonId", false, "SON_ID");
        public final static Property entityType = new Property(9, int.class, "entityType", false, "ENTITY_TYPE");
        public final static Property date = new Property(10, String.class, "date", false, "DATE");
        public final static Property cover = new Property(11, String.class, "cover", false, "COVER");
        public final static Property announcer = new Property(12, String.class, "announcer", false, "ANNOUNCER");
        public final static Property source = new Property(13, int.class, "source", false, "SOURCE");
        public final static Property userNick = new Property(14, String.class, "userNick", false, "USER_NICK");
        /**
         * Tags are a List of TagItem on the entity but a String column here, because the converter
         * packs the list into text.
         */
        public final static Property tags = new Property(15, String.class, "tags", false, "TAGS");
        public final static Property updateType = new Property(16, int.class, "updateType", false, "UPDATE_TYPE");
        public final static Property addSum = new Property(17, int.class, "addSum", false, "ADD_SUM");
        public final static Property playCountTime = new Property(18, long.class, "playCountTime", false, "PLAY_COUNT_TIME");
        public final static Property updateStatus = new Property(19, int.class, "updateStatus", false, "UPDATE_STATUS");
    }


    public SyncRecentListenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields get NOT NULL columns and String fields get nullable TEXT. An entity's
        // int or long always binds a value, while a null string leaves its column NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"t_recently_hd\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: bookId
                "\"UPDATE_STATE\" INTEGER NOT NULL ," + // 1: updateState
                "\"NAME\" TEXT," + // 2: name
                "\"SUM\" INTEGER NOT NULL ," + // 3: sum
                "\"LISTPOS\" INTEGER NOT NULL ," + // 4: listpos
                "\"PAGENUM\" INTEGER NOT NULL ," + // 5: pagenum
                "\"PLAYPOS\" INTEGER NOT NULL ," + // 6: playpos
                "\"ID\" INTEGER NOT NULL ," + // 7: id
                "\"SON_ID\" INTEGER NOT NULL ," + // 8: sonId
                "\"ENTITY_TYPE\" INTEGER NOT NULL ," + // 9: entityType
                "\"DATE\" TEXT," + // 10: date
                "\"COVER\" TEXT," + // 11: cover
                "\"ANNOUNCER\" TEXT," + // 12: announcer
                "\"SOURCE\" INTEGER NOT NULL ," + // 13: source
                "\"USER_NICK\" TEXT," + // 14: userNick
                "\"TAGS\" TEXT," + // 15: tags
                "\"UPDATE_TYPE\" INTEGER NOT NULL ," + // 16: updateType
                "\"ADD_SUM\" INTEGER NOT NULL ," + // 17: addSum
                "\"PLAY_COUNT_TIME\" INTEGER NOT NULL ," + // 18: playCountTime
                "\"UPDATE_STATUS\" INTEGER NOT NULL );"); // 19: updateStatus
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SyncRecentListen entity) {
        // Statements are reused between rows, and a null string field is simply not bound.
        // Clearing first makes such a column NULL instead of keeping the previous row's value.
        stmt.clearBindings();
        // Bind indices are ordinal plus one. For example, bookId (ordinal 0) goes to slot 1 and
        // updateStatus (ordinal 19) goes to slot 20.
        stmt.bindLong(1, entity.getBookId());
        stmt.bindLong(2, entity.getUpdateState());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getSum());
        stmt.bindLong(5, entity.getListpos());
        stmt.bindLong(6, entity.getPagenum());
        stmt.bindLong(7, entity.getPlaypos());
        stmt.bindLong(8, entity.getId());
        stmt.bindLong(9, entity.getSonId());
        stmt.bindLong(10, entity.getEntityType());
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(11, date);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(12, cover);
        }
 
        String announcer = entity.getAnnouncer();
        if (announcer != null) {
            stmt.bindString(13, announcer);
        }
        stmt.bindLong(14, entity.getSource());
 
        String userNick = entity.getUserNick();
        if (userNick != null) {
            stmt.bindString(15, userNick);
        }
 
        // A null list leaves TAGS NULL. Reading treats a NULL column as a null list, so null
        // survives a round trip.
        List<TagItem> tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(16, tagConverter.convertToDatabaseValue(tags));
        }
        stmt.bindLong(17, entity.getUpdateType());
        stmt.bindLong(18, entity.getAddSum());
        stmt.bindLong(19, entity.getPlayCountTime());
        stmt.bindLong(20, entity.getUpdateStatus());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SyncRecentListen entity) {
        // Same bindings as the SQLiteStatement overload, for greenDAO's own statement wrapper. Any
        // change to one overload must be copied to the other.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getBookId());
        stmt.bindLong(2, entity.getUpdateState());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getSum());
        stmt.bindLong(5, entity.getListpos());
        stmt.bindLong(6, entity.getPagenum());
        stmt.bindLong(7, entity.getPlaypos());
        stmt.bindLong(8, entity.getId());
        stmt.bindLong(9, entity.getSonId());
        stmt.bindLong(10, entity.getEntityType());
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(11, date);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(12, cover);
        }
 
        String announcer = entity.getAnnouncer();
        if (announcer != null) {
            stmt.bindString(13, announcer);
        }
        stmt.bindLong(14, entity.getSource());
 
        String userNick = entity.getUserNick();
        if (userNick != null) {
            stmt.bindString(15, userNick);
        }
 
        List<TagItem> tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(16, tagConverter.convertToDatabaseValue(tags));
        }
        stmt.bindLong(17, entity.getUpdateType());
        stmt.bindLong(18, entity.getAddSum());
        stmt.bindLong(19, entity.getPlayCountTime());
        stmt.bindLong(20, entity.getUpdateStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of this entity's block. A primitive long column holds
        // no NULL, so no null check is made.
        return cursor.getLong(offset + 0);
    }    
 
    @Override
    public SyncRecentListen readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity from twenty consecutive columns starting at offset. With offset 0,
        // bookId comes from column 0 and updateStatus from column 19. With offset 5 (this entity's
        // columns after five others), they come from 5 and 24.
        SyncRecentListen entity = new SyncRecentListen( //
            cursor.getLong(offset + 0), // bookId
            cursor.getInt(offset + 1), // updateState
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getInt(offset + 3), // sum
            cursor.getInt(offset + 4), // listpos
            cursor.getInt(offset + 5), // pagenum
            cursor.getInt(offset + 6), // playpos
            cursor.getInt(offset + 7), // id
            cursor.getLong(offset + 8), // sonId
            cursor.getInt(offset + 9), // entityType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // date
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // cover
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // announcer
            cursor.getInt(offset + 13), // source
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // userNick
            cursor.isNull(offset + 15) ? null : tagConverter.convertToEntityProperty(cursor.getString(offset + 15)), // tags
            cursor.getInt(offset + 16), // updateType
            cursor.getInt(offset + 17), // addSum
            cursor.getLong(offset + 18), // playCountTime
            cursor.getInt(offset + 19) // updateStatus
        );
        return entity;
    }
    
    @Override
    protected final Long updateKeyAfterInsert(SyncRecentListen entity, long rowId) {
        // In SQLite an INTEGER PRIMARY KEY column stands for the rowid. Inserting bookId 42
        // therefore returns rowId 42, and writing it back leaves the entity consistent.
        entity.setBookId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SyncRecentListen entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getBookId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the greenDAO base class that these entities may be updated.
        return true;
    }

    @Override
    protected void readEntity(Cursor cursor, SyncRecentListen entity, int offset) {
        // Fills an existing entity in place with the same column layout and null handling as the
        // constructor-based readEntity. The two must stay aligned.
        entity.setBookId(cursor.getLong(offset + 0));
        entity.setUpdateState(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSum(cursor.getInt(offset + 3));
        entity.setListpos(cursor.getInt(offset + 4));
        entity.setPagenum(cursor.getInt(offset + 5));
        entity.setPlaypos(cursor.getInt(offset + 6));
        entity.setId(cursor.getInt(offset + 7));
        entity.setSonId(cursor.getLong(offset + 8));
        entity.setEntityType(cursor.getInt(offset + 9));
        entity.setDate(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCover(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAnnouncer(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSource(cursor.getInt(offset + 13));
        entity.setUserNick(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // A NULL TAGS column gives a null list, not an empty one. Otherwise the stored text is
        // parsed back by the shared converter.
        entity.setTags(cursor.isNull(offset + 15) ? null : tagConverter.convertToEntityProperty(cursor.getString(offset + 15)));
        entity.setUpdateType(cursor.getInt(offset + 16));
        entity.setAddSum(cursor.getInt(offset + 17));
        entity.setPlayCountTime(cursor.getLong(offset + 18));
        entity.setUpdateStatus(cursor.getInt(offset + 19));
    }

    @Override
    protected boolean hasKey(SyncRecentListen entity) {
        // This DAO gives no answer here: any call ends in an UnsupportedOperationException.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }
}
