package dalsanex.tingshu.lib.download.function;

import android.util.Log;

import java.io.File;
import java.util.Locale;
import java.util.Map;

import dalsanex.tingshu.lib.download.entity.DownloadAudioRecord;
import dalsanex.tingshu.lib.download.entity.DownloadEvent;
import io.reactivex.disposables.Disposable;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.FlowableProcessor;

public class DownloadMissionHelper {

    /** A byte count as "512B", "1.5K", "3.2M" or "1.1G". */
    public static String formatSize(long size) {
        if (size < 1024) return size + "B";
        if (size < 1024L * 1024) return String.format(Locale.US, "%.1fK", size / 1024f);
        if (size < 1024L * 1024 * 1024) return String.format(Locale.US, "%.1fM", size / (1024f * 1024));
        return String.format(Locale.US, "%.1fG", size / (1024f * 1024 * 1024));
    }

    public static String formatFileSize(long size) {
        return formatSize(size);
    }

    private static final String TAG = "DownloadMission";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void logError(Throwable error) {
        Log.w(TAG, error);
    }

    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
    }

    /** The mission's event processor (made once per mission; it gives a new subscriber the last event). */
    public static FlowableProcessor<DownloadEvent> createProcessor(String missionId, Map<String, FlowableProcessor<DownloadEvent>> processors) {
        synchronized (processors) {
            FlowableProcessor<DownloadEvent> processor = processors.get(missionId);
            if (processor == null) {
                processor = BehaviorProcessor.<DownloadEvent>create().toSerialized();
                processors.put(missionId, processor);
            }
            return processor;
        }
    }

    /**
     * The files of an audio saved as name in the folder path: the audio and its part being downloaded
     * (an encrypted audio (encrypt 1) is saved under its encrypted name, which the caller passes).
     */
    public static File[] getAudioFiles(String name, String path, int encrypt) {
        File audio = new File(path, name);
        return new File[]{audio, new File(path, name + ".part")};
    }

    public static File[] getRecordFiles(DownloadAudioRecord record) {
        return getAudioFiles(record.getEncrypt() == 1 ? record.getEncryptAudioName() : record.getAudioName(), record.getAudioPath(), record.getEncrypt());
    }

    public static void deleteFiles(File[] files) {
        for (File file : files) {
            if (file.exists() && !file.delete()) log("cannot delete " + file);
        }
    }
}
