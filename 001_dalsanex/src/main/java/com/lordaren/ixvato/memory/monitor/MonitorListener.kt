/*
 * Receives a detection result: the monitor, the level it reached and the shared status.
 */
package com.lordaren.ixvato.memory.monitor

import com.lordaren.ixvato.memory.common.MemoryLevel
import com.lordaren.ixvato.memory.common.MemoryStatus

interface MonitorListener {
    fun onDetectResult(monitor: Monitor, level: MemoryLevel, status: MemoryStatus)
}
