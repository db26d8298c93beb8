/*
 * Keeps two kinds of downloads behind one mission-id API. A mission started by addMission gets a
 * record in records and a BehaviorSubject in events; while its HTTP transfer runs on the io
 * scheduler, it also has a Call in calls. stop, cancelMission and deleteMission cancel that Call
 * and post the new flag. The app's own downloads are read again by each allRecords call, turned
 * into records by toRecord and kept in appRecords. startMission, pauseAll and deleteMission hand
 * those downloads to the helper classes instead. The query, pause and delete methods return
 * Observables whose work runs only on subscription, and the maps are guarded by the instance lock.
 */
package dalsanex.tingshu.lib.download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.evronia.sdk.base.player.EntityType;
import com.liulishuo.okdownload.DownloadTask;

import app.download2.ChapterPathSource;

import dalsanex.tingshu.hd.constant.ContentType;
import dalsanex.tingshu.hd.model.DownloadInfo;
import dalsanex.tingshu.hd.utils.DownloadHelper;
import dalsanex.tingshu.hd.utils.DownloadTaskHelper;
import dalsanex.tingshu.lib.config.AppPaths;
import dalsanex.tingshu.lib.download.entity.DownloadAudioBean;
import dalsanex.tingshu.lib.download.entity.DownloadAudioRecord;
import dalsanex.tingshu.lib.download.entity.DownloadEvent;
import dalsanex.tingshu.lib.download.entity.DownloadFlag;
import dalsanex.tingshu.lib.download.entity.DownloadStatus;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The older screens' download missions: each chapter (mission id of DownloadAudioBean) is fetched
 * over HTTP into AppPaths.DOWNLOAD_PATH; its record and events are kept per mission. The record queries
 * also list the app's own downloads (okdownload), which start, pause and delete go to as well.
 */
public class DownloadManager {
    private static DownloadManager instance;
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Holds missions started here, keyed by mission id. A record stays after it completes or is
     * cancelled, until deleteMission removes it.
     */
    private final Map<String, DownloadAudioRecord> records = new HashMap<>();
    /**
     * One subject per mission id. It is created on first use and never removed, so a late
     * subscriber still gets the last event.
     */
    private final Map<String, BehaviorSubject<DownloadEvent>> events = new HashMap<>();
    /**
     * Holds only transfers currently in flight; download removes its own entry in finally.
     */
    private final Map<String, Call> calls = new HashMap<>();
    /**
     * Rebuilt by each allRecords call. startMission, pauseAll and deleteMission find an app
     * download only after a query has filled this map.
     */
    private final Map<String, DownloadInfo> appRecords = new HashMap<>();

    private static volatile boolean serviceRunning;

    /** Whether the download service (lib.download.function.DownloadService) runs. */
    public static void setServiceRunning(boolean running) {
        serviceRunning = running;
    }

    public static synchronized DownloadManager getInstance(Context context) {
        // The context is not used; the first call creates the single instance.
        if (instance == null) instance = new DownloadManager();
        return instance;
    }

    public synchronized DownloadAudioRecord getRecord(String missionId) {
        return records.get(missionId);
    }

    /** The record of the mission, or an empty record (flag 0) when it was never downloaded, when subscribed. */
    public Observable<DownloadAudioRecord> getAudioRecord(final String missionId) {
        return Observable.fromCallable(() -> {
            DownloadAudioRecord record = getRecord(missionId);
            // An empty record is returned instead of null, because an RxJava 2 fromCallable that
            // returns null ends in an error.
            return record != null ? record : new DownloadAudioRecord();
        });
    }

    /** The records of the book/album (type 0 book, 1 album) with the flag (e.g. COMPLETED), when subscribed. */
    public Observable<List<DownloadAudioRecord>> queryRecords(final int type, final long parentId, final int flag) {
        return Observable.fromCallable(() -> {
            List<DownloadAudioRecord> found = new ArrayList<>();
            for (DownloadAudioRecord r : allRecords()) {
                // A record is kept only when its type, parent id and flag all match.
                if (r.getType() == type && r.getParentId() == parentId && r.getFlag() == flag) found.add(r);
            }
            return found;
        });
    }

