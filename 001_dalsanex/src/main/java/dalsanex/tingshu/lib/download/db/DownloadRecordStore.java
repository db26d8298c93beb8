/*
 * Stores one row per download mission in its own SQLite database and reads rows back as
 * DownloadAudioRecord objects. insertOrUpdate writes a whole record keyed by mission_id, so a
 * second write replaces the row. getRecord and queryRecords read through the shared query helper,
 * which orders rows by timestep and rebuilds each record's DownloadStatus from its flag and sizes.
 * Reads and writes lock this one instance (queryRecords does so inside its callable), so calls
 * from different threads do not interleave. resetRecordStatus is meant for startup, before any
 * mission runs again.
 */
package dalsanex.tingshu.lib.download.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import dalsanex.tingshu.lib.download.entity.DownloadAudioRecord;
import dalsanex.tingshu.lib.download.entity.DownloadFlag;
import dalsanex.tingshu.lib.download.entity.DownloadStatus;
import io.reactivex.Observable;

/**
 * The download service's records (one row per mission) in their own SQLite database.
 */
public class DownloadRecordStore extends SQLiteOpenHelper {
    private static final String TABLE = "download_record";
    /**
     * query reads cursor columns by index in this order, so a column added here must also be read
     * at the matching index there.
     */
    private static final String[] COLUMNS = {"mission_id", "account_user_id", "flag", "parent_id", "audio_id", "type",
            "parent_name", "audio_name", "sections", "audio_section", "audio_path", "parent_cover", "audio_cover",
            "announcer", "audio_url", "total_size", "download_size", "encrypt", "encrypt_audio_name", "timestep"};
    private static DownloadRecordStore instance;

    /**
     * Keeps the application context, so the single instance does not hold on to whichever activity
     * or service first asked for it.
     */
    public static synchronized DownloadRecordStore getInstance(Context context) {
        if (instance == null) instance = new DownloadRecordStore(context.getApplicationContext());
        return instance;
    }

