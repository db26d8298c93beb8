/*
 * Holds a lazily built main-thread Handler and a replaceable background executor for moving work
 * between the main thread and pool threads.
 */
package com.lordaren.ixvato.lib.base.util.thread

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ThreadUtil {
    val handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * A cached pool grows on demand and reuses idle threads.
     */
    val defaultExecutorService by lazy { Executors.newCachedThreadPool() }

    /**
     * Assigning null makes the getter fall back to the cached pool, so reads never yield null.
     */
    var executorService: ExecutorService? = null
        get() {
            return field ?: defaultExecutorService
        }

    /**
     * 在主线程执行，已在主线程时直接运行，防止线程切换的损耗
     */
    fun runOnMainThread(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            handler.post(runnable)
        }
    }

    /**
     * 发送到子线程
     */
    fun postToBackground(runnable: () -> Unit) {
        executorService?.execute { runnable() }
    }
}
