package com.lordaren.ixvato.memory.monitor

import com.lordaren.ixvato.memory.common.MemoryLevel

/**
 * Told when a monitor's level rises.
 */
internal interface DangerListener {
    fun onDangerous(monitor: Monitor, level: MemoryLevel)
}