    private DownloadRecordStore(Context context) {
        super(context, "download_records.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // mission_id is the primary key, which lets insertOrUpdate replace an existing row instead
        // of adding a duplicate.
        db.execSQL("CREATE TABLE " + TABLE + " (mission_id TEXT PRIMARY KEY, account_user_id TEXT, flag INTEGER, parent_id INTEGER,"
                + " audio_id INTEGER, type INTEGER, parent_name TEXT, audio_name TEXT, sections INTEGER, audio_section INTEGER,"
                + " audio_path TEXT, parent_cover TEXT, audio_cover TEXT, announcer TEXT, audio_url TEXT, total_size INTEGER,"
                + " download_size INTEGER, encrypt INTEGER, encrypt_audio_name TEXT, timestep INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void insertOrUpdate(DownloadAudioRecord r) {
        ContentValues v = new ContentValues();
        v.put("mission_id", r.getMissionId());
        v.put("account_user_id", r.getAccountUserId());
        v.put("flag", r.getFlag());
        v.put("parent_id", r.getParentId());
        v.put("audio_id", r.getAudioId());
        v.put("type", r.getType());
        v.put("parent_name", r.getParentName());
        v.put("audio_name", r.getAudioName());
        v.put("sections", r.getSections());
        v.put("audio_section", r.getAudioSection());
        v.put("audio_path", r.getAudioPath());
        v.put("parent_cover", r.getParentCover());
        v.put("audio_cover", r.getAudioCover());
        v.put("announcer", r.getAnnouncer());
        v.put("audio_url", r.getAudioUrl());
        v.put("total_size", r.getTotalSize());
        v.put("download_size", r.getDownloadSize());
        v.put("encrypt", r.getEncrypt());
        v.put("encrypt_audio_name", r.getEncryptAudioName());
        v.put("timestep", r.getTimestep());
        // CONFLICT_REPLACE deletes the old row with the same mission_id and inserts this one, so
        // every column is rewritten from the record, including columns the caller did not change.
        getWritableDatabase().insertWithOnConflict(TABLE, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The mission's record (of the user, when userId is given), or null. */
    public synchronized DownloadAudioRecord getRecord(String missionId, String userId) {
        // A null userId matches the mission for any user. Only the first row is returned, and
        // because mission_id is the key there is at most one.
        List<DownloadAudioRecord> found = userId == null
                ? query("mission_id = ?", new String[]{missionId})
                : query("mission_id = ? AND account_user_id = ?", new String[]{missionId, userId});
        return found.isEmpty() ? null : found.get(0);
    }

    /** The records of the parent (type, id) of the owner; flag NONE_DEFAULT (0): any flag. */
    public Observable<List<DownloadAudioRecord>> queryRecords(final int type, final long parentId, final int flag, final String ownerId) {
        // fromCallable defers the query until subscription, so it runs on the subscriber's
        // scheduler rather than on the calling thread.
        return Observable.fromCallable(() -> {
            List<String> args = new ArrayList<>();
            args.add(String.valueOf(type));
            args.add(String.valueOf(parentId));
            // For example, type 1, parentId 42, flag NONE_DEFAULT and owner "u" give "type = ? AND
            // parent_id = ? AND account_user_id = ?" with the arguments "1", "42", "u".
            String where = "type = ? AND parent_id = ?";
            if (flag != DownloadFlag.NONE_DEFAULT) {
                where += " AND flag = ?";
                args.add(String.valueOf(flag));
            }
            if (ownerId != null) {
                where += " AND account_user_id = ?";
                args.add(ownerId);
            }
            // The callable runs outside the synchronized methods, so it locks the same monitor
            // they use.
            synchronized (this) {
                return query(where, args.toArray(new String[0]));
            }
        });
    }

    public synchronized void deleteRecord(String missionId) {
        getWritableDatabase().delete(TABLE, "mission_id = ?", new String[]{missionId});
    }

    /** After a restart no mission runs: waiting and started records become paused. */
    public synchronized void resetRecordStatus() {
        ContentValues v = new ContentValues();
        v.put("flag", DownloadFlag.PAUSED);
        // Only WAITING and STARTED rows change; COMPLETED, FAILED and PAUSED rows keep their flag.
        getWritableDatabase().update(TABLE, v, "flag = ? OR flag = ?",
                new String[]{String.valueOf(DownloadFlag.WAITING), String.valueOf(DownloadFlag.STARTED)});
    }

    private List<DownloadAudioRecord> query(String where, String[] args) {
        List<DownloadAudioRecord> list = new ArrayList<>();
        // Rows come back in ascending timestep order, and SingleMission sets timestep to its
        // creation time. try-with-resources closes the cursor even if reading a row throws.
        try (Cursor c = getReadableDatabase().query(TABLE, COLUMNS, where, args, null, null, "timestep")) {
            while (c.moveToNext()) {
                DownloadAudioRecord r = new DownloadAudioRecord();
                r.setMissionId(c.getString(0));
                r.setAccountUserId(c.getString(1));
                r.setFlag(c.getInt(2));
                r.setParentId(c.getLong(3));
                r.setAudioId(c.getLong(4));
                r.setType(c.getInt(5));
                r.setParentName(c.getString(6));
                r.setAudioName(c.getString(7));
                r.setSections(c.getInt(8));
                r.setAudioSection(c.getInt(9));
                r.setAudioPath(c.getString(10));
                r.setParentCover(c.getString(11));
                r.setAudioCover(c.getString(12));
                r.setAnnouncer(c.getString(13));
                r.setAudioUrl(c.getString(14));
                r.setTotalSize(c.getLong(15));
                r.setDownloadSize(c.getLong(16));
                r.setEncrypt(c.getInt(17));
                r.setEncryptAudioName(c.getString(18));
                r.setTimestep(c.getLong(19));
                // The status is marked completed only for a COMPLETED flag. Any other flag keeps
                // the stored sizes, for example 300000 of 1000000 bytes for a paused row.
                r.setStatus(new DownloadStatus(r.getFlag() == DownloadFlag.COMPLETED, r.getDownloadSize(), r.getTotalSize()));
                list.add(r);
            }
        }
        return list;
    }
}
