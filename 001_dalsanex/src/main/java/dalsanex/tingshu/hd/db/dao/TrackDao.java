/*
 * Stores audio tracks, each tied to an album, in the SQLite table t_track_list through a greenDAO
 * DAO. Its key is a nullable Long that the database assigns on insert. createTable defines the
 * columns, and the two bindValues overloads write an entity's fields into statement slots in
 * Properties order. readKey and the readEntity pair read the same order back from a cursor. After
 * an insert, updateKeyAfterInsert stores the new row id on the entity, which hasKey then reports
 * as set.
 */
package dalsanex.tingshu.hd.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import dalsanex.tingshu.hd.model.track.Track;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TrackDao extends AbstractDao<Track, Long> {

    /**
     * The table name also appears as a literal in createTable, so the two must match.
     */
    public static final String TABLENAME = "t_track_list";

    public static class Properties {
        /**
         * The id is a boxed Long so that null can mean "not yet inserted". It maps to the _id
         * column.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property albumId = new Property(1, long.class, "albumId", false, "ALBUM_ID");
        public final static Property albumName = new Property(2, String.class, "albumName", false, "ALBUM_NAME");
        public final static Property dataType = new Property(3, int.class, "dataType", false, "DATA_TYPE");
        public final static Property announcer = new Property(4, String.class, "announcer", false, "ANNOUNCER");
        public final static Property sections = new Property(5, int.class, "sections", false, "SECTIONS");
        public final static Property cover = new Property(6, String.class, "cover", false, "COVER");
        public final static Property audioId = new Property(7, long.class, "audioId", false, "AUDIO_ID");
        public final static Property audioName = new Property(8, String.class, "audioName", false, "AUDIO_NAME");
        public final static Property audioSection = new Property(9, int.class, "audioSection", false, "AUDIO_SECTION");
        public final static Property audioUrl = new Property(10, String.class, "audioUrl", false, "AUDIO_URL");
        public final static Property audioPath = new Property(11, String.class, "audioPath", false, "AUDIO_PATH");
        public final static Property source = new Property(12, int.class, "source", false, "SOURCE");
    }


    public TrackDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT lets SQLite choose _id when the insert leaves it NULL, and keeps it from
        // reusing ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"t_track_list\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ALBUM_ID\" INTEGER NOT NULL ," + // 1: albumId
                "\"ALBUM_NAME\" TEXT," + // 2: albumName
                "\"DATA_TYPE\" INTEGER NOT NULL ," + // 3: dataType
                "\"ANNOUNCER\" TEXT," + // 4: announcer
                "\"SECTIONS\" INTEGER NOT NULL ," + // 5: sections
                "\"COVER\" TEXT," + // 6: cover
                "\"AUDIO_ID\" INTEGER NOT NULL ," + // 7: audioId
                "\"AUDIO_NAME\" TEXT," + // 8: audioName
                "\"AUDIO_SECTION\" INTEGER NOT NULL ," + // 9: audioSection
                "\"AUDIO_URL\" TEXT," + // 10: audioUrl
                "\"AUDIO_PATH\" TEXT," + // 11: audioPath
                "\"SOURCE\" INTEGER NOT NULL );"); // 12: source
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Track entity) {
        // Clearing is needed because the statement is reused. Fields that are null, including the
        // id, are not bound and must fall back to NULL, not a previous track's values.
        stmt.clearBindings();
 
        // A null id leaves slot 1 NULL, so SQLite generates the key. A non-null id is written as
        // given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAlbumId());
 
        String albumName = entity.getAlbumName();
        if (albumName != null) {
            stmt.bindString(3, albumName);
        }
        stmt.bindLong(4, entity.getDataType());
 
        String announcer = entity.getAnnouncer();
        if (announcer != null) {
            stmt.bindString(5, announcer);
        }
        stmt.bindLong(6, entity.getSections());
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(7, cover);
        }
        stmt.bindLong(8, entity.getAudioId());
 
        String audioName = entity.getAudioName();
        if (audioName != null) {
            stmt.bindString(9, audioName);
        }
        stmt.bindLong(10, entity.getAudioSection());
 
        String audioUrl = entity.getAudioUrl();
        if (audioUrl != null) {
            stmt.bindString(11, audioUrl);
        }
 
        String audioPath = entity.getAudioPath();
        if (audioPath != null) {
            stmt.bindString(12, audioPath);
        }
        stmt.bindLong(13, entity.getSource());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Track entity) {
        // Mirrors the SQLiteStatement overload slot for slot. Edits must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAlbumId());
 
        String albumName = entity.getAlbumName();
        if (albumName != null) {
            stmt.bindString(3, albumName);
        }
        stmt.bindLong(4, entity.getDataType());
 
        String announcer = entity.getAnnouncer();
        if (announcer != null) {
            stmt.bindString(5, announcer);
        }
        stmt.bindLong(6, entity.getSections());
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(7, cover);
        }
        stmt.bindLong(8, entity.getAudioId());
 
        String audioName = entity.getAudioName();
        if (audioName != null) {
            stmt.bindString(9, audioName);
        }
        stmt.bindLong(10, entity.getAudioSection());
 
        String audioUrl = entity.getAudioUrl();
        if (audioUrl != null) {
            stmt.bindString(11, audioUrl);
        }
 
        String audioPath = entity.getAudioPath();
        if (audioPath != null) {
            stmt.bindString(12, audioPath);
        }
        stmt.bindLong(13, entity.getSource());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Unlike a primitive key, this key can be NULL in the cursor and is then returned as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    @Override
    public Track readEntity(Cursor cursor, int offset) {
        // Reads thirteen columns starting at offset. With offset 0, id is column 0 and source is
        // column 12.
        Track entity = new Track( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // albumId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // albumName
            cursor.getInt(offset + 3), // dataType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // announcer
            cursor.getInt(offset + 5), // sections
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // cover
            cursor.getLong(offset + 7), // audioId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // audioName
            cursor.getInt(offset + 9), // audioSection
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // audioUrl
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // audioPath
            cursor.getInt(offset + 12) // source
        );
        return entity;
    }
    
    @Override
    protected final Long updateKeyAfterInsert(Track entity, long rowId) {
        // Copies the generated rowid into the entity. A track inserted with a null id comes back
        // with, for example, id 7 if SQLite chose 7.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Track entity) {
        // A null entity yields a null key. An unsaved entity also yields null, through its own
        // null id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected void readEntity(Cursor cursor, Track entity, int offset) {
        // Refreshes an existing track in place, using the same order and null checks as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAlbumId(cursor.getLong(offset + 1));
        entity.setAlbumName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDataType(cursor.getInt(offset + 3));
        entity.setAnnouncer(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSections(cursor.getInt(offset + 5));
        entity.setCover(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAudioId(cursor.getLong(offset + 7));
        entity.setAudioName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAudioSection(cursor.getInt(offset + 9));
        entity.setAudioUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAudioPath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSource(cursor.getInt(offset + 12));
    }

    @Override
    protected boolean hasKey(Track entity) {
        // A track counts as keyed once its id is non-null, either given by the caller or set after
        // insert.
        return entity.getId() != null;
    }
}
