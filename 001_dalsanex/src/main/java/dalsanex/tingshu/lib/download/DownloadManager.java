package dalsanex.tingshu.lib.download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
 * over HTTP into AppPaths.DOWNLOAD_PATH; its record and events are kept per mission.
 */
public class DownloadManager {
    private static DownloadManager instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Map<String, DownloadAudioRecord> records = new HashMap<>();
    private final Map<String, BehaviorSubject<DownloadEvent>> events = new HashMap<>();
    private final Map<String, Call> calls = new HashMap<>();

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) instance = new DownloadManager();
        return instance;
    }

    public synchronized DownloadAudioRecord getRecord(String missionId) {
        return records.get(missionId);
    }

    /** The records of the book/album (type 0 book, 1 album) with the flag (e.g. COMPLETED), when subscribed. */
    public Observable<List<DownloadAudioRecord>> queryRecords(final int type, final long parentId, final int flag) {
        return Observable.fromCallable(() -> {
            List<DownloadAudioRecord> found = new ArrayList<>();
            synchronized (this) {
                for (DownloadAudioRecord r : records.values()) {
                    if (r.getType() == type && r.getParentId() == parentId && r.getFlag() == flag) found.add(r);
                }
            }
            return found;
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
            record.setAudioPath(new File(AppPaths.DOWNLOAD_PATH, bean.getMissionId()).getAbsolutePath());
            synchronized (this) {
                records.put(bean.getMissionId(), record);
            }
            post(record, DownloadFlag.WAITING, new DownloadStatus(), null);
            Schedulers.io().scheduleDirect(() -> download(record));
            return (Object) record;
        });
    }

    public Observable<Object> pauseMission(final String missionId, boolean fromUser) {
        return Observable.fromCallable(() -> stop(missionId, DownloadFlag.PAUSED));
    }

    public Observable<Object> cancelMission(final String missionId) {
        return Observable.fromCallable(() -> {
            Object record = stop(missionId, DownloadFlag.CANCELED);
            DownloadAudioRecord r = getRecord(missionId);
            if (r != null) new File(r.getAudioPath()).delete();
            return record;
        });
    }

    private Object stop(String missionId, int flag) {
        Call call;
        DownloadAudioRecord record;
        synchronized (this) {
            call = calls.remove(missionId);
            record = records.get(missionId);
        }
        if (call != null) call.cancel();
        if (record != null && record.getFlag() != DownloadFlag.COMPLETED) post(record, flag, new DownloadStatus(), null);
        return missionId;
    }

    private void download(DownloadAudioRecord record) {
        Call call = client.newCall(new Request.Builder().url(record.getAudioUrl()).build());
        synchronized (this) {
            calls.put(record.getMissionId(), call);
        }
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) throw new java.io.IOException("HTTP " + response.code());
            long total = response.body().contentLength();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(record.getAudioPath())) {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    post(record, DownloadFlag.STARTED, new DownloadStatus(done, total), null);
                }
            }
            record.setDownloadSize(done);
            record.setTotalSize(done);
            post(record, DownloadFlag.COMPLETED, new DownloadStatus(true, done, done), null);
        } catch (Exception e) {
            if (!call.isCanceled()) post(record, DownloadFlag.FAILED, new DownloadStatus(), e);
        } finally {
            synchronized (this) {
                calls.remove(record.getMissionId());
            }
        }
    }

    private void post(DownloadAudioRecord record, int flag, DownloadStatus status, Throwable error) {
        record.setFlag(flag);
        DownloadEvent event = new DownloadEvent();
        event.setMissionId(record.getMissionId());
        event.setFlag(flag);
        event.setDownloadStatus(status);
        event.setError(error);
        subject(record.getMissionId()).onNext(event);
    }

    private synchronized BehaviorSubject<DownloadEvent> subject(String missionId) {
        BehaviorSubject<DownloadEvent> subject = events.get(missionId);
        if (subject == null) {
            DownloadEvent initial = new DownloadEvent();
            initial.setMissionId(missionId);
            initial.setFlag(DownloadFlag.NORMAL);
            initial.setDownloadStatus(new DownloadStatus());
            subject = BehaviorSubject.createDefault(initial);
            events.put(missionId, subject);
        }
        return subject;
    }
}
