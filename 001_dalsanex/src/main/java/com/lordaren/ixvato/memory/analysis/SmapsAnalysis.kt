/*
 * Writes the smaps view to smaps.txt under the task directory, plus smaps_raw.txt when
 * enableSmapsRawDump is set; the whole step is gated by enableThreadCheck and reported under id
 * 16.
 */
package com.lordaren.ixvato.memory.analysis

import com.lordaren.ixvato.memory.MemoryManager
import com.lordaren.ixvato.memory.common.ResultCodes
import com.lordaren.ixvato.memory.util.MemoryUtil

/**
 * vss 情况
 */
internal class SmapsAnalysis(private val listener: AnalysisListener) {

    fun analyze(task: AnalysisTask) {
        if (!MemoryManager.config.enableThreadCheck) {
            listener.onAnalysisResult(16, ResultCodes.disabled.first)
            return
        }
        // Paths are joined with "/", so a dir of "/data/x" yields "/data/x/smaps.txt".
        MemoryUtil.vssMapToFile(task.dir + "/smaps.txt")
        if (MemoryManager.config.enableSmapsRawDump) {
            MemoryUtil.vssRawMapToFile(task.dir + "/smaps_raw.txt")
        }
        // An exception from either write propagates before this line, so the listener hears
        // success only after both writes return.
        listener.onAnalysisResult(16, ResultCodes.success.first)
    }
}
