package dalsanex.tingshu.lib.log;

import android.util.Log;

/**
 * Logging with the android.util.Log priority given by the caller.
 */
public class LogUtil {

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag == null ? "LogUtil" : tag, String.valueOf(msg));
    }

    public static void logError(int priority, String tag, String msg) {
        log(priority, tag, msg);
    }
}
