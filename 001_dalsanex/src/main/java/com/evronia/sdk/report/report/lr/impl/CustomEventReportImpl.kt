/*
 * Builds parameter maps from the various report info objects and sends each one as a named event
 * through VideoReport.reportEvent. Most methods copy fields through reportParam, which drops
 * nulls, and send nothing when the info is null. A few send even for null input and keep null
 * values in the map. Download events are handled differently: unless mediaType is 2, they are
 * merged per key into downEventParamMap and sent only when downResult is 0 or 1, and a result of 1
 * is sent once per key, tracked in downEventFailList.
 */
package com.evronia.sdk.report.report.lr.impl

import com.evronia.sdk.base.Config
import com.evronia.sdk.base.ProxyIManager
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
import com.evronia.sdk.report.report.lr.ICustomEventReport
import com.tencent.qqlive.module.videoreport.VideoReport
import java.util.concurrent.ConcurrentHashMap

class CustomEventReportImpl : ICustomEventReport {

    /**
     * Accumulated download parameters per key. The first call for a key stores its own params map,
     * and later calls putAll into that same map, so newer values replace older ones field by
     * field.
     */
    private val downEventParamMap = ConcurrentHashMap<String, MutableMap<String, Any>>()
    /**
     * Keys whose downResult 1 event has already been sent. It is checked and updated under its own
     * lock so that event goes out once per key.
     */
    private val downEventFailList = ArrayList<String>()

    override fun apiRequestReport(data: ApiReportInfo?) {
        val params = HashMap<String, Any?>(3)
        params["lr_api_name"] = data?.apiName
        params["lr_api_params"] = data?.paramsMapStr
        // When data is null, every value here is null, and lr_api_result becomes the string "null"
        // because toString on a null receiver returns that text. lr_api_url is added only when it
        // is non-empty.
        params["lr_api_result"] = data?.requestResult.toString()
        if (!data?.apiUrl.isNullOrEmpty()) {
            params["lr_api_url"] = data?.apiUrl
        }
        VideoReport.reportEvent("lr_api", params)
    }

    override fun appPullUpEventReport(data: PullUpEventInfo?) {
        // Nothing is sent for null data. LinkedHashMap keeps the keys in insertion order.
        data?.let { info ->
            val params = LinkedHashMap<String, Any>()
            reportParam(params, "lr_channel", info.channel)
            reportParam(params, "lr_src", info.src)
            reportParam(params, "lr_mobile_model", info.module)
            reportParam(params, "lr_pt", info.pt)
            reportParam(params, "lr_schema_url", info.schemaUrl)
            VideoReport.reportEvent("lr_app_pull_up", params)
        }
    }

    override fun commonEventReport(srcId: Int, paramMap: Map<String, Any>?) {
        val params = LinkedHashMap<String, Any>()
        reportParam(params, "lr_src_id", srcId.toString())
        // Caller entries come after lr_src_id, so a caller key "lr_src_id" replaces it. Empty keys
        // and null values are skipped.
        paramMap?.let {
            for ((key, value) in it.entries) {
                if (key.isNotEmpty() && value != null) {
                    reportParam(params, key, value)
                }
            }
        }
        VideoReport.reportEvent("lr_common_event", params)
    }

