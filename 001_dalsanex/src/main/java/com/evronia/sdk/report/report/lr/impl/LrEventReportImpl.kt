/*
 * Implements IEventReport by handing each of its five getters straight through to the matching
 * accessor on EventReportClient, so a caller holding an IEventReport gets the same acm, apm,
 * custom-event, element and page reporters; the class keeps no state.
 */
package com.evronia.sdk.report.report.lr.impl

import com.evronia.sdk.report.report.lr.IAcmEventReport
import com.evronia.sdk.report.report.lr.IApmEventReport
import com.evronia.sdk.report.report.lr.ICustomEventReport
import com.evronia.sdk.report.report.lr.IElementEventReport
import com.evronia.sdk.report.report.lr.IEventReport
import com.evronia.sdk.report.report.lr.IPageEventReport

class LrEventReportImpl : IEventReport {
    override fun acm(): IAcmEventReport {
        return EventReportClient.acm()
    }

    override fun apm(): IApmEventReport {
        return EventReportClient.apm()
    }

    override fun customEvent(): ICustomEventReport {
        return EventReportClient.customEvent()
    }

    override fun element(): IElementEventReport {
        return EventReportClient.element()
    }

    override fun page(): IPageEventReport {
        return EventReportClient.page()
    }
}
