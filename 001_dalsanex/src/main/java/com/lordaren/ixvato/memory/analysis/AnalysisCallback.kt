package com.lordaren.ixvato.memory.analysis

/**
 * Gets the task directory and its report once every requested analysis has finished.
 */
interface AnalysisCallback {
    fun onAnalysisResult(dir: String, analysisReport: AnalysisReport?)
}
