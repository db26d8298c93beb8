/*
 * Fills the report's file-descriptor list and tells the listener the outcome under id 4, logging
 * id 220 before the read and 221 after it.
 */
package com.lordaren.ixvato.memory.analysis

import com.lordaren.ixvato.memory.MemoryManager
import com.lordaren.ixvato.memory.common.MemoryReporter
import com.lordaren.ixvato.memory.common.ResultCodes
import com.lordaren.ixvato.memory.util.MemoryUtil

/**
 * 内存分析
 */
internal class MemoryInfoAnalysis(private val listener: AnalysisListener) {

    fun analyze(task: AnalysisTask) {
        MemoryReporter.log(220)
        if (!MemoryManager.config.enableThresholdCheck) {
            // When enableThresholdCheck is off, the listener gets the disabled code 1203 and log
            // 221 is never written.
            listener.onAnalysisResult(4, ResultCodes.disabled.first)
            return
        }
        task.result.fileDescriptions = MemoryUtil.readFdList()
        MemoryReporter.log(221)
        listener.onAnalysisResult(4, ResultCodes.success.first)
    }
}
