/*
 * Polls DetectableMonitor entries on a shared handler thread and reports only rises in their
 * MemoryLevel. start adds an entry. Each MSG_DETECT message runs detect, which starts every
 * detector whose period has elapsed, then reschedule posts the next message for the earliest due
 * entry. Detector callbacks record the new level through onDetectResult.
 */
package com.lordaren.ixvato.memory.monitor

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import com.lordaren.ixvato.memory.common.MemoryLevel
import com.lordaren.ixvato.memory.util.LogHelper
import com.lordaren.ixvato.memory.util.getHandlerThread

internal class MonitorThread(private val mListener: DangerListener) {
    private class MonitorEntry {
        lateinit var detector: DetectableMonitor
        var nextTime: Long = 0L
        var detecting: Boolean = false
        lateinit var level: MemoryLevel
    }

    private val handler: ThreadHandler by lazy { ThreadHandler(getHandlerThread().looper) }
    private val entries: MutableList<MonitorEntry> = ArrayList()
    private var running: Boolean = false

    /**
     * Returns milliseconds until the earliest entry is due, clamped at 0, or -1 with no entries.
     * Example: nextTime 1000, period 5000 and now 4000 give 2000.
     */
    private fun nextDelay(): Long {
        var mt = Long.MAX_VALUE
        val iterator: Iterator<MonitorEntry> = entries.iterator()
        while (iterator.hasNext()) {
            val me = iterator.next()
            mt = (me.nextTime + me.detector.period).coerceAtMost(mt)
        }
        return if (mt == Long.MAX_VALUE) -1L else {
            val time = SystemClock.elapsedRealtime()
            (mt - time).coerceAtLeast(0L)
        }
    }

    private fun detect() {
        val iterator: Iterator<MonitorEntry> = entries.iterator()
        while (iterator.hasNext()) {
            val me =
                iterator.next()
            // A 300 ms slack lets entries due very soon run in this pass. nextTime resets even for
            // a busy detector, so it waits a full period.
            if (me.nextTime + me.detector.period <= SystemClock.elapsedRealtime() + 300) {
                me.nextTime = SystemClock.elapsedRealtime()
                if (me.detecting) {
                    LogHelper.d("MonitorThread", "detect ignore: type ${me.detector.type} running")
                    continue
                }
                me.detecting = true
                me.detector.setDetectCallback { level: MemoryLevel ->
                    onDetectResult(me, level)
                    me.detecting = false
                }
            }
        }
    }

    private fun onDetectResult(
        entry: MonitorEntry,
        level: MemoryLevel
    ) {
        // Only changes count. A rise by MemoryLevel ordering notifies the listener; a fall just
        // records the new level.
        if (entry.level == level) return
        LogHelper.d("MonitorThread", "onDetectResult: from ${entry.level} to $level")
        if (entry.level < level) {
            mListener.onDangerous(entry.detector, level)
        }
        entry.level = level
    }

    private fun reschedule() {
        if (!running) return
        val nd = nextDelay()
        if (nd < 0L) return
        handler.removeMessages(MSG_DETECT)
        handler.sendEmptyMessageDelayed(MSG_DETECT, nd)
    }

    /**
     * Adds the detector at level NORMAL, due at once, and runs detection on the handler thread.
     */
    fun start(detector: DetectableMonitor) {
        handler.post {
            entries.add(MonitorEntry().also { it.detector = detector; it.level = MemoryLevel.NORMAL })
            running = true
            reschedule()
        }
    }

    /**
     * Pending messages are cleared both now and on the handler thread, so work posted earlier
     * cannot leave polling running. Entries are kept.
     */
    fun stop() {
        LogHelper.d("MonitorThread", "stop")
        cancelScheduled()
        running = false
        handler.post {
            running = false
            cancelScheduled()
        }
    }

    private fun cancelScheduled() {
        handler.removeMessages(MSG_DETECT)
    }

    private inner class ThreadHandler(loop: Looper) : Handler(loop) {
        override fun handleMessage(msg: Message) {
            // Messages that arrive after stop are dropped here.
            if (!running) return
            detect()
            reschedule()
        }

    }

    companion object {
        private const val MSG_DETECT = 831
    }
}
