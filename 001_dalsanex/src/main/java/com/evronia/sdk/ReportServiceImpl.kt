/*
 * Implements IReportService by returning two lazily created reporters: one looked up by class name
 * through ProxyIManager, one constructed directly.
 */
package com.evronia.sdk

import com.evronia.sdk.base.ProxyIManager
import com.evronia.sdk.base.report.service.ICusDtReporter
import com.evronia.sdk.base.report.service.ICusLrReporter
import com.evronia.sdk.base.report.service.IReportService

class ReportServiceImpl : IReportService {

    /**
     * The lookup happens on the first dtReport call and may yield null, which ReportManager skips.
     */
    private val cusDtReporter: ICusDtReporter? by lazy {
        ProxyIManager.getInstance<ICusDtReporter>("com.evronia.sdk.report.CusDtReporter")
    }

    private val cusLrReportManager: CusLrReporter by lazy {
        CusLrReporter()
    }

    override fun dtReport(): ICusDtReporter? =
        cusDtReporter

    override fun lrReport(): ICusLrReporter = cusLrReportManager

    override fun report(data: Map<String, String>, needSign: Boolean) {

    }
}
