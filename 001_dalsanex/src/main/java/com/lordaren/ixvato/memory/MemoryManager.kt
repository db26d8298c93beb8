/*
 * Wires a monitor module to an analysis module. Each detection passes config-based type filters, a
 * passing detection starts an analysis, and a successful start stops monitoring. Analysis results
 * are forwarded to a DumpPathConfig instance. Starting, stopping and dumping require
 * AppContext.application to be set, and config is read on each call, so changes apply from the
 * next detection.
 */
package com.lordaren.ixvato.memory

import com.lordaren.ixvato.memory.analysis.AnalysisCallback
import com.lordaren.ixvato.memory.analysis.AnalysisModule
import com.lordaren.ixvato.memory.analysis.AnalysisReport
import com.lordaren.ixvato.memory.common.AppContext
import com.lordaren.ixvato.memory.common.MemoryConfig
import com.lordaren.ixvato.memory.common.MemoryLevel
import com.lordaren.ixvato.memory.common.MemoryStatus
import com.lordaren.ixvato.memory.common.MemoryType
import com.lordaren.ixvato.memory.monitor.Monitor
import com.lordaren.ixvato.memory.monitor.MonitorListener
import com.lordaren.ixvato.memory.monitor.MonitorModule
import com.lordaren.ixvato.memory.util.LogHelper
import dump.DumpPathConfig

/**
 * 内存模块入口
 */
object MemoryManager {

    var config = MemoryConfig()

    val isInitialized get() = AppContext.application != null

    private val mReport: DumpPathConfig by lazy {
        DumpPathConfig()
    }

    val dumpInfo: MemoryReportPlugin?
        get() = null

    /**
     * Lazy is needed because monitorListener is declared below. An eager initializer would run
     * before that field is assigned and pass null.
     */
    private val mMonitor: MonitorModule by lazy {
        MonitorModule(monitorListener)
    }

    /**
     * Lazy for the same reason: analysisListener is declared later in the object.
     */
    private val mAnalysis: AnalysisModule by lazy {
        AnalysisModule(analysisListener)
    }

    private val monitorListener = object : MonitorListener {
        override fun onDetectResult(
            monitor: Monitor,
            level: MemoryLevel,
            status: MemoryStatus
        ) {
            // 按配置过滤不需要分析的监控类型
            var startable = config.enableMemoryMonitor || monitor.type != MemoryType.DALVIK
            // Each line keeps startable true unless its flag is off and the monitor's type is the
            // one paired with that flag. For example, enableThresholdCheck false with an FD
            // monitor gives false, while enableThresholdCheck true lets the FD monitor pass this
            // line.
            startable = startable && (config.enableThresholdCheck || monitor.type != MemoryType.FD)
            startable = startable && (config.enableOOMCheck || monitor.type != MemoryType.THREAD_COUNT)
            startable = startable && (config.enableThreadCheck || monitor.type != MemoryType.VIRTUAL_MEMORY)
            startable = startable && (config.enableNativeCheck || monitor.type != MemoryType.NATIVE)
            startable = startable && (config.enableProcStatus || monitor.type != MemoryType.PSS)

            val result =
                if (startable)
                    // Uses the monitor's own interval, status and type; the Boolean returned
                    // decides whether monitoring halts.
                    mAnalysis.startAnalysis(monitor.interval, status, monitor.type)
                else false
            if (result) {
                LogHelper.d(
                    "MemoryManager",
                    "start analysis success, stop monitor"
                )
                // After one analysis starts, all monitors stop, so no further detection triggers
                // another; start() must be called again to resume.
                stop()
            }
        }
    }

    private val analysisListener = object : AnalysisCallback {
        override fun onAnalysisResult(
            dir: String,
            analysisReport: AnalysisReport?
        ) {
            // Forwards the result directory and the possibly null report unchanged.
            mReport.handleAnalysisResult(dir, analysisReport)
        }
    }

    /**
     * Returns without invoking callback when legacySdk is off or the application is unset, so
     * callers cannot count on the callback firing.
     */
    fun dump(path: String, callback: (Boolean) -> Unit) {
        if (!config.legacySdk) {
            LogHelper.w(
                "MemoryManager",
                "cannot dump: sdk version not match!"
            )
            return
        }
        if (!isInitialized) {
            LogHelper.w(
                "MemoryManager",
                "cannot dump: please initEnvironment first!"
            )
            return
        }

        mAnalysis.dump(path, callback)
    }

    private val analysis: () -> Unit = { mAnalysis.startAnalysis(31, mMonitor.getMemoryStatus()) }

    /**
     * Starts the monitors once the application is set and the memory monitor switch is on.
     */
    fun start() {
        if (isInitialized && config.enableMemoryMonitor) mMonitor.start()
    }

    /**
     * Called from the monitor listener after a successful analysis start; it does nothing before
     * initialization.
     */
    fun stop() {
        if (isInitialized) mMonitor.stop()
    }
}
