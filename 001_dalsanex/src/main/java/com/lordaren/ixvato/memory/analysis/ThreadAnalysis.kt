/*
 * Reads the thread list into the report when enableOOMCheck is on and reports id 8 to the
 * listener, bracketing the read with log ids 230 and 231.
 */
package com.lordaren.ixvato.memory.analysis

import com.lordaren.ixvato.memory.MemoryManager
import com.lordaren.ixvato.memory.common.MemoryReporter
import com.lordaren.ixvato.memory.common.ResultCodes
import com.lordaren.ixvato.memory.util.MemoryUtil

internal class ThreadAnalysis(private val listener: AnalysisListener) {

    private val tag = "ThreadAnalyst"

    fun analyze(task: AnalysisTask) {
        MemoryReporter.log(230)
        if (!MemoryManager.config.enableOOMCheck) {
            // The disabled path sends code 1203 and skips both the read and log 231.
            listener.onAnalysisResult(8, ResultCodes.disabled.first)
            return
        }
        task.result.threadList = MemoryUtil.readThreadList()
        MemoryReporter.log(231)
        listener.onAnalysisResult(8, ResultCodes.success.first)
    }
}
