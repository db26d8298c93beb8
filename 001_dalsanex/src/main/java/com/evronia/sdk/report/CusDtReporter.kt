/*
 * Implements ICusDtReporter by forwarding to the EventReport facade. init starts the SDK and
 * registers an EventReportCallback. Playback binding goes to the custom TME reporter with a
 * parameter map built here, and page, element and custom events go to the lr reporters. Page info
 * is first converted by DtReporterExt.extReportInfo.
 */
package com.evronia.sdk.report

import android.app.Application

import com.evronia.sdk.base.ProxyIManager
import com.evronia.sdk.base.player.model.ChapterInfo
import com.evronia.sdk.base.player.model.MediaItem
import com.evronia.sdk.base.report.ReportDataEx
import com.evronia.sdk.base.report.TmeAnalyticsConfig
import com.evronia.sdk.base.report.model.DtReportInfo
import com.evronia.sdk.base.report.service.ICusDtReporter

class CusDtReporter : ICusDtReporter {
    private val TAG = CusDtReporter::class.java.simpleName

    override fun init(application: Application) {
        //初始化灯塔
        TmeDataReportHelper.initSdk(application)
        // 设置灯塔回调
        TmeDataReportHelper.setEventReportCallback(EventReportCallback())
    }

    /**
     * 绑定到播放器
     */
    override fun bindAudioPlayerInfo(bindable: Any?, item: MediaItem<*>?, duration: Long, playMode: Int) {
        // The data type comes from the play URL, so a null item or URL gives source 3.
        EventReport.tmeCustomEvent()
            .bindAudioPlayerInfo(
                bindable,
                createTmeParams(
                    item, duration, getDataType(item?.playUrl), playMode
                )
            )
    }

    /**
     * Passes straight through; a null reportParams is handed on unchanged.
     */
    override fun lrEventReport(eventId: String, reportParams: Map<String, String>?) {
        EventReport.lrCustomEvent().eventReport(eventId, reportParams)
    }

    override fun pageReport(pageInfo: DtReportInfo) {
        EventReport.page().setPageReport(DtReporterExt.extReportInfo(pageInfo))
    }

    override fun elementReport(
        bindable: Any?, elementId: String, position: Int?, map: Map<String, String>?
    ) {
        EventReport.element().elementReport(bindable, elementId, position, map)
    }

    private fun createTmeParams(
        item: MediaItem<*>?, duration: Long, dataType: Int, playMode: Int
    ): HashMap<String, String> {
        ProxyIManager.getLogProxyService()
            ?.d(TAG, "createTmeParams:大同绑定播放器资源相关参数")
        // Falls back to an empty string when item is null or its data is not a ChapterInfo, and
        // that empty id is still passed to the three lookups below.
        val albumId = (item?.data as? ChapterInfo)?.let { it.albumId.toString() } ?: ""
        return hashMapOf<String, String>().apply {
            put("dt_audio_contentid", ReportDataEx.getAudioChapterId(item))
            put("dt_audio_type", "2")
            put("dt_audio_source", dataType.toString())
            put(
                "tme_media_type",
                ReportDataEx.getResourceType(item, -1).toString()
            )
            put("tme_media_id", albumId)
            put("dt_audio_duration", duration.toString())
            put("tme_play_source", ReportDataEx.getPgContentId(albumId))
            put("dt_play_mode", playMode.toString())
            put("lr_trace_id", ReportDataEx.getPlayTraceId(albumId))
            put("lr_rec_trace_id", ReportDataEx.getRecTraceId(albumId))
            put("lr_tf", TmeAnalyticsConfig.getLrTf().toString())
            val radioId = ReportDataEx.getRadioId(item)
            // The map holds 11 keys, plus lr_radio_id only when the radio id is non-empty.
            if (radioId.isNotEmpty()) {
                put("lr_radio_id", radioId)
            }
        }
    }

    // 3 for missing or non-http urls, 1 for http(s) urls
    private fun getDataType(url: String?): Int {
        if (url.isNullOrEmpty()) {
            return 3
        } else {
            if (url.contains("http://") || url.contains("https://")) {
                return 1
            }
        }
        return 3
    }
}
