/*
 * Binds page identity and page parameters to views or other objects through VideoReport, and reads
 * them back for a given view. Each setPageReport overload takes a different page-info model, sets
 * its page id, sets a content id where the model or caller supplies one, then copies chosen fields
 * into a HashMap under fixed lr_ keys before calling setPageParams. In most overloads
 * reportPageParams is the shared filter that drops null values, so the map given to PageParams
 * holds only non-null entries. Reading methods such as getDtReportInfo and findOwnerPageId ask
 * VideoReport for the page owning a view. The class keeps no state of its own.
 */
package com.evronia.sdk.report.report.lr.impl

import android.view.View
import com.evronia.sdk.base.report.model.DtReportInfo
import com.evronia.sdk.base.util.isNotEmptyOrNullOfTS
import com.evronia.sdk.report.model.lr.page.AiPageInfo
import com.evronia.sdk.report.model.lr.page.FMPageInfo
import com.evronia.sdk.report.model.lr.page.GiftPageInfo
import com.evronia.sdk.report.model.lr.page.LrDialogPageInfo
import com.evronia.sdk.report.model.lr.page.LrPageInfo
import com.evronia.sdk.report.model.lr.page.MediaCommentPageInfo
import com.evronia.sdk.report.model.lr.page.MediaPageInfo
import com.evronia.sdk.report.model.lr.page.MediaRecommendTabPageInfo
import com.evronia.sdk.report.model.lr.page.MemberAreaTicketModulePageInfo
import com.evronia.sdk.report.report.lr.IPageEventReport
import com.tencent.qqlive.module.videoreport.PageParams
import com.tencent.qqlive.module.videoreport.VideoReport
import com.tencent.qqlive.module.videoreport.data.DataRWProxy
import com.tencent.qqlive.module.videoreport.page.PageInfo

class PageEventReportImpl : IPageEventReport {
    /**
     * Looks up the page owning the view. When there is no page info or no page, an empty
     * DtReportInfo() is returned rather than null, so callers always get an object. Otherwise page
     * id and content id are read from the page object, while element params are read from the view
     * itself.
     */
    override fun getDtReportInfo(view: View?): DtReportInfo {
        val pageInfo = VideoReport.getPageInfo(view)
        val page = pageInfo?.page
        if (page == null) {
            return DtReportInfo()
        }
        val pageId = DataRWProxy.getPageId(page)
        val contentId = DataRWProxy.getContentId(page)
        val elementParams = DataRWProxy.getElementParams(view)
        return DtReportInfo(pageInfo.pageView, pageId, contentId, elementParams)
    }

    /**
     * Null info is ignored. The content id call is skipped when it is null. Pop type and template
     * type are converted with toInt() and stored as lr_pop_type and lr_template_type.
     * setPageParams runs whenever paramInfo is non-null, even if both fields are null and the map
     * stays empty.
     */
    override fun setDialogPageReport(info: LrDialogPageInfo?) {
        if (info == null) return
        VideoReport.setPageId(info.any, info.pageId)
        info.pageContentId?.let {
            VideoReport.setPageContentId(info.any, it)
        }
        info.paramInfo?.run {
            val paramMap = HashMap<String, Any>()
            popType?.let { reportPageParams(paramMap, "lr_pop_type", it.toInt()) } //弹窗类型
            templateType?.let { reportPageParams(paramMap, "lr_template_type", it.toInt()) }//模板类型
            VideoReport.setPageParams(info.any, PageParams(paramMap))
        }
    }

    /**
     * The lookup is made with null rather than with a view. The given view is then linked to the
     * pageView of whatever page info comes back. If none comes back, the call does nothing.
     */
    override fun setLogicParent(view: View?) {
        val pageInfo = VideoReport.getPageInfo(null)
        pageInfo?.run {
            VideoReport.setLogicParent(view, pageInfo.pageView)
        }
    }

    /**
     * Uses the page id as the content id as well.
     */
    override fun setPageReport(any: Any?, pageId: String?) {
        setPageReport(any, pageId, pageId)
    }

    /**
     * The content id joins page id and numeric id with an underscore: pageId "home" with id 42
     * gives "home_42". A null pageId gives "null_42" through string templating.
     */
    override fun setPageReport(any: Any?, pageId: String?, id: Long) {
        setPageReport(any, pageId, "${pageId}_$id")
    }

    /**
     * Links view to the root view of the page that owns viewParent. Does nothing when viewParent
     * has no page.
     */
    override fun setLogicParent(view: View?, viewParent: View?) {
        val pageInfo = VideoReport.getPageInfo(viewParent)
        pageInfo?.run {
            VideoReport.setLogicParent(view, pageInfo.pageView)
        }
    }

    /**
     * Sets both values unconditionally, nulls included, unlike the info-based overloads, which
     * skip a null content id.
     */
    override fun setPageReport(any: Any?, pageId: String?, pageContentId: String?) {
        VideoReport.setPageId(any, pageId)
        VideoReport.setPageContentId(any, pageContentId)
    }

    /**
     * Only entries with a non-empty key and a non-null value are copied from paramMap.
     * setPageParams is called only if at least one entry survives, so an empty or null paramMap
     * produces no params call.
     */
    override fun setPageReport(info: LrPageInfo?) {
        if (info == null) return
        VideoReport.setPageId(info.any, info.pageId)
        info.pageContentId?.let {
            VideoReport.setPageContentId(info.any, it)
        }

        val map = HashMap<String, Any>()
        info.paramMap?.forEach {
            if (it.key.isNotEmpty() && it.value != null) {
                reportPageParams(map, it.key, it.value)
            }
        }
        if (map.isNotEmpty()) {
            VideoReport.setPageParams(info.any, PageParams(map))
        }
    }

