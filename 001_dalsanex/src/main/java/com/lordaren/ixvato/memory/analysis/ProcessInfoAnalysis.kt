/*
 * Stores MemoryUtil's memory report as the task summary when enableDalvikCheck is on, and reports
 * id 1 to the listener with code 0, or 1203 when disabled.
 */
package com.lordaren.ixvato.memory.analysis

import com.lordaren.ixvato.memory.MemoryManager
import com.lordaren.ixvato.memory.common.ResultCodes
import com.lordaren.ixvato.memory.util.MemoryUtil

/**
 * Dalvik 内存情况
 */
internal class ProcessInfoAnalysis(private val listener: AnalysisListener) {

    fun analyze(task: AnalysisTask) {
        if (!MemoryManager.config.enableDalvikCheck) {
            // The summary field is not written on this path.
            listener.onAnalysisResult(1, ResultCodes.disabled.first)
            return
        }
        task.result.summary = MemoryUtil.getMemoryReport()
        listener.onAnalysisResult(1, ResultCodes.success.first)
    }
}
