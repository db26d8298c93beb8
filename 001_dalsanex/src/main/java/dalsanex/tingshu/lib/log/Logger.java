package dalsanex.tingshu.lib.log;

import android.util.Log;

/**
 * Log lines of the older modules: a tag, a priority (android.util.Log levels) and the message.
 */
public final class Logger {

    private Logger() {
    }

    /** Writes msg at priority under tag, prefixed with the sub tag when it differs from the tag. */
    public static void log(String tag, int priority, String subTag, String msg) {
        String text = subTag == null || subTag.equals(tag) ? String.valueOf(msg) : subTag + ": " + msg;
        Log.println(priority, tag, text);
    }

    /** Debug line; level is the module's own verbosity level (written along with the message). */
    public static void d(int level, String tag, String msg) {
        Log.d(tag, "[" + level + "] " + msg);
    }
}
