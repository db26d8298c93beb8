// Stand-in for Tencent AAI AAILogger: the SDK's log lines go to the listener set here.
package com.tencent.aai.log;

public final class AAILogger {
    private static volatile LoggerListener listener;

    private AAILogger() {
    }

    public static void setLoggerListener(LoggerListener l) {
        listener = l;
    }

    public static void info(String tag, String message) {
        LoggerListener l = listener;
        if (l != null) l.onLog(tag + ": " + message);
    }
}