    override fun downEventReport(key: String, data: DownEventInfo?) {
        val params = HashMap<String, Any>()
        params["lr_int_version"] = Config.sdkVersionCode
        // Media and download fields below zero are treated as absent and left out of the map.
        if (data != null && data.mediaType >= 0) {
            params["lr_media_type"] = data.mediaType
        }
        if (data != null && data.mediaId >= 0) {
            params["lr_media_id"] = data.mediaId
        }
        data?.entitySonId?.let {
            if (it >= 0) {
                params["lr_entity_son_id"] = it
            }
        }
        data?.downResult?.let {
            if (it >= 0) {
                params["lr_down_result"] = it
            }
        }
        data?.downSize?.let {
            if (it >= 0) {
                params["lr_down_size"] = it
            }
        }
        data?.downTime?.let {
            if (it >= 0) {
                params["lr_down_time"] = it
            }
        }

        Config.apply {
            if (isDebugMode) {
                ProxyIManager.logProxyService?.i("download_logger:", "lr_down 1download: $key $params")
            }

        }

        // 媒体类型为 2 时直接上报，不做合并
        if (data?.mediaType == 2) {
            // This path skips downEventParamMap and the 0/1 result check, so each such call is
            // sent with its own params only.
            VideoReport.reportEvent("lr_down_event", params)
            return
        }

        // Merging is keyed by the caller's key. Example with mediaType 1: a call with mediaId 5
        // and downResult 2 stores lr_int_version, lr_media_type, lr_media_id 5 and lr_down_result
        // 2, and sends nothing. A later call with downResult 0 and downSize 100 overwrites
        // lr_down_result with 0 and adds lr_down_size. The merged map, which still holds
        // lr_media_id 5, is then sent.
        synchronized(downEventParamMap) {
            if (downEventParamMap.containsKey(key)) {
                downEventParamMap[key]?.putAll(params)
            } else {
                downEventParamMap[key] = params
            }
        }

        Config.apply {
            if (isDebugMode) {
                ProxyIManager.logProxyService?.i("download_logger:", "lr_down 2download: $key ${downEventParamMap[key]}")
            }

        }

        // 只有上报0或者1才上报
        val downResultSign = data?.downResult == 0 || data?.downResult == 1
        if (downResultSign) {
            // downResult 为 1 时去重，避免多次上报
            if (data?.downResult == 1) {
                // contains and add run as one step under the lock, so of two concurrent result-1
                // calls for the same key only one sees false and sends. Result 0 is never
                // deduplicated and is sent on every call.
                val alreadyReported = synchronized(downEventFailList) {
                    downEventFailList.contains(key).also { if (!it) downEventFailList.add(key) }
                }
                if (alreadyReported) {
                    Config.apply {
                        if (isDebugMode) {
                            ProxyIManager.logProxyService?.i("download_logger:", "lr_down 4download: $key has been report.")
                        }
                    }

                    return
                }
            }
            // Sends the merged map for the key rather than this call's params, so fields from
            // earlier calls are included.
            VideoReport.reportEvent("lr_down_event", downEventParamMap[key])

            Config.apply {
                if (isDebugMode) {
                    ProxyIManager.logProxyService?.i("download_logger:", "lr_down 3download: $key ${downEventParamMap[key]}")
                }

            }

        }
    }

    override fun headSetReport(data: HeadSetReportInfo?) {
        data?.let { info ->
            val params = LinkedHashMap<String, Any>()
            reportParam(params, "lr_play_status", info.playStatus)
            reportParam(params, "lr_live_play_status", info.livePlayStatus)
            reportParam(params, "lr_controll_status", info.controllStatus)
            VideoReport.reportEvent("lr_head_set_receiver", params)
        }
    }

    override fun hippyErrorEventReport(data: HippyErrorReportInfo?) {
        data?.let { info ->
            val params = LinkedHashMap<String, Any>()
            reportParam(params, "lr_page_name", info.pageName)
            reportParam(params, "lr_uid", info.uid)
            reportParam(params, "lr_app_version", info.appVersion)
            reportParam(params, "lr_jsbundle_version", info.jsbundleVersion)
            reportParam(params, "lr_env", info.env)
            reportParam(params, "lr_error_trace", info.errorTrace)
            reportParam(params, "lr_error_type", info.errorType)
            reportParam(params, "lr_extra1", info.extra1)
            reportParam(params, "lr_extra2", info.extra2)
            reportParam(params, "lr_extra3", info.extra3)
            VideoReport.reportEvent("lr_app_hippy_fail", params)
        }
    }

    override fun hippyPerformanceEventReport(data: HippyPerformanceReportInfo?) {
        data?.let { info ->
            val params = LinkedHashMap<String, Any>()
            reportParam(params, "lr_page_name", info.pageName)
            reportParam(params, "lr_uid", info.uid)
            reportParam(params, "lr_app_version", info.appVersion)
            reportParam(params, "lr_jsbundle_version", info.jsbundleVersion)
            reportParam(params, "lr_download_time", info.downloadTime)
            reportParam(params, "lr_loadJs_Time", info.loadJsTime)
            reportParam(params, "lr_first_frame_time", info.firstFrameTime)
            reportParam(params, "lr_show_data_time", info.showDataTime)
            reportParam(params, "lr_load_total_time", info.loadTotalTime)
            reportParam(params, "lr_engine_time", info.engineTime)
            VideoReport.reportEvent("lr_app_hippy_event", params)
        }
    }

