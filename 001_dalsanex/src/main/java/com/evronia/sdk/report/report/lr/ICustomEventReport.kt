/*
 * Declares the custom event reporting contract, with one method per report kind, most taking a
 * single nullable info object. There are also generic entry points keyed by an int type code or a
 * string key with a parameter map. The interface holds no state and sets no call order.
 */
package com.evronia.sdk.report.report.lr

import com.evronia.sdk.report.model.lr.custom.ApiReportInfo
import com.evronia.sdk.report.model.lr.custom.DownEventInfo
import com.evronia.sdk.report.model.lr.custom.HeadSetReportInfo
import com.evronia.sdk.report.model.lr.custom.HeartBeatInfo
import com.evronia.sdk.report.model.lr.custom.HippyErrorReportInfo
import com.evronia.sdk.report.model.lr.custom.HippyPerformanceReportInfo
import com.evronia.sdk.report.model.lr.custom.OrderEventInfo
import com.evronia.sdk.report.model.lr.custom.PatchAdPlayErrorReportInfo
import com.evronia.sdk.report.model.lr.custom.PullUpEventInfo
import com.evronia.sdk.report.model.lr.custom.ReadEventInfo
import com.evronia.sdk.report.model.lr.custom.viprecall.MemberRecallReportInfo

interface ICustomEventReport {
    /**
     * This map is mutable, unlike the other methods' maps, so an implementation can change the
     * caller's entries.
     */
    fun reportCustomClickEvent(params: MutableMap<String, Any>)

    // 有参数的自定义上报，上报方法名-map
    fun commonEventReport(type: Int, params: Map<String, Any>? = null)

    /**
     * Unlike commonEventReport, this names the event by a string key and allows only string values
     * in the map.
     */
    fun eventReport(key: String, params: Map<String, String>?)

    fun downEventReport(key: String, downEventInfo: DownEventInfo?)

    fun readEventReport(readEventInfo: ReadEventInfo?)

    fun orderEventReport(orderEventInfo: OrderEventInfo?)

    fun appPullUpEventReport(pullUpEventInfo: PullUpEventInfo?)

    fun hippyErrorEventReport(hippyErrorReportInfo: HippyErrorReportInfo?)

    fun hippyPerformanceEventReport(hippyPerformanceReportInfo: HippyPerformanceReportInfo?)

    fun headSetReport(headSetReportInfo: HeadSetReportInfo?)

    fun apiRequestReport(apiReportInfo: ApiReportInfo?)

    fun memberRecallReport(memberRecallReportInfo: MemberRecallReportInfo?)

    fun patchadPlayErrorReport(patchAdPlayErrorReportInfo: PatchAdPlayErrorReportInfo?)

    fun lrHeartBeatReport(heartBeatInfo: HeartBeatInfo?)
}
