/*
 * Starts the reporters supplied by the report proxy service and hands out event reporters.
 */
package com.evronia.sdk

import android.app.Application

import com.evronia.sdk.base.ProxyIManager
import com.evronia.sdk.report.LrEventReportImpl

/**
 * 统计管理类
 */
object ReportManager {


    /**
     * Does nothing without a report service; a null dt reporter is skipped.
     */
    fun init(application: Application) {
        ProxyIManager.reportProxyService?.apply {
            dtReport()?.init(application)
            lrReport().init(application)
        }
    }

    /**
     * 事件上报
     */
    fun lrEvent(): LrEventReportImpl = LrEventReportImpl()

}
