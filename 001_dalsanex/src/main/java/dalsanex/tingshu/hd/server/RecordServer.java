package dalsanex.tingshu.hd.server;

import android.content.Context;

import com.evronia.sdk.base.report.constant.URLConstants;

import com.evronia.sdk.base.util.KUtilsKt;

import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;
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
     * Reports a play (opType "play") of the chapter sonId: play log type (1 BookPlay, else SnsPlay), the position where
     * it stopped (s) and how long it played (ms); sealed like the SDK's play log (CusLrReporter), in the background.
     */
    public static void reportPlay(Context context, final int entityType, final int sonId, final int position, final int delay) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                TreeMap<String, Object> params = new TreeMap<>();
                params.put("localTime", String.valueOf(System.currentTimeMillis()));
                params.put("playLogType", entityType == 1 ? "BookPlay" : "SnsPlay");
                params.put("opType", "play");
                params.put("entitySonId", (long) sonId);
                params.put("playTime", (long) delay);
                params.put("stopTime", (long) position);
                String clientTime = String.valueOf(System.currentTimeMillis());
                RequestBody body = RequestBody.create(KUtilsKt.toAESCBCString(params, clientTime), MediaType.parse("text/plain;charset=utf-8"));
                try {
                    CLIENT.newCall(new Request.Builder().url(URLConstants.INSTANCE.getAPI_PLAY_LOG()).addHeader("Client-time", clientTime)
                            .post(body).build()).execute().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
