/*
 * Gives the play-statistics reporter, an optional DT reporter, and direct parameter-map reporting.
 */
package com.evronia.sdk.base.report.service

interface IReportService {

    fun lrReport(): ICusLrReporter

    fun dtReport(): ICusDtReporter?

    fun report(params: Map<String, String>, immediate: Boolean)
}
