/*
 * Mutable settings read by the monitoring and analysis code: polling interval, per-level limits,
 * intervals and thresholds, dump and size caps, and feature switches. Several switches have
 * internal setters, so only this module can change them, and toString emits a JSON object of seven
 * boolean flags.
 */
package com.lordaren.ixvato.memory.common

import android.os.Build

class MemoryConfig {

    /**
     * 内存监控轮询频率
     */
    var pollIntervalMs = 1000

    /**
     * 低内存水位
     */
    var lowLevelLimit = -1
    var lowLevelIntervalMs = 20 * 1000L
    var lowLevelThreshold = 450

    /**
     * 中内存水位
     */
    var midLevelLimit = -1
    var midLevelIntervalMs = 20 * 1000L
    var midLevelThreshold = 80

    /**
     * 高内存水位
     */
    var highLevelLimit = -1
    var highLevelIntervalMs = 10 * 1000L
    var highLevelThreshold = 100

    /**
     * OOM 监控配置
     */
    var oomLimit = -1
    var oomIntervalMs = 10 * 1000L

    var maxHeapBytes = 3984588800L

    var dumpLimit = -1
    var dumpIntervalMs = 20 * 1000L
    /**
     * 1024 * 1024 * 1024L is 1,073,741,824 bytes (1 GiB); the L suffix keeps the product a Long
     * instead of overflowing Int.
     */
    var dumpSizeBytes = 1024 * 1024 * 1024L

    var bitmapLimit = -1
    var bitmapIntervalMs = 10 * 1000L

    /**
     * 内存监控开关
     */
    var enableMemoryMonitor = true

    /**
     * 水位监控开关
     */
    var enableThresholdCheck = true
        internal set

    /**
     * Fully internal, so only code in this module can read or set it, as ThreadAnalysis does.
     */
    internal var enableOOMCheck = true

    var enableDalvikCheck = true

    var enableFdCheck = true

    var enableThreadCheck = true
        internal set

    /**
     *  监控 native
     */
    var enableNativeCheck = true

    /**
     *  监控 proc status
     */
    var enableProcStatus = false

    /**
     *  监控 vm
     */
    var enableVmCheck = false

    var enableBitmapCheck = true
        internal set

    /**
     * 是否开启 smaps 最终落地文件
     */
    var enableSmapsRawDump = true

    /**
     * Evaluated once when the config is constructed: true on API 33 (TIRAMISU) and below, false on
     * later releases.
     */
    var legacySdk = Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU

    /**
     * 是否启动对内存水位、水位制作的监控
     */
    var enableMemoryLevel = false

    /**
     * 是否上报水位信息
     */
    var enableMemoryLevelReport = false

    var reportIntervalMs = 15_000L

    /**
     * 是否启用 OOM Dump
     */
    var enableOOMDump = false

    /**
     * 是否启用内存水位线 Dump
     */
    var enableThresholdDump = false

    /**
     * 分析成功后删除 hprof 文件
     */
    var deleteDumpAfterAnalysis = true

    /**
     * 5 * 1024 * 1024 is 5,242,880 bytes, kept as an Int unlike the Long dump size.
     */
    var smapsMaxBytes = 5 * 1024 * 1024

    var enableExceedAndInvisibleBitmapMonitor = false

    var bitmapScale = 1.5f

    /**
     * 500 * 1024 is 512,000 bytes.
     */
    var rawMaxBytes = 500 * 1024

    var maxRetry: Int = 10

    var enableInvisibleViewMonitor = false

    var memoryRatio: Float = 0.5f

    var enableFixActivityLeak: Boolean = false

    override fun toString(): String {
        // Only the seven boolean flags listed here are serialized; Booleans print unquoted, so the
        // text is a JSON object such as {"enableMemoryLevel":false,...}.
        return with(
            StringBuilder(
                "{" +
                    "\"enableMemoryLevel\":$enableMemoryLevel,"
            )
        ) {
            append("\"enableMemoryLevelReport\":$enableMemoryLevelReport,")
            append("\"enableOOMDump\":$enableOOMDump,")
            append("\"enableThresholdDump\":$enableThresholdDump,")
            append("\"enableExceedAndInvisibleBitmapMonitor\":$enableExceedAndInvisibleBitmapMonitor,")
            append("\"enableInvisibleViewMonitor\":$enableInvisibleViewMonitor,")
            // This append closes the object, so any new field has to be appended before it.
            append("\"enableFixActivityLeak\":$enableFixActivityLeak}")
            toString()
        }
    }
}
