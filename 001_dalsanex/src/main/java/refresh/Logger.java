/*
 * Thin gate over android.util.Log: a message is written only when the static level is at most the
 * method's threshold, which is 0 for verbose, 1 for debug, 2 for info and 4 for error. Raising
 * level silences the lower kinds first; the default 0 lets everything through.
 */
package refresh;

import android.util.Log;

public class Logger {
    public static int level = 0;

    public static void debug(String tag, String msg) {
        if (level > 1) {
            return;
        }
        Log.d(tag, msg);
    }

    public static void debugFormat(String tag, String msg, Object... args) {
        if (level > 1) {
            return;
        }
        // String.format runs only when arguments are passed, so a message with a literal percent
        // sign and no arguments is logged unchanged.
        if (args.length > 0) {
            msg = String.format(msg, args);
        }
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (level > 4) {
            return;
        }
        Log.e(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (level > 2) {
            return;
        }
        Log.i(tag, msg);
    }

    public static void infoFormat(String tag, String msg, Object... args) {
        if (level > 2) {
            return;
        }
        if (args.length > 0) {
            msg = String.format(msg, args);
        }
        Log.i(tag, msg);
    }

    public static void verboseFormat(String tag, String msg, Object... args) {
        if (level > 0) {
            return;
        }
        if (args.length > 0) {
            msg = String.format(msg, args);
        }
        Log.v(tag, msg);
    }
}
