/*
 * Reads this process's status and limits files plus the system-wide /proc/meminfo into the
 * report's rawInfo, but only while enableFdCheck is on.
 */
package com.lordaren.ixvato.memory.analysis

import com.lordaren.ixvato.memory.MemoryManager
import com.lordaren.ixvato.memory.common.ProcPaths
import com.lordaren.ixvato.memory.util.FileUtil

internal class MeminfoAnalysis {

    fun analyze(task: AnalysisTask) {
        if (!MemoryManager.config.enableFdCheck) {
            // Unlike the other analyzers, this disabled path notifies no listener and leaves
            // rawInfo untouched.
            return
        }
        val paths = arrayOf(ProcPaths.statusPath, ProcPaths.limitsPath, "/proc/meminfo")
        task.result.rawInfo = FileUtil.readFiles(paths)
    }
}
