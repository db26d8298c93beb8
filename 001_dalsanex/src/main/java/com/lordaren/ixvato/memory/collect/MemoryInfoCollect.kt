/*
 * Runs a self-rescheduling polling loop on a background looper: a start message re-arms the
 * monitor and posts itself again after pollIntervalMs, while a once message only schedules the
 * next start. The loop continues only while enableMemoryMonitor is true and the stop flag is
 * clear; stopMonitor sets the flag and drops every queued message of this handler.
 */
package com.lordaren.ixvato.memory.collect

import android.os.Handler
import android.os.Message
import com.lordaren.ixvato.memory.MemoryManager
import com.lordaren.ixvato.memory.util.handlerThread

internal class MemoryInfoCollect {

    companion object {
        private const val MSG_MEMORY_CHECK_START = 128
        private const val MSG_MEMORY_CHECK_ONCE = 129
    }

    private var mIsStopped = false

    /**
     * Created on first use, so the handler thread's looper is fetched only when the handler is
     * first needed.
     */
    private val mHandler by lazy {
        object : Handler(handlerThread().looper) {

            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    MSG_MEMORY_CHECK_START -> {
                        // startMonitor just clears the flag checked here, so this branch runs only
                        // when the monitor is not stopped.
                        if (isMonitoring()) {
                            startMonitor()
                            dispatchMemoryCheck()
                        }
                    }
                    MSG_MEMORY_CHECK_ONCE -> {
                        dispatchMemoryCheck()
                    }
                }
            }
        }
    }

    private fun startMonitor() {
        mIsStopped = false
    }

    private fun stopMonitor() {
        mIsStopped = true
        // A null token removes all pending callbacks and messages of this handler, ending the
        // loop.
        mHandler.removeCallbacksAndMessages(null)
    }

    private fun isMonitoring(): Boolean {
        return !mIsStopped
    }

    private fun dispatchMemoryCheck() {
        if (MemoryManager.config.enableMemoryMonitor && !mIsStopped) {
            // With the default pollIntervalMs of 1000, the start message fires about once per
            // second.
            mHandler.sendEmptyMessageDelayed(
                MSG_MEMORY_CHECK_START,
                MemoryManager.config.pollIntervalMs.toLong()
            )
        }
    }
}
