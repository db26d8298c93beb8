package com.evronia.sdk.report.model.lr.element

/**
 * Renaming or reordering constants changes their valueOf names and ordinals.
 */
enum class ReportPolicy {
    REPORT_NONE,//不上报
    REPORT_ALL, //全部上报
    REPORT_FIRST        //只上报第一条
}
