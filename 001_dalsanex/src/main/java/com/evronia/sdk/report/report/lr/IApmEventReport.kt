/*
 * Declares APM report overloads taking nullable player-and-download info, optionally with extra
 * parameters.
 */
package com.evronia.sdk.report.report.lr

import com.evronia.sdk.report.model.lr.custom.ApmPlayerAndDownInfo

interface IApmEventReport {
    fun apmReport(apmPlayerAndDownInfo: ApmPlayerAndDownInfo?)

    fun apmReport(apmPlayerAndDownInfo: ApmPlayerAndDownInfo?, params: Map<String, Any>?)
}