    /**
     * No content id is set here. fmId and fmName go under lr_radio_id and lr_radio_name, and
     * setPageParams runs even when both are null and the map is empty.
     */
    override fun setPageReport(info: FMPageInfo?) {
        if (info == null) return
        VideoReport.setPageId(info.any, info.pageId)
        val map = HashMap<String, Any>().apply {
            reportPageParams(this, "lr_radio_id", info.fmId) //电台id
            reportPageParams(this, "lr_radio_name", info.fmName)//电台名称
        }
        VideoReport.setPageParams(info.any, PageParams(map))
    }

    /**
     * portraitMap is passed to PageParams as it is, without the null filtering of
     * reportPageParams. No params are set when it is null.
     */
    override fun setPageReport(info: GiftPageInfo?) {
        if (info == null) return
        VideoReport.setPageId(info.any, info.pageId)
        info.portraitMap?.let {
            VideoReport.setPageParams(info.any, PageParams(it))
        }
    }

    /**
     * mediaId and mediaType become lr_media_id and lr_media_type, each dropped if null.
     */
    override fun setPageReport(info: AiPageInfo?) {
        if (info == null) return
        VideoReport.setPageId(info.any, info.pageId)
        val map = HashMap<String, Any>().apply {
            reportPageParams(this, "lr_media_id", info.mediaId) //内容id
            reportPageParams(this, "lr_media_type", info.mediaType) //内容类型
        }
        VideoReport.setPageParams(info.any, PageParams(map))
    }

    /**
     * This overload and the next two differ only in their model type. Each stores entityId as
     * lr_media_id and always calls setPageParams, with an empty map when entityId is null.
     */
    override fun setPageReport(info: MediaPageInfo?) {
        if (info == null) return
        VideoReport.setPageId(info.any, info.pageId)
        val map = HashMap<String, Any>().apply {
            reportPageParams(this, "lr_media_id", info.entityId)//内容id
        }
        VideoReport.setPageParams(info.any, PageParams(map))
    }

    override fun setPageReport(info: MediaCommentPageInfo?) {
        if (info == null) return
        VideoReport.setPageId(info.any, info.pageId)
        val map = HashMap<String, Any>().apply {
            reportPageParams(this, "lr_media_id", info.entityId)//内容id
        }
        VideoReport.setPageParams(info.any, PageParams(map))
    }

    override fun setPageReport(info: MediaRecommendTabPageInfo?) {
        if (info == null) return
        VideoReport.setPageId(info.any, info.pageId)

        val map = HashMap<String, Any>().apply {
            reportPageParams(this, "lr_media_id", info.entityId)//内容id
        }
        VideoReport.setPageParams(info.any, PageParams(map))
    }

    /**
     * lastPageId is stored as lr_last_pageid and srcId as lr_src_id.
     */
    override fun setPageReport(info: MemberAreaTicketModulePageInfo?) {
        if (info == null) return
        VideoReport.setPageId(info.any, info.pageId)
        val map = HashMap<String, Any>().apply {
            reportPageParams(this, "lr_last_pageid", info.lastPageId)//上一页id
            reportPageParams(this, "lr_src_id", info.srcId)
        }
        VideoReport.setPageParams(info.any, PageParams(map))
    }

    override fun setPageReport(
        view: View,
        pageId: String,
        pageContentId: String?,
        params: Map<String?, Any?>
    ) {
        VideoReport.setPageId(view, pageId)
        // The content id is set only when pageContentId passes isNotEmptyOrNullOfTS.
        if (pageContentId.isNotEmptyOrNullOfTS()) {
            VideoReport.setPageContentId(view, pageContentId)
        }

        val map = mutableMapOf<String, Any>()
        params.forEach {
            // return@forEach skips only an entry with a null key and moves on to the next one; it
            // does not leave the method. Null values are then dropped by reportPageParams.
            reportPageParams(map, it.key ?: return@forEach, it.value)
        }
        if (map.isNotEmpty()) {
            VideoReport.setPageParams(view, PageParams(map))
        }
    }

    /**
     * Adds the entry only when value is non-null, since the target map holds non-null Any. A
     * repeated key overwrites the earlier value.
     */
    private fun reportPageParams(map: MutableMap<String, Any>, key: String, value: Any?) {
        if (value != null) {
            map[key] = value
        }
    }

    override fun findOwnerPage(view: View?): PageInfo? {
        return VideoReport.findOwnerPage(view)
    }

    override fun findOwnerPageId(view: View?): String? {
        // Null when the view has no owner page.
        return findOwnerPage(view)?.pageId
    }

    override fun ignorePageInOutEvent(view: View?, ignore: Boolean) {
        return VideoReport.ignorePageInOutEvent(view, ignore)
    }

    override fun pageInfoForView(view: View?): MutableMap<String, Any?>? {
        return VideoReport.pageInfoForView(view)
    }

    override fun pageLogicDestroy(any: Any?) {
        VideoReport.pageLogicDestroy(any)
    }


    override fun setPageContentId(view: View?, pageContentId: String?) {
        VideoReport.setPageContentId(view, pageContentId)
    }

    override fun setPageId(view: View?, pageId: String?) {
        VideoReport.setPageId(view, pageId)
    }

    /**
     * Unlike the setPageReport overloads, the map is handed to PageParams unfiltered, including
     * null keys, null values or a null map.
     */
    override fun setPageParams(view: View?, hashMap: Map<String?, Any?>?) {
        VideoReport.setPageParams(view, PageParams(hashMap))
    }

    override fun traverseExposure() {
        VideoReport.traverseExposure()
    }


    override fun traversePage(view: View?) {
        VideoReport.traversePage(view)
    }
}
