/*
 * Turns an ApmPlayerAndDownInfo into a flat parameter map and sends it through VideoReport as the
 * "lr_app_apm" event. The one-argument apmReport delegates with no extra map. The two-argument
 * form copies type and value, then each optional field that is present, then the caller's entries,
 * all through reportParam, which drops null values.
 */
package com.evronia.sdk.report.report.lr.impl

import com.evronia.sdk.report.model.lr.custom.ApmPlayerAndDownInfo
import com.evronia.sdk.report.report.lr.IApmEventReport
import com.tencent.qqlive.module.videoreport.VideoReport

/**
 * @ModuleName 业务框架性能事件上报
 **/
class ApmEventReportImpl : IApmEventReport {
    override fun apmReport(data: ApmPlayerAndDownInfo?) {
        this.apmReport(data, null)
    }

    override fun apmReport(data: ApmPlayerAndDownInfo?, reportMap: Map<String, Any>?) {
        // A null record sends nothing, even when reportMap has entries.
        if (data == null) return
        val reportParams = HashMap<String, Any>()
        reportParam(reportParams, "lr_app_apm_type", data.type)
        reportParam(reportParams, "lr_app_apm_val", data.value)
        data.p2p?.let {
            reportParam(reportParams, "lr_app_apm_p2p", it.toInt())
        }
        data.domain?.let {
            reportParam(reportParams, "lr_app_apm_domain", it)
        }
        data.domainIp?.let {
            reportParam(reportParams, "lr_app_apm_domainip", it)
        }
        data.bookId?.let {
            reportParam(reportParams, "tme_media_id", it)
        }
        data.chapterId?.let {
            reportParam(reportParams, "tme_audio_contentid", it)
        }
        // Caller entries are applied last, so a key such as "lr_app_apm_type" here replaces the
        // value taken from data. Empty keys and null values are skipped.
        reportMap?.let {
            for ((key, value) in it.entries) {
                if (key.isNotEmpty() && value != null) {
                    reportParam(reportParams, key, value)
                }
            }
        }
        VideoReport.reportEvent("lr_app_apm", reportParams)
    }

    private fun reportParam(reportParams: MutableMap<String, Any>, key: String, value: Any?) {
        if (value == null) return
        reportParams[key] = value
    }
}
