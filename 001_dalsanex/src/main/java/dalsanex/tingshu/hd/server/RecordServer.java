package dalsanex.tingshu.hd.server;

import android.content.Context;

import com.evronia.sdk.base.report.constant.URLConstants;

import com.evronia.sdk.base.ProxyIManager;
import com.evronia.sdk.base.player.model.ChapterInfo;
import com.evronia.sdk.base.player.model.MediaItem;
import com.evronia.sdk.base.report.service.ICusLrReporter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Reports of the older screens to the play/download statistics URL.
 */
public class RecordServer {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** Reports a started download (opType "down") of the chapter audioId of an entity of type (0 book, 1 album); in the background. */
    public static void reportDownload(Context context, final int type, final int audioId) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                FormBody body = new FormBody.Builder().add("opType", "down").add("entityType", String.valueOf(type))
                        .add("entitySonId", String.valueOf(audioId)).add("localTime", String.valueOf(System.currentTimeMillis())).build();
                try {
                    CLIENT.newCall(new Request.Builder().url(URLConstants.INSTANCE.getAPI_PLAY_AND_DOWN()).post(body).build()).execute().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reports a play (opType "play") of the chapter sonId of an entity of type (1 book, else a programme): the
     * position where it stopped (s) and how long it played (ms), through the SDK's play log reporter.
     */
    public static void reportPlay(Context context, final int entityType, final int sonId, final int position, final int delay) {
        ICusLrReporter reporter = ProxyIManager.INSTANCE.getReportProxyService() == null ? null
                : ProxyIManager.INSTANCE.getReportProxyService().lrReport();
        if (reporter == null) return;
        ChapterInfo chapter = new ChapterInfo(sonId);
        chapter.setResourceId(sonId);
        chapter.setEntityType(entityType == 1 ? 1 : 2);
        reporter.playStat(new MediaItem<>(null, 1, chapter, 0), delay, position, null);
    }
}
