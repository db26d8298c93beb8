/*
 * Single entry point to two reporting backends, each built lazily on first use: element, page,
 * apm, acm and lrCustomEvent delegate to the lr implementation, and tmeCustomEvent returns the TME
 * implementation itself. The default synchronized mode of by lazy means concurrent first calls
 * still create one instance of each.
 */
package com.evronia.sdk.report

import com.evronia.sdk.report.report.lr.IAcmEventReport
import com.evronia.sdk.report.report.lr.IApmEventReport
import com.evronia.sdk.report.report.lr.ICustomEventReport
import com.evronia.sdk.report.report.lr.IElementEventReport
import com.evronia.sdk.report.report.lr.IPageEventReport
import com.evronia.sdk.report.report.lr.impl.LrEventReportImpl
import com.evronia.sdk.report.report.tme.ITmeEventReport
import com.evronia.sdk.report.report.tme.impl.TmeEventReportImpl

object EventReport {
    private val lrEventReportImpl: LrEventReportImpl by lazy { LrEventReportImpl() }
    private val tmeEventReportImpl: TmeEventReportImpl by lazy { TmeEventReportImpl() }

    fun element(): IElementEventReport {
        return lrEventReportImpl.element()
    }

    fun page(): IPageEventReport{
        return lrEventReportImpl.page()
    }

    fun apm(): IApmEventReport {
        return lrEventReportImpl.apm()
    }

    fun acm(): IAcmEventReport {
        return lrEventReportImpl.acm()
    }

    /**
     * Returns the implementation object directly rather than calling a method on it.
     */
    fun tmeCustomEvent(): ITmeEventReport {
        return tmeEventReportImpl
    }

    fun lrCustomEvent(): ICustomEventReport {
        return lrEventReportImpl.customEvent()
    }
}
