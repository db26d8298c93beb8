/*
 * A Monitor polled every period that reports its MemoryLevel through the detect callback.
 */
package com.lordaren.ixvato.memory.monitor

import com.lordaren.ixvato.memory.common.MemoryLevel

internal interface DetectableMonitor : Monitor {
    val period: Long

    fun setDetectCallback(callback: (level: MemoryLevel) -> Unit)
}
