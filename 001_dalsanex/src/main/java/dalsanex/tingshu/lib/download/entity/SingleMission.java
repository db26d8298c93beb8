/*
 * Downloads one chapter's audio over HTTP on the io scheduler and reports each state as a
 * DownloadEvent on the mission's processor. start waits for a permit of the shared semaphore, then
 * runs download. download writes into the part file, appends from its current length when the
 * server sends a partial response, and renames the part file to the audio file on success. pause
 * and delete set the stopped flag and cancel the current call, so the loop ends without a FAILED
 * event. Only states other than STARTED are written to the record store.
 */
package dalsanex.tingshu.lib.download.entity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.Semaphore;

import dalsanex.tingshu.lib.config.AppPaths;
import dalsanex.tingshu.lib.download.db.DownloadRecordStore;
import dalsanex.tingshu.lib.download.function.DownloadEventFactory;
import dalsanex.tingshu.lib.download.function.DownloadMissionHelper;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One chapter's download: fetched over HTTP into its part file (a paused one resumes from the bytes it
 * has), which becomes the audio file when complete; its progress is kept in its record.
 */
public class SingleMission extends DownloadMission {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final DownloadAudioRecord record = new DownloadAudioRecord();
    private volatile boolean stopped;
    private volatile Call call;
    private DownloadRecordStore store;

    public SingleMission(DownloadAudioBean bean, DownloadRecordStore store) {
        super(bean.getMissionId());
        this.store = store;
        record.setMissionId(bean.getMissionId());
        record.setAccountUserId(bean.getAccountUserId());
        record.setType(bean.getType());
        record.setParentId(bean.getParentId());
        record.setParentName(bean.getParentName());
        record.setParentCover(bean.getParentCover());
        record.setAudioId(bean.getAudioId());
        record.setAudioName(bean.getAudioName());
        record.setAudioSection(bean.getAudioSection());
        record.setAudioCover(bean.getAudioCover());
        record.setAnnouncer(bean.getAnnouncer());
        record.setSections(bean.getSections());
        record.setAudioUrl(bean.getAudioUrl());
        record.setEncrypt(bean.getEncrypt());
        record.setEncryptAudioName(bean.getEncryptAudioName());
        record.setAudioPath(bean.getAudioPath() != null ? bean.getAudioPath() : AppPaths.DOWNLOAD_PATH);
        record.setTotalSize(bean.getFileSize());
        record.setTimestep(System.currentTimeMillis());
    }

    @Override
    public void start(final Semaphore semaphore) throws InterruptedException {
        // Blocks the caller until a permit is free, so no more missions download at once than the
        // semaphore has permits.
        if (semaphore != null) semaphore.acquire();
        // A mission paused or deleted while it waited gives its permit back at once instead of
        // starting.
        if (stopped) {
            if (semaphore != null) semaphore.release();
            return;
        }
        Schedulers.io().scheduleDirect(() -> {
            try {
                download();
            } finally {
                // Released in finally, so a download that throws still frees its slot.
                if (semaphore != null) semaphore.release();
            }
        });
    }

    private void download() {
        long done = 0;
        try {
            File[] files = DownloadMissionHelper.getRecordFiles(record);
            // Index 1 is the part file and index 0 the final audio file, as getAudioFiles builds
            // them.
            File file = files[1];
            file.getParentFile().mkdirs();
            done = file.length();
            Request.Builder request = new Request.Builder().url(record.getAudioUrl());
            // Asks only for the missing bytes: a 300000-byte part file sends "Range:
            // bytes=300000-".
            if (done > 0) request.header("Range", "bytes=" + done + "-");
            send(DownloadFlag.STARTED, new DownloadStatus(done, record.getTotalSize()));
            call = CLIENT.newCall(request.build());
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                boolean resumed = response.code() == HttpURLConnection.HTTP_PARTIAL;
                // A full 200 response restarts from zero, and the output stream below then
                // overwrites the part file instead of appending to it.
                if (!resumed) done = 0;
                // A resumed body holds only the remaining bytes, so the total adds the bytes
                // already on disk: 300000 plus a 700000-byte body gives 1000000.
                long total = done + response.body().contentLength();
                byte[] buffer = new byte[8192];
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file, resumed)) {
                    for (int n; !stopped && (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        record.setDownloadSize(done);
                        if (!stopped) send(DownloadFlag.STARTED, new DownloadStatus(done, total));
                    }
                }
                // A stopped download keeps its part file and returns without renaming it, so a
                // later start can resume from it.
                if (stopped) return;
                if (!file.renameTo(files[0])) throw new IOException("cannot rename " + file);
                record.setTotalSize(done);
                send(DownloadFlag.COMPLETED, new DownloadStatus(true, done, done));
            }
        } catch (Exception e) {
            // Cancelling the call in stop makes execute or read throw, and this check keeps that
            // from being reported as FAILED.
            if (stopped) return;
            DownloadMissionHelper.logError(e);
            send(DownloadFlag.FAILED, new DownloadStatus(done, record.getTotalSize()));
        }
        // Reached only after COMPLETED or FAILED, because the stopped paths return before it.
        if (missions != null) missions.remove(missionId);
    }

    private void send(int flag, DownloadStatus status) {
        record.setFlag(flag);
        record.setStatus(status);
        record.setDownloadSize(status.getDownloadedSize());
        // STARTED events come once per buffer, so they are only emitted and never saved. Every
        // other state is written to the store.
        if (store != null && flag != DownloadFlag.STARTED) store.insertOrUpdate(record);
        if (processor != null) processor.onNext(DownloadEventFactory.createFlagEvent(missionId, flag, status));
    }

    private void stop() {
        stopped = true;
        // Reads the field once into a local, so a concurrent assignment cannot change the call
        // between the null check and cancel.
        Call running = call;
        if (running != null) running.cancel();
    }

    @Override
    public void pause(DownloadRecordStore store) {
        this.store = store;
        stop();
        if (missions != null) missions.remove(missionId);
        // Sends the size counted so far. PAUSED is not STARTED, so the record is saved with that
        // size.
        send(DownloadFlag.PAUSED, new DownloadStatus(record.getDownloadSize(), record.getTotalSize()));
    }

    @Override
    public void delete(DownloadRecordStore store, boolean isDeleteFile, String userId) {
        stop();
        if (isDeleteFile) DownloadMissionHelper.deleteFiles(DownloadMissionHelper.getRecordFiles(record));
        store.deleteRecord(missionId);
        if (processor != null) processor.onNext(DownloadEventFactory.createFlagEvent(missionId, DownloadFlag.DELETED, null));
    }

    @Override
    public void insertOrUpdate(DownloadRecordStore store) {
        this.store = store;
        store.insertOrUpdate(record);
    }

    @Override
    public void sendWaitingEvent(DownloadRecordStore store) {
        this.store = store;
        send(DownloadFlag.WAITING, new DownloadStatus(record.getDownloadSize(), record.getTotalSize()));
    }
}
