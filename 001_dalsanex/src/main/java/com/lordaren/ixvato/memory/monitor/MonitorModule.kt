/*
 * Connects the polling thread and page monitor to an outside MonitorListener. start gives
 * MonitorThread a DalvikMonitor over the shared status. When a monitor's level rises,
 * innerMonitorListener reposts through postDelayed with zero delay, then the result is logged,
 * reported by type and interval, and passed on with the status. stop halts polling and updates
 * pageMonitor.
 */
package com.lordaren.ixvato.memory.monitor

import com.lordaren.ixvato.memory.common.MemoryLevel
import com.lordaren.ixvato.memory.common.MemoryReporter
import com.lordaren.ixvato.memory.common.MemoryStatus
import com.lordaren.ixvato.memory.util.LogHelper
import com.lordaren.ixvato.memory.util.postDelayed

internal class MonitorModule(private val mListener: MonitorListener) {
    /**
     * A single object shared with the monitors and returned by getMemoryStatus, so callers see
     * later updates.
     */
    private val status = MemoryStatus()
    private val innerMonitorListener = object : DangerListener {
        override fun onDangerous(monitor: Monitor, level: MemoryLevel) {
            postDelayed({
                onDetectResult(monitor, level)
            }, 0L)
        }
    }

    private val pageMonitor: PageMonitor by lazy { PageMonitor(status, innerMonitorListener) }
    private val thread: MonitorThread by lazy { MonitorThread(innerMonitorListener) }

    private fun onDetectResult(monitor: Monitor, level: MemoryLevel) {
        LogHelper.d(
            "MonitorModule",
            "onDetectResult type ${monitor.type}, analysis ${monitor.interval}, level $level, status $status"
        )
        MemoryReporter.reportMemoryType(monitor.type, monitor.interval)
        mListener.onDetectResult(monitor, level, status)
    }

    fun start() {
        thread.start(DalvikMonitor(status))
    }

    fun stop() {
        thread.stop()
        pageMonitor.update()
    }

    fun getMemoryStatus(): MemoryStatus {
        return status
    }
}
