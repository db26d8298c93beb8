/*
 * Holds one analysis run: its type, output directory, a string map, creation time and the report
 * that each analyzer fills in.
 */
package com.lordaren.ixvato.memory.analysis

import android.os.SystemClock

data class AnalysisTask(
    val type: Int,
    val dir: String,
    var finish: Int = 0,
    val map: HashMap<String, String> = HashMap(),
    /**
     * 任务创建时间戳
     */
    val startTs: Long = SystemClock.elapsedRealtime(),
    val result: AnalysisReport = AnalysisReport()
)
