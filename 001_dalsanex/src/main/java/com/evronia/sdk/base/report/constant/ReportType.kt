/*
 * Holds two Int codes that tell play-log listen reports (0) from download reports (1).
 */
package com.evronia.sdk.base.report.constant

/**
 * @description 统计type
 */
object ReportType {
    const val REPORT_PLAYLOG_LISTEN: Int = 0
    const val REPORT_PLAYLOG_DOWN: Int = 1
}