    /** The records with the flag; DownloadFlag.NONE_NO_COMPLETED: every record not completed. */
    public Observable<List<DownloadAudioRecord>> queryRecordsByStatus(final int flag) {
        return Observable.fromCallable(() -> {
            List<DownloadAudioRecord> found = new ArrayList<>();
            for (DownloadAudioRecord r : allRecords()) {
                // With NONE_NO_COMPLETED, waiting, started, paused and failed records are all
                // returned; with COMPLETED, only finished ones are.
                if (flag == DownloadFlag.NONE_NO_COMPLETED ? r.getFlag() != DownloadFlag.COMPLETED : r.getFlag() == flag) found.add(r);
            }
            return found;
        });
    }

    /**
     * The older screens' own missions and the app's downloads (okdownload, table t_download_info), oldest
     * first; the app's are kept by mission id so that pause/start/delete reach them.
     */
    private List<DownloadAudioRecord> allRecords() {
        List<DownloadInfo> infos = new ArrayList<>();
        // The app's downloads are collected before the lock is taken.
        data.DownloadsKt.collectDownloads(infos);
        List<DownloadAudioRecord> all = new ArrayList<>();
        synchronized (this) {
            // Cleared each time so that downloads removed elsewhere drop out.
            appRecords.clear();
            for (DownloadInfo info : infos) {
                DownloadAudioRecord r = toRecord(info);
                // A mission with the same id added here wins. The app's entry is then skipped and
                // not kept in appRecords.
                if (records.containsKey(r.getMissionId())) continue;
                appRecords.put(r.getMissionId(), info);
                // the rows that follow the mission's events show the download's state
                if (subject(r.getMissionId()).getValue().getFlag() != r.getFlag()) post(r, r.getFlag(), new DownloadStatus(), null);
                all.add(r);
            }
            // Own missions are appended after the app's downloads, in map order.
            all.addAll(records.values());
        }
        return all;
    }

    private static DownloadAudioRecord toRecord(DownloadInfo info) {
        DownloadAudioRecord r = new DownloadAudioRecord();
        // Any entity type other than a book is treated as an album.
        r.setType(info.getEntityType() == EntityType.TYPE_BOOK ? ContentType.BOOK : ContentType.ALBUM);
        r.setParentId(info.getAlbumId());
        r.setAudioId(info.getChapterId());
        // The mission id is built the same way as for beans, so both kinds of download share one
        // id space and the duplicate check in allRecords works.
        r.setMissionId(DownloadAudioBean.createMissionId(r.getType(), r.getParentId(), r.getAudioId()));
        r.setParentName(info.getName());
        r.setAudioName(info.getChapterName());
        r.setAudioSection(info.getChapterSection());
        r.setSections(info.getSections());
        r.setParentCover(info.getCover());
        r.setAudioCover(info.getCover());
        r.setTimestep(info.getCreateTime());
        r.setTotalSize(info.getBytesCount());
        int status = info.getDownloadStatus();
        // Downloaded, pending and error map to COMPLETED, WAITING and FAILED. Any other status
        // counts as STARTED.
        r.setFlag(status == DownloadInfo.DOWNLOAD_STATUS_DOWNLOADED ? DownloadFlag.COMPLETED
                : status == DownloadInfo.DOWNLOAD_STATUS_PENDING ? DownloadFlag.WAITING
                : status == DownloadInfo.DOWNLOAD_STATUS_ERROR ? DownloadFlag.FAILED : DownloadFlag.STARTED);
        // Only completed downloads report a done size; the others keep the record's default.
        if (r.getFlag() == DownloadFlag.COMPLETED) r.setDownloadSize(info.getBytesCount());
        return r;
    }

    /** (Re)starts a mission: the app's own download again, else the older mission of the bean. */
    public Observable<Object> startMission(final DownloadAudioBean bean) {
        DownloadInfo info;
        synchronized (this) {
            // This lookup runs when startMission is called, not on subscription. An id not found
            // here goes through addMission.
            info = appRecords.get(bean.getMissionId());
        }
        if (info == null) return addMission(bean);
        return Observable.fromCallable(() -> {
            DownloadHelper.INSTANCE.batchDownload(DownloadTaskHelper.INSTANCE.buildDownloadTasks(Collections.singletonList(info)), null, null);
            return (Object) info;
        });
    }

