/*
 * Copies the extra key-value pairs supplied by the reporter's listener into a JSON object and
 * stores its string form on the task's report.
 */
package com.lordaren.ixvato.memory.analysis

import com.lordaren.ixvato.memory.common.MemoryReporter
import org.json.JSONObject

internal class CommonInfoAnalysis {

    fun analyze(task: AnalysisTask) {
        val businessInfo = JSONObject()
        // 给业务上报的附加信息
        MemoryReporter.analysisMap?.let {
            for ((key, value) in it) {
                businessInfo.put(key, value)
            }
        }
        // With no listener or a null map, this still writes an empty JSON object, "{}".
        task.result.businessInfo = businessInfo.toString()
    }
}
