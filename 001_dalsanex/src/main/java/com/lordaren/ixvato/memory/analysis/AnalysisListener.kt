package com.lordaren.ixvato.memory.analysis

/**
 * Each analyst reports its bit (type) with a ResultCodes code.
 */
interface AnalysisListener {
    fun onAnalysisResult(type: Int, code: Int)
}
