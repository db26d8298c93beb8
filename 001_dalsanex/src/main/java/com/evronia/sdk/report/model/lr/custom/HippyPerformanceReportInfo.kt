/*
 * Carries one Hippy page's load timings, with each stage time defaulting to zero.
 */
package com.evronia.sdk.report.model.lr.custom

import com.evronia.sdk.report.model.BaseModel

/**
 * If loadTotalTime is omitted, it takes the firstFrameTime passed in, so 1200 gives 1200.
 */
data class HippyPerformanceReportInfo(
    val pageName: String?,
    val uid: Long?,
    val appVersion: String?,
    val jsbundleVersion: String?,
    val downloadTime: Long? = 0,
    val engineTime: Long? = 0,
    val loadJsTime: Long? = 0,
    val firstFrameTime: Long? = 0,
    val showDataTime: Long? = 0,
    val loadTotalTime: Long? = firstFrameTime
) : BaseModel()
