package com.lordaren.ixvato.memory.monitor

import com.lordaren.ixvato.memory.MemoryManager
import com.lordaren.ixvato.memory.common.MemoryLevel
import com.lordaren.ixvato.memory.common.MemoryStatus
import com.lordaren.ixvato.memory.common.MemoryType

/**
 * Watches this process's Java heap every pollIntervalMs: each detection reads the heap into the
 * shared MemoryStatus and gives the level of the used part in per cent of the heap limit:
 * from memoryRatio * 100 LOW, from midLevelThreshold MIDDLE, from highLevelThreshold HIGH.
 */
internal class DalvikMonitor(private val status: MemoryStatus) : DetectableMonitor {
    override val type: MemoryType
        get() = MemoryType.DALVIK

    override val interval: Int
        get() = PageMonitor.getDefaultInterval()

    override val period: Long
        get() = MemoryManager.config.pollIntervalMs.toLong()

    override fun setDetectCallback(callback: (level: MemoryLevel) -> Unit) {
        val runtime = Runtime.getRuntime()
        status.dalvikSize = runtime.totalMemory()
        status.dalvikFree = runtime.freeMemory()
        val usedPercent = (status.dalvikSize - status.dalvikFree) * 100f / status.dalvikMax
        val config = MemoryManager.config
        callback(
            when {
                usedPercent >= config.highLevelThreshold -> MemoryLevel.HIGH
                usedPercent >= config.midLevelThreshold -> MemoryLevel.MIDDLE
                usedPercent >= config.memoryRatio * 100 -> MemoryLevel.LOW
                else -> MemoryLevel.NORMAL
            }
        )
    }
}