    /** Pauses every running mission (the app's downloads are cancelled; they resume from their file). */
    public Observable<Object> pauseAll() {
        return Observable.fromCallable(() -> {
            List<String> running;
            List<DownloadInfo> apps;
            synchronized (this) {
                running = new ArrayList<>(calls.keySet());
                apps = new ArrayList<>(appRecords.values());
            }
            // Own missions are paused through stop, which posts PAUSED. The app's tasks are
            // cancelled through the helper.
            for (String missionId : running) stop(missionId, DownloadFlag.PAUSED);
            for (DownloadInfo info : apps) cancelAppTask(info);
            return (Object) running;
        });
    }

    private static void cancelAppTask(DownloadInfo info) {
        DownloadTask task = download.DownloadManager.Companion.getInstance().getTaskMap().get(info.getTaskId());
        // Finished downloads and ones with no live task in the task map are left alone.
        if (task != null && info.getDownloadStatus() != DownloadInfo.DOWNLOAD_STATUS_DOWNLOADED) DownloadHelper.INSTANCE.cancelTask(task);
    }

    /** Stops the mission and forgets its record (and its file when deleteFile); the app's download is deleted with its file. */
    public Observable<Object> deleteMission(final String missionId, final boolean deleteFile) {
        return Observable.fromCallable(() -> {
            DownloadInfo info;
            synchronized (this) {
                // Removing the id here means a later call for it falls through to the own-mission
                // branch.
                info = appRecords.remove(missionId);
            }
            if (info != null) {
                cancelAppTask(info);
                DownloadHelper.INSTANCE.deleteTaskOf(info);
                return (Object) missionId;
            }
            Call call;
            DownloadAudioRecord r;
            synchronized (this) {
                call = calls.remove(missionId);
                r = records.remove(missionId);
            }
            // Cancelling the call makes download's catch see isCanceled, so it posts no FAILED
            // after the DELETED event.
            if (call != null) call.cancel();
            if (r != null) {
                if (deleteFile) new File(r.getAudioPath()).delete();
                // The subject is kept, so its observers see DELETED as the last state.
                post(r, DownloadFlag.DELETED, new DownloadStatus(), null);
            }
            return (Object) missionId;
        });
    }

    /** Deletes every record of the book/album (type 0 book, 1 album). */
    public Observable<Object> deleteRecords(final int type, final long parentId, final boolean deleteFile) {
        return Observable.fromCallable(() -> {
            int n = 0;
            for (DownloadAudioRecord r : allRecords()) {
                if (r.getType() == type && r.getParentId() == parentId) {
                    // Each delete runs synchronously inside this callable. n counts every matching
                    // record, of both kinds.
                    deleteMission(r.getMissionId(), deleteFile).blockingFirst();
                    n++;
                }
            }
            return (Object) n;
        });
    }

    /** The mission's events: its last state first (NORMAL when it never started). */
    public synchronized Observable<DownloadEvent> observeMission(String missionId) {
        return subject(missionId);
    }

    /** Starts (or restarts) the mission when subscribed; downloads in the background. */
    public Observable<Object> addMission(final DownloadAudioBean bean) {
        return Observable.fromCallable(() -> {
            DownloadAudioRecord record = new DownloadAudioRecord();
            record.setMissionId(bean.getMissionId());
            record.setType(bean.getType());
            record.setParentId(bean.getParentId());
            record.setParentName(bean.getParentName());
            record.setAudioId(bean.getAudioId());
            record.setAudioName(bean.getAudioName());
            record.setAudioSection(bean.getAudioSection());
            record.setAudioUrl(bean.getAudioUrl());
            // The file is named by the mission id inside the download folder, so restarting the
            // same mission overwrites the same file.
            record.setAudioPath(new File(AppPaths.DOWNLOAD_PATH, bean.getMissionId()).getAbsolutePath());
            synchronized (this) {
                // This replaces any earlier record with the same id. download's identity check
                // then skips a transfer queued for the old record that has not started yet.
                records.put(bean.getMissionId(), record);
            }
            post(record, DownloadFlag.WAITING, new DownloadStatus(), null);
            // The subscriber gets the record right away; the transfer runs later on an io thread.
            Schedulers.io().scheduleDirect(() -> download(record));
            return (Object) record;
        });
    }

    public Observable<Object> pauseMission(final String missionId, boolean fromUser) {
        return Observable.fromCallable(() -> stop(missionId, DownloadFlag.PAUSED));
    }

