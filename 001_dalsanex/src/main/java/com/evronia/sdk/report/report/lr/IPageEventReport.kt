/*
 * Declares the page-level reporting contract. Lookups resolve the page that owns a View, along
 * with its id or params. Setters tag Views with page ids, params, logical parents and ignore
 * flags, and traverseExposure and traversePage start processing on demand. Most entry points are
 * setPageReport overloads told apart by argument type and count, so the overload chosen decides
 * which kind of page report is made.
 */
package com.evronia.sdk.report.report.lr

import android.view.View

import com.evronia.sdk.base.report.model.DtReportInfo
import com.evronia.sdk.report.model.lr.page.AiPageInfo
import com.evronia.sdk.report.model.lr.page.FMPageInfo
import com.evronia.sdk.report.model.lr.page.GiftPageInfo
import com.evronia.sdk.report.model.lr.page.LrDialogPageInfo
import com.evronia.sdk.report.model.lr.page.LrPageInfo
import com.evronia.sdk.report.model.lr.page.MediaCommentPageInfo
import com.evronia.sdk.report.model.lr.page.MediaPageInfo
import com.evronia.sdk.report.model.lr.page.MediaRecommendTabPageInfo
import com.evronia.sdk.report.model.lr.page.MemberAreaTicketModulePageInfo
import com.tencent.qqlive.module.videoreport.page.PageInfo

/**
 * 页面 上报
 */
interface IPageEventReport {

    /**
     * 根据任意View查找所在页面View所在的page,可用于设置上报数据,业务方不可删除该page
     */
    fun findOwnerPage(view: View?): PageInfo?

    /**
     * 根据任意View查找所在页面View所在的pageID
     */
    fun findOwnerPageId(view: View?): String?

    /**
     * 根据指定view查找过程上报的params数据
     */
    fun pageInfoForView(view: View?): MutableMap<String, Any?>?

    /**
     * 上报逻辑父节点，group item 建立层级关系
     */
    fun setLogicParent(view: View?)
    /**
     * The two setLogicParent overloads differ only in argument count, so setLogicParent(v, null)
     * resolves to this form.
     */
    fun setLogicParent(view: View?, targetPage: View?)

    /**
     * base4/5用 标记上级页面id
     */
    fun setPageContentId(view: View?, params: String?)

    fun setPageId(view: View?, pageId: String?)

    /**
     * 设置指定View及其子View逻辑上报，动态参数可上报到服务器。
     * 对应的key如果和 静态参数 pageId 或 pageName 有重复，设置的动态参数优先级更高
     */
    fun setPageParams(view: View?, params: Map<String?, Any?>?)

    /**
     * 手动埋点 页面进出上报
     */
    fun setPageReport(view: View, eventId: String, pageId: String?, params: Map<String?, Any?>)
    /**
     * Eight single-argument setPageReport overloads take distinct nullable page-info types, so
     * setPageReport(null) is ambiguous and needs a typed null.
     */
    fun setPageReport(lrPageInfo: LrPageInfo?)
    fun setPageReport(info: AiPageInfo?)

    /**
     * 设置对话框page
     * 1.上报生命周期（不包括pause,resume,后台时）
     * 2.优先级按设置的优先级为准（以最后设置的为准）
     */
    fun setDialogPageReport(info: LrDialogPageInfo?)
    fun setPageReport(info: MediaPageInfo?)

    /**
     * Any two-argument call lands here, even with a typed page-info object, because there is no
     * other two-argument overload. Among the three-argument forms, a Long picks the exposure-time
     * one and a String or null picks the String form.
     */
    fun setPageReport(obj: Any?, pageId: String?)

    /**
     * 手动上报页面曝光时长 对象为activity时忽略
     */
    fun setPageReport(obj: Any?, moduleId: String?, time: Long)

    /**
     * 用于上报页面逻辑退出，对象为activity时忽略
     */
    fun pageLogicDestroy(target: Any?)

    /**
     * 忽略指定View以及其内部所有View的曝光上报
     */
    fun ignorePageInOutEvent(target: View?, ignored: Boolean)

    /**
     * 遍历处理数据，手动触发数据处理
     */
    fun traverseExposure()

    /**
     * 遍历受接口影响的View，手动触发以该View为目标的数据处理
     */
    fun traversePage(target: View?)

    /**
     * 上报LS的曝光时长
     */
    fun setPageReport(obj: Any?, reportType: String?, reportValue: String?)

    fun setPageReport(memberPageInfo: MemberAreaTicketModulePageInfo?)

    fun setPageReport(giftPageInfo: GiftPageInfo?)

    /**
     * The return type is non-null even for a null view, so callers need no null check on the
     * result.
     */
    fun getDtReportInfo(view: View?): DtReportInfo
    fun setPageReport(fmPageInfo: FMPageInfo?)

    fun setPageReport(mediaCommentPageInfo: MediaCommentPageInfo?)

    fun setPageReport(mediaRecommendTabPageInfo: MediaRecommendTabPageInfo?)

}