    /**
     * Sends the event even when data is null. Null fields are dropped, so null data yields an
     * empty map.
     */
    override fun lrHeartBeatReport(data: HeartBeatInfo?) {
        val params = HashMap<String, Any>(4)
        reportParam(params, "lr_heartbeat_biz_type", data?.heartType)
        reportParam(params, "lr_scene_radio_event_type", data?.eventType)
        reportParam(params, "lr_media_id", data?.mediaId)
        reportParam(params, "lr_media_type", data?.mediaType)
        VideoReport.reportEvent("lr_heartbeat_event", params)
    }

    /**
     * 会员召回数据上报
     */
    override fun memberRecallReport(data: MemberRecallReportInfo?) {
        // Unlike reportParam, direct assignment keeps null values as entries in the map.
        val params = HashMap<String, Any?>()
        params["lr_p_type"] = data?.pType
        params["lr_p_val"] = data?.pValue
        params["lr_pageid"] = data?.sourcePageId
        VideoReport.reportEvent("lr_performance", params)
    }

    /**
     * 订单行为类事件上报
     */
    override fun orderEventReport(data: OrderEventInfo?) {
        data?.let { info ->
            val params = LinkedHashMap<String, Any>()
            reportParam(params, "lr_order_type", info.orderType)
            reportParam(params, "lr_status", info.orderStatus)
            reportParam(params, "lr_trace_id", info.traceId)
            reportParam(params, "lr_order_id", info.orderId)
            reportParam(params, "lr_pay_type", info.payType)
            reportParam(params, "lr_goods_count", info.goodsCount)
            reportParam(params, "lr_goods_type", info.goodsType)
            reportParam(params, "lr_total_fee", info.totalFee)
            reportParam(params, "lr_vip_ctg", info.vipCtg)
            reportParam(params, "lr_media_type", info.mediaType)
            reportParam(params, "lr_media_id", info.mediaId)
            reportParam(params, "lr_product_type", info.productType)
            reportParam(params, "lr_track_id", info.arrestTrackId)
            if (info.orderStatus == 1) {
                // 订单状态为 1 时才上报补贴类型
                reportParam(params, "lr_subsidy_type", info.subsidyType)
            }
            VideoReport.reportEvent("lr_order_event", params)
        }
    }

    override fun patchadPlayErrorReport(data: PatchAdPlayErrorReportInfo?) {
        data?.let { info ->
            val params = LinkedHashMap<String, Any>()
            reportParam(params, "lr_play_status", info.playStatus)
            VideoReport.reportEvent("lr_patch_ad_play_error", params)
        }
    }

    override fun readEventReport(data: ReadEventInfo?) {
        // Null data still sends the event, with all three keys mapped to null.
        val params = HashMap<String, Any?>()
        params["lr_media_id"] = data?.mediaId
        params["lr_entity_son_id"] = data?.entitySonId
        params["lr_read_time"] = data?.readTime
        VideoReport.reportEvent("lr_read_event", params)
    }

    /**
     * Drops null values so the key is absent from the event instead of being mapped to null.
     */
    private fun reportParam(reportParams: MutableMap<String, Any>, key: String, value: Any?) {
        if (value == null) return
        reportParams[key] = value
    }

    /**
     * Passes the caller's event id and map straight through, with no filtering and no added
     * fields.
     */
    override fun eventReport(eventId: String, params: Map<String, String>?) {
        VideoReport.reportEvent(eventId, params)
    }

    override fun reportCustomClickEvent(paramsMap: MutableMap<String, Any>) {
        // The caller's map is handed over as it is, under the fixed event id "dt_clck".
        VideoReport.reportEvent("dt_clck", paramsMap)
    }
}