    public Observable<Object> cancelMission(final String missionId) {
        return Observable.fromCallable(() -> {
            Object result = stop(missionId, DownloadFlag.CANCELED);
            DownloadAudioRecord r = getRecord(missionId);
            // The file is removed, but the record stays with the CANCELED flag.
            if (r != null) new File(r.getAudioPath()).delete();
            return result;
        });
    }

    private Object stop(String missionId, int flag) {
        Call call;
        DownloadAudioRecord record;
        boolean stopped;
        synchronized (this) {
            call = calls.remove(missionId);
            record = records.get(missionId);
            // A completed mission is left unchanged: no flag change and no event.
            stopped = record != null && record.getFlag() != DownloadFlag.COMPLETED;
            // The flag is set under the lock, so a download that has not started yet sees it in
            // its check and gives up.
            if (stopped) record.setFlag(flag);
        }
        if (call != null) call.cancel();
        if (stopped) post(record, flag, new DownloadStatus(), null);
        return missionId;
    }

    private void download(DownloadAudioRecord record) {
        // the older chapter lists carry no path: it is asked for as the app's downloads do (ChapterPathSource)
        if (record.getAudioUrl() == null) record.setAudioUrl(new ChapterPathSource(record.getParentId(), record.getType() == ContentType.BOOK
                ? EntityType.TYPE_BOOK : EntityType.TYPE_PROGRAM, record.getAudioId(), record.getAudioSection()).getPathInfo().getPath());
        // Without a URL, the mission fails at once, before any call is made.
        if (record.getAudioUrl() == null) {
            post(record, DownloadFlag.FAILED, new DownloadStatus(), null);
            return;
        }
        Call call = client.newCall(new Request.Builder().url(record.getAudioUrl()).build());
        synchronized (this) {
            // Gives up if the mission was deleted or replaced, or was paused or cancelled while it
            // waited.
            if (records.get(record.getMissionId()) != record || record.getFlag() == DownloadFlag.PAUSED
                    || record.getFlag() == DownloadFlag.CANCELED) return;
            calls.put(record.getMissionId(), call);
        }
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) throw new java.io.IOException("HTTP " + response.code());
            // OkHttp reports -1 when the length is unknown, and that total then goes into each
            // progress status.
            long total = response.body().contentLength();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(record.getAudioPath())) {
                // The loop ends when read returns -1 at the end of the stream. Each chunk of at
                // most 8 KB posts one STARTED event.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    post(record, DownloadFlag.STARTED, new DownloadStatus(done, total), null);
                }
            }
            record.setDownloadSize(done);
            // The total is set to the bytes actually written, not to the header's length.
            record.setTotalSize(done);
            post(record, DownloadFlag.COMPLETED, new DownloadStatus(true, done, done), null);
        } catch (Exception e) {
            // A cancelled call means stop or deleteMission has already posted the state, so no
            // FAILED event is sent.
            if (!call.isCanceled()) post(record, DownloadFlag.FAILED, new DownloadStatus(), e);
        } finally {
            synchronized (this) {
                // The call is dropped whether the transfer finished, failed or was cancelled.
                calls.remove(record.getMissionId());
            }
        }
    }

    private void post(DownloadAudioRecord record, int flag, DownloadStatus status, Throwable error) {
        // The record's flag is updated too, so the records and the latest event agree.
        record.setFlag(flag);
        DownloadEvent event = new DownloadEvent();
        event.setMissionId(record.getMissionId());
        event.setFlag(flag);
        event.setDownloadStatus(status);
        event.setError(error);
        // The event is emitted on the caller's thread, which for a transfer is the io thread.
        subject(record.getMissionId()).onNext(event);
    }

    private synchronized BehaviorSubject<DownloadEvent> subject(String missionId) {
        BehaviorSubject<DownloadEvent> subject = events.get(missionId);
        if (subject == null) {
            DownloadEvent initial = new DownloadEvent();
            initial.setMissionId(missionId);
            initial.setFlag(DownloadFlag.NORMAL);
            initial.setDownloadStatus(new DownloadStatus());
            // A new subject starts with a NORMAL event, so a subscriber always gets a state at
            // once.
            subject = BehaviorSubject.createDefault(initial);
            events.put(missionId, subject);
        }
        return subject;
    }
}
