package dalsanex.tingshu.hd.server;

import android.content.Context;

import com.evronia.sdk.base.report.constant.URLConstants;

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
}
