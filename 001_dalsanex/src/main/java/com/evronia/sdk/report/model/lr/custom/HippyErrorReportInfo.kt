/*
 * Describes one page error report; the trace and three extra fields are nullable and default to an
 * empty string, while the rest are required.
 */
package com.evronia.sdk.report.model.lr.custom

import com.evronia.sdk.report.model.BaseModel

data class HippyErrorReportInfo(
    val pageName: String,
    val env: String,
    val uid: Long,
    val appVersion: String,
    val jsbundleVersion: String,
    val errorTrace: String? = "",
    val errorType: String,
    val extra1: String? =  "",
    val extra2: String? =  "",
    //额外信息 异常等级， 1=fatal, 0 =非fatal;
    val extra3: String? = ""

): BaseModel()
