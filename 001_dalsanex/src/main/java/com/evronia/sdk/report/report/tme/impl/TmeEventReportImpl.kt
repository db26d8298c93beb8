/*
 * Turns TME info models into VideoReport events named tme_fav, tme_login and tme_search, and
 * attaches custom parameters to an audio player object. Each report method builds a HashMap of
 * fixed keys from its model and passes it to VideoReport.reportEvent. They differ in null
 * handling. Fav and login send an event even for null info, with null values. Search returns early
 * on null info and drops null fields through reportParam.
 */
package com.evronia.sdk.report.report.tme.impl

import com.evronia.sdk.base.ProxyIManager
import com.evronia.sdk.base.storage.IStorageService
import com.evronia.sdk.report.model.tme.custom.FavReportInfo
import com.evronia.sdk.report.model.tme.custom.LoginReportInfo
import com.evronia.sdk.report.model.tme.custom.SearchReportInfo
import com.evronia.sdk.report.report.tme.ITmeEventReport
import com.evronia.sdk.report.utils.AnalyticsUtils
import com.tencent.qqlive.module.videoreport.VideoReport
import com.tencent.qqlive.module.videoreport.dtreport.audio.data.AudioEntity
import com.tencent.qqlive.module.videoreport.page.VideoReportPageInfo

class TmeEventReportImpl : ITmeEventReport {
    /**
     * customMap is first given to AnalyticsUtils.putParams. It is then added to an AudioEntity
     * tied to the page from VideoReport.getPageInfo(), or to a null page when that returns null.
     * Finally the entity is bound to the object any.
     */
    override fun bindAudioPlayerInfo(any: Any?, customMap: HashMap<String, String>) {
        AnalyticsUtils.putParams(customMap)
        val audioEntityBuilder = AudioEntity.Builder()

        val pageInfo: VideoReportPageInfo? = VideoReport.getPageInfo()
        VideoReport.bindAudioPlayerInfo(
            any,
            audioEntityBuilder.setPage(pageInfo?.page).addCustomParams(customMap).build()
        )
    }

    /**
     * All six keys are always present; with null info every value is null.
     */
    override fun favReport(info: FavReportInfo?) {
        val map = HashMap<String, Any?>()
        map["fav_type"] = info?.favType
        map["fav_content_id"] = info?.favContentId
        map["fav_from"] = info?.favFrom
        map["fav_target"] = info?.favTarget
        map["fav_target_id"] = info?.favTargetId
        map["fav_ope"] = info?.favOpe
        VideoReport.reportEvent("tme_fav", map)
    }

    /**
     * tme_login_mode is always 2. The login type is mapped through AnalyticsUtils.getLoginType
     * only when info is present.
     */
    override fun loginReport(info: LoginReportInfo?) {
        val map = HashMap<String, Any?>()
        map["tme_login_mode"] = 2
        map["tme_login_type"] = info?.let { AnalyticsUtils.getLoginType(it.loginType) }
        val storeProxyService: IStorageService? = ProxyIManager.getStoreProxyService()
        if (storeProxyService != null) {
            // The stored user_id long defaults to 0, which is sent as an empty string; any other
            // value is sent as its decimal text, so 12345 becomes "12345". The key is left out
            // entirely when no storage service is available.
            map["tme_login_accountid"] = storeProxyService.getLong("user_id", 0L).let { if (it == 0L) "" else it.toString() }
        }
        // openId falls back to an empty string, while loginResult may stay null.
        map["tme_openid"] = info?.openId ?: ""
        map["tme_login_result"] = info?.loginResult
        VideoReport.reportEvent("tme_login", map)
    }

    override fun searchReport(info: SearchReportInfo?) {
        // Null info sends no event. Every other field is added only if non-null, so the event
        // carries a varying set of keys.
        if (info == null) return
        val map = HashMap<String, Any>().apply {
            reportParam(this, "search_entrance", info.searchEntrance)//搜索入口
            reportParam(this, "search_key", info.searchKey)//搜索词
            reportParam(this, "search_status", info.searchStatus) //搜索状态
            reportParam(this, "search_id", info.searchId)//一次搜索唯一标识
            reportParam(this, "search_from", info.searchFrom)//搜索方式
            reportParam(this, "search_entrance_type", info.searchEntranceType)//搜索入口类型
            reportParam(this, "dt_pgid", info.pageId)//页面标识
            reportParam(this, "lr_overall_traceid", info.overallTraceId)//全局链路ID
            reportParam(this, "lr_last_pgid", info.lastPageId)//上一页页面ID
            reportParam(this, "lr_list_search_key_traceid", info.listSearchKeyTraceId)//联想TraceID
            reportParam(this, "lr_auto_search", info.autoSearch)//是否自动搜索
            reportParam(this, "lr_search_origin", info.searchOrigin)//车机搜索来源
            reportParam(this, "lr_requset_time", info.requestTime)//请求时间戳
            reportParam(this, "lr_request_fail_status", info.requestFailedStatus)//请求失败状态
            reportParam(this, "lr_request_fail_info", info.requestFailInfo)//请求失败信息
            reportParam(this, "lr_request_cnt_info", info.requestCntInfo)//请求count信息
            reportParam(this, "lr_page_num", info.pageNum)//页码
            reportParam(this, "lr_page_size", info.pageSize)//每页的条数
            reportParam(this, "lr_search_mode", info.searchMode)//搜索模式
            reportParam(this, "lr_search_uniq_id", info.searchUniqId)//唯一id
            reportParam(this, "lr_src_title", info.srcTitle)//页面来源标题
            reportParam(this, "lr_recommend_type", info.recommendType)//推荐方式
        }
        VideoReport.reportEvent("tme_search", map)
    }

    /**
     * Same null filter as reportPageParams in PageEventReportImpl.
     */
    private fun reportParam(map: MutableMap<String, Any>, key: String, value: Any?) {
        if (value != null) {
            map[key] = value
        }
    }
}
