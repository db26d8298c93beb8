/*
 * Releases hardware-renderer graphics memory through reflective calls to ThreadedRenderer, either
 * once through trimMemory or repeatedly through a loop that reschedules itself while memoryLimit
 * is positive. The companion's init installs GraphicsHooks only when isTrimSupported holds, and
 * each reflective call prints the stack trace of any exception instead of throwing it.
 */
package com.lordaren.ixvato.memory.operation

import android.annotation.SuppressLint
import android.content.ComponentCallbacks2
import android.os.Build
import android.view.View
import com.lordaren.ixvato.memory.util.GraphicsHooks
import com.lordaren.ixvato.memory.util.LogHelper
import com.lordaren.ixvato.memory.util.scheduleLoop

/**
 * 图形内存工具类
 *
 */
internal class GraphicsMemoryUtil {

    companion object {

        private const val TAG = "GraphicsMemoryUtil"

        init {
            if (isTrimSupported()) {
                GraphicsHooks.install()
            }
        }

        var limitEnabled = false
        /**
         * Volatile so that a value written on one thread is seen by the loop task; a value of zero
         * or below ends the loop at its next run.
         */
        @Volatile var memoryLimit = 0L

        @SuppressLint("SoonBlockedPrivateApi")
        private fun destroyHardwareResources(view: View) {
            LogHelper.logger.debug(TAG, "destroyHardwareResources $view")

            try {
                val threadedRenderer = Class.forName("android.view.View").getMethod("getThreadedRenderer").invoke(view)
                val destroyHardwareResources = Class.forName("android.view.ThreadedRenderer")
                    .getDeclaredMethod("destroyHardwareResources", View::class.java)
                with(destroyHardwareResources) {
                    isAccessible = true
                    invoke(threadedRenderer, view)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun scheduleLoopLimit() {
            // Each run trims at TRIM_MEMORY_UI_HIDDEN and then re-arms itself with the current
            // memoryLimit.
            scheduleLoop({
                if (memoryLimit > 0) {
                    trimMemoryDefault()
                    scheduleLoopLimit()
                }
            }, memoryLimit)
        }

        private fun isTrimSupported() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !limitEnabled

        private fun trimMemoryDefault() = trimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)

        fun trimMemory(level: Int) {
            LogHelper.logger.debug(TAG, "limitToHalf")

            try {
                val threadedRenderer = Class.forName("android.view.ThreadedRenderer")
                // The method is static, so null is passed as the receiver and level is forwarded
                // unchanged.
                threadedRenderer.getMethod("trimMemory", Int::class.java).invoke(null, level)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
