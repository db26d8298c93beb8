// Stand-in for Tencent Mars xlog Log: leveled logging through the installed LogImp (Xlog), optionally also
// to the console (android.util.Log). Without a LogImp messages go to the console only.
package com.tencent.mars.xlog;

public final class Log {
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_FATAL = 5;
    public static final int LEVEL_NONE = 6;

    public interface LogImp {
        void log(int level, String tag, String message);

        void appenderFlush(boolean isSync);
    }

    private static volatile LogImp imp;
    private static volatile boolean consoleOpen = true;

    private Log() {
    }

    public static void setLogImp(LogImp logImp) {
        imp = logImp;
    }

    public static LogImp getImpl() {
        return imp;
    }

    public static void setConsoleLogOpen(boolean open) {
        consoleOpen = open;
    }

    /**
     * Every message reaches the LogImp here whatever its level, whereas Mars xlog first checks the
     * level the LogImp reports and drops messages below it.
     */
    private static void log(int level, String tag, String msg) {
        LogImp i = imp;
        if (i != null) i.log(level, tag, msg);
        if (i == null || consoleOpen) android.util.Log.println(android.util.Log.VERBOSE + level, tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        log(LEVEL_VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        log(LEVEL_DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(LEVEL_INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(LEVEL_WARNING, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(LEVEL_ERROR, tag, msg);
    }

    public static void appenderFlushSync(boolean isSync) {
        LogImp i = imp;
        if (i != null) i.appenderFlush(isSync);
    }
}
