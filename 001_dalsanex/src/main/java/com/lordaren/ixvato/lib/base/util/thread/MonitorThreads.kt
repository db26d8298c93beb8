/*
 * Lazily creates three named HandlerThreads, at most once each, and hands out their Loopers, plus
 * a Handler bound to the default one. Each getter first does an unlocked null check on its
 * volatile field and then rechecks under the shared MonitorThreads class lock. Concurrent first
 * calls therefore create a single thread, and creation of any of the three serializes against the
 * others. Nothing here quits the threads, so a returned Looper keeps running once handed out.
 */
package com.lordaren.ixvato.lib.base.util.thread

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

/**
 * 内部线程与 Looper 的获取工具类，按需懒创建。
 */
class MonitorThreads {
    companion object {

        @Volatile
        private var defaultLooper: Looper? = null

        @Volatile
        private var lifeCycleLooper: Looper? = null

        @Volatile
        private var reporterLooper: Looper? = null

        @Volatile
        private var defaultThread: HandlerThread? = null

        @Volatile
        private var defaultHandler: Handler? = null

        /**
         * Calling getDefaultLooper when the handler is null forces its creation, so the result is
         * non-null from the first call on.
         */
        fun getDefaultHandler(): Handler? {
            if (defaultHandler == null) {
                getDefaultLooper()
            }
            return defaultHandler
        }

        /**
         * Double-checked locking on defaultLooper; the volatile fields make the unlocked first
         * read see a fully started looper.
         */
        fun getDefaultLooper(): Looper {
            if (defaultLooper == null) {
                synchronized(MonitorThreads::class.java) {
                    if (defaultLooper == null) {
                        defaultThread = HandlerThread("RMonitor_Default_thread")
                        defaultThread!!.start()
                        // getLooper returns null for a thread that is not alive and otherwise
                        // waits until the thread has prepared its Looper, which is why start()
                        // must come first.
                        val looper = defaultThread!!.looper
                        // The handler is assigned before defaultLooper. A caller whose volatile
                        // read sees a non-null defaultLooper therefore also sees the handler.
                        defaultHandler = Handler(looper)
                        defaultLooper = looper
                    }
                }
            }
            return defaultLooper!!
        }

        fun getLifeCycleLooper(): Looper {
            if (lifeCycleLooper == null) {
                synchronized(MonitorThreads::class.java) {
                    if (lifeCycleLooper == null) {
                        val lifeCycleThread = HandlerThread("RMonitor_LifeCycle")
                        lifeCycleThread.start()
                        // Only the Looper is kept; the thread is reachable only through it.
                        lifeCycleLooper = lifeCycleThread.looper
                    }
                }
            }
            return lifeCycleLooper!!
        }

        /**
         * Guarded by reporterLooper, which is a field separate from the one getDefaultLooper uses,
         * so both threads can exist at once.
         */
        fun getReporterLooper(): Looper {
            if (reporterLooper == null) {
                synchronized(MonitorThreads::class.java) {
                    if (reporterLooper == null) {
                        val reporterThread = HandlerThread("RMonitor_Reporter")
                        reporterThread.start()
                        reporterLooper = reporterThread.looper
                    }
                }
            }
            return reporterLooper!!
        }
    }
}
