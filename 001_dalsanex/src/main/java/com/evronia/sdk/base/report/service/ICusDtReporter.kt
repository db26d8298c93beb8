package com.evronia.sdk.base.report.service

import android.app.Application

import com.evronia.sdk.base.player.model.MediaItem
import com.evronia.sdk.base.report.model.DtReportInfo

/**
 * Reporter contract; abtest on elementReport defaults to null, so callers may omit it.
 */
interface ICusDtReporter {

    fun init(application: Application)

    fun pageReport(dtReportInfo: DtReportInfo)

    /**
     * albumInfo is untyped, so implementations must check its type before use.
     */
    fun bindAudioPlayerInfo(albumInfo: Any?, mediaItem: MediaItem<*>?, position: Long, duration: Int)

    /**
     * 控件曝光上报
     * @param pageReportInfo 页面对象
     * @param eventElementReportInfo 事件id
     * @param params 自定义参数，可空
     */
    fun elementReport(pageReportInfo: Any?, eventElementReportInfo: String, abtest: Int? = null, params: Map<String, String>?)

    /**
     * 事件上报 event
     * @param eid 事件id
     * @param params 自定义参数，可空
     */
    fun lrEventReport(eid: String, params: Map<String, String>?)
}
