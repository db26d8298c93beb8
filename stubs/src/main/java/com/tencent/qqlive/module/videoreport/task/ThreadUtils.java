// Stand-in for Tencent videoreport ThreadUtils: runs a task on the main thread (at once when already on it).
package com.tencent.qqlive.module.videoreport.task;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {
    private static Handler handler;

    private ThreadUtils() {
    }

    private static synchronized Handler mainHandler() {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        return handler;
    }

    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler().post(task);
        }
    }

    public static void runOnUiThreadDelay(Runnable task, long delayMs) {
        mainHandler().postDelayed(task, delayMs);
    }
}
