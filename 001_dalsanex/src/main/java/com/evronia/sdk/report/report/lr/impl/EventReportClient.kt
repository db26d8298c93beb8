/*
 * A single entry point that hands out one shared instance of each report implementation through
 * the IEventReport accessors. Each implementation is created lazily on the first call to its
 * accessor and then reused. Any state held inside one, such as the download merge map in
 * CustomEventReportImpl, is therefore shared by every caller. Kotlin's default lazy is
 * synchronized, so concurrent first calls still create only one instance.
 */
package com.evronia.sdk.report.report.lr.impl

import com.evronia.sdk.report.report.lr.IAcmEventReport
import com.evronia.sdk.report.report.lr.IApmEventReport
import com.evronia.sdk.report.report.lr.ICustomEventReport
import com.evronia.sdk.report.report.lr.IElementEventReport
import com.evronia.sdk.report.report.lr.IEventReport
import com.evronia.sdk.report.report.lr.IPageEventReport

/**
 * @ModuleName 事件上报
 * @Description 1、页面上报
 *              2、曝光、点击事件上报
 *              3、各种事件类型的上报
 **/
object EventReportClient : IEventReport {

    private val pageEventReportImpl: PageEventReportImpl by lazy { PageEventReportImpl() }
    private val elementEventReportImpl: ElementEventReportImpl  by lazy { ElementEventReportImpl() }
    private val customEventReportImpl: CustomEventReportImpl  by lazy { CustomEventReportImpl() }
    private val apmEventReportImpl: ApmEventReportImpl  by lazy { ApmEventReportImpl() }
    private val acmEventReportImpl: AcmEventReportImpl  by lazy { AcmEventReportImpl() }


    override fun page(): IPageEventReport {
        return pageEventReportImpl
    }

    override fun element(): IElementEventReport {
        return elementEventReportImpl
    }

    override fun customEvent(): ICustomEventReport {
        return customEventReportImpl
    }

    override fun apm(): IApmEventReport {
        return apmEventReportImpl
    }

    override fun acm(): IAcmEventReport {
        return acmEventReportImpl
    }
}
