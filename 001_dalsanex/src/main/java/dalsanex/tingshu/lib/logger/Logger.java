package dalsanex.tingshu.lib.logger;

import android.util.Log;

/**
 * Log lines of the older player: priority (android.util.Log levels), tag (null = "TingShu"), text.
 */
public final class Logger {

    private static final String DEFAULT_TAG = "TingShu";

    private Logger() {
    }

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag == null ? DEFAULT_TAG : tag, String.valueOf(msg));
    }
}
