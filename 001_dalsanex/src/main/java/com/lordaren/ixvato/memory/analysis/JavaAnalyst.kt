/*
 * Produces the Java heap part of an analysis. runAnalysis checks config, SDK level and the native
 * library, forks a heap dump beside the task directory, and then, if threshold dumps are enabled,
 * hands the hprof to HeapAnalysisService to write dump.json into the task directory. Every
 * outcome, including a 240-second timeout, goes through reportResult, which reports type 2 to the
 * listener once per run. The instance is reused, so runAnalysis resets the once-only flag before
 * each run.
 */
package com.lordaren.ixvato.memory.analysis

import android.os.Build
import com.kwai.koom.javaoom.fastdump.ForkJvmHeapDumper
import com.kwai.koom.javaoom.monitor.analysis.AnalysisExtraData
import com.kwai.koom.javaoom.monitor.analysis.AnalysisReceiver
import com.kwai.koom.javaoom.monitor.analysis.HeapAnalysisService
import com.kwai.koom.javaoom.monitor.tracker.model.SystemInfo
import com.lordaren.ixvato.memory.MemoryManager
import com.lordaren.ixvato.memory.common.AppContext
import com.lordaren.ixvato.memory.common.MemoryReporter
import com.lordaren.ixvato.memory.common.ResultCodes
import com.lordaren.ixvato.memory.util.LogHelper
import com.lordaren.ixvato.memory.util.MemoryUtil
import com.lordaren.ixvato.memory.util.cancelTask
import com.lordaren.ixvato.memory.util.runDelayed
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class JavaAnalyst(private val mListener: AnalysisListener) {
    /**
     * Timeout fallback scheduled for 240 * 1000 ms, which is 240 s. If nothing has been reported
     * by then, it records an event and reports analystFailed.
     */
    private val mDelayTask: () -> Unit = {
        if (!fallbackTriggered) {
            MemoryReporter.recordEvent(600, 0, 240 * 1000L)
            reportResult(ResultCodes.analystFailed.first)
        }
    }
    private var fallbackTriggered = false

    fun reportResult(code: Int) {
        // The flag makes the first outcome win. A late service callback after the timeout, or the
        // timeout after a callback, is dropped.
        if (fallbackTriggered) return
        fallbackTriggered = true
        // Cancelling the pending timeout keeps it from firing into a later run after the flag has
        // been reset.
        cancelTask(mDelayTask)
        MemoryReporter.log(211)
        mListener.onAnalysisResult(2, code)
    }

    fun runAnalysis(task: AnalysisTask) {
        fallbackTriggered = false
        MemoryReporter.log(210)
        // These early exits happen before the timeout is scheduled and report their code
        // immediately.
        if (!MemoryManager.config.enableMemoryMonitor || (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)) {
            reportResult(ResultCodes.disabled.first)
            return
        }
        if (!MemoryManager.config.legacySdk) {
            LogHelper.logger.warn(TAG, "cannot analysis dump: sdk version not match!")
            reportResult(ResultCodes.disabled.first)
            return
        }
        if (!MemoryUtil.isSoLoaded) {
            reportResult(ResultCodes.loadSoFailed.first)
            return
        }
        MemoryReporter.log(212)
        SystemInfo.refresh()
        // The timeout starts before the dump, so time spent forking the dump counts toward the 240
        // seconds.
        runDelayed(mDelayTask, 240 * 1000L)
        // The name is local time as yyyyMMdd_HH_mm_ss plus System.nanoTime, so two dumps in the
        // same second still get distinct files.
        val dumpName =
            SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.CHINA).format(Date()) +
                "_" +
                System.nanoTime() +
                ".hprof"
        val parentFile = File(task.dir).parentFile
        val dumpPath = File(parentFile, dumpName).absolutePath
        val dumpRet = try {
            ForkJvmHeapDumper.getInstance().dump(dumpPath)
        } catch (e: Throwable) {
            LogHelper.logger.error(TAG, "dump exception!", e)
            false
        }
        LogHelper.logger.debug(TAG, "dump result $dumpRet")
        // A false return or any Throwable from the dumper ends the run with dumpFailed, before
        // outputPath is set.
        if (!dumpRet) {
            reportResult(ResultCodes.dumpFailed.first)
            return
        }
        // The dump path is kept in the result even if analysis is then disabled by
        // config.enableThresholdDump.
        task.result.outputPath = dumpPath
        MemoryReporter.log(213)
        if (!MemoryManager.config.enableThresholdDump) {
            reportResult(ResultCodes.disabled.first)
            return
        }
        val extraData = AnalysisExtraData()
        val outputFile = "${task.dir}/dump.json"
        val outputFileRef = File(outputFile)
        val startTs = System.currentTimeMillis()
        try {
            // A null application throws here and is caught below as analystFailed, like any other
            // exception from starting the service.
            val app = AppContext.application!!
            HeapAnalysisService.startAnalysisService(
                app,
                dumpPath,
                outputFile,
                extraData,
                object : AnalysisReceiver.ResultCallBack {
                    // On error, both the hprof and any partial dump.json are deleted before
                    // analystFailed is reported.
                    override fun onError() {
                        MemoryReporter.recordEvent(600, 0, System.currentTimeMillis() - startTs)
                        LogHelper.logger.warn(TAG, "heap analysis error, do file delete")
                        val dumpFile = File(dumpPath)
                        if (dumpFile.exists()) {
                            dumpFile.delete()
                        }
                        if (outputFileRef.exists()) {
                            outputFileRef.delete()
                        }
                        reportResult(ResultCodes.analystFailed.first)
                    }

                    override fun onSuccess() {
                        MemoryReporter.recordEvent(600, 1, System.currentTimeMillis() - startTs)
                        // After a successful analysis, the heap dump is deleted only when
                        // config.deleteDumpAfterAnalysis is set.
                        if (MemoryManager.config.deleteDumpAfterAnalysis) {
                            val dumpFile = File(dumpPath)
                            if (dumpFile.exists()) {
                                dumpFile.delete()
                            }
                        }
                        MemoryReporter.log(215)
                        reportResult(ResultCodes.success.first)
                        // This logs after reporting, so the listener may already have completed
                        // the task when it runs.
                        LogHelper.logger.debug(TAG, "heap analysis success, do upload")
                    }
                })
        } catch (e: Exception) {
            LogHelper.logger.error(TAG, "runAnalysis fail!", e)
            MemoryReporter.recordEvent(600, 0, System.currentTimeMillis() - startTs)
            reportResult(ResultCodes.analystFailed.first)
        }
    }

    companion object {
        const val TAG = "JavaAnalyst"
    }

}
