/*
 * Forwards report calls to a single ICommonlibTmeReport implementation held by one shared helper
 * instance. A caller binds the implementation with bindCommonlibTmeReportImpl, and every other
 * method passes its arguments unchanged to the method of the same name. While nothing is bound,
 * every call does nothing, and the methods with a result return null. The helper adds only default
 * values for some optional parameters, so callers can omit them while the implementation always
 * receives a full argument list.
 */
package com.evronia.sdk.report.report.common

import android.view.View
import com.evronia.sdk.base.report.model.TmeReportInfo

class CommonlibTmeReportHelper {
    companion object {
        /**
         * The instance is created on first access under a lock, so concurrent first callers share
         * one instance, and DtReportCompilaHelper hands out this same object.
         */
        val commonibTmeReportHelper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            CommonlibTmeReportHelper()
        }
    }

    /**
     * It is null until bound and can be reset to null. It is read fresh on every call, so each
     * call uses whatever is bound at that moment.
     */
    private var iCommonlibTmeReport: ICommonlibTmeReport? = null;
    /**
     * This replaces any earlier implementation, and passing null unbinds it, after which every
     * report call is dropped.
     */
    fun bindCommonlibTmeReportImpl(iCommonlibTmeReport: ICommonlibTmeReport?): Unit {
        this.iCommonlibTmeReport = iCommonlibTmeReport;
    }


    fun pageLogicDestroy(view: View){
        iCommonlibTmeReport?.pageLogicDestroy(view)
    }

    /**
     * The result is null both when nothing is bound and when the implementation returns null, so
     * callers cannot tell the two cases apart.
     */
    fun findOwnerPageId(view: View): String? {
        return iCommonlibTmeReport?.findOwnerPageId(view)
    }

    fun setLogicParent(view: View?) {
        iCommonlibTmeReport?.setLogicParent(view)
    }

    /**
     * Three overloads each forward to the matching overload, and null targets or names are passed
     * on as given.
     */
    fun setPageReport(target: Any?, pageName: String?) {
        iCommonlibTmeReport?.setPageReport(target, pageName)
    }

    fun setPageReport(target: Any?, pageName: String?, refName: String?) {
        iCommonlibTmeReport?.setPageReport(target, pageName, refName)
    }

    fun setPageReport(info: TmeReportInfo?) {
        iCommonlibTmeReport?.setPageReport(info)
    }

    fun customSectionReport(view: View) {
        iCommonlibTmeReport?.customSectionReport(view)
    }

    fun sendButtonReport(
        view: View,
        action: Int,
        fromPage: Int,
        id: Long,
        albumName: String?
    ) {
        iCommonlibTmeReport?.sendButtonReport(view, action, fromPage, id, albumName)
    }

    /**
     * The trailing values default to null, so a call with only view and type sends null
     * entityType, id and name.
     */
    fun advertReport(view: View, type: Int, entityType: Int? = null, id: Long? = null, name: String? = null) {
        iCommonlibTmeReport?.advertReport(view, type, entityType, id, name)
    }

    /**
     * When omitted, index defaults to 0, and all other arguments pass through unchanged.
     */
    fun vipCtgReport(
        view: View,
        isBannerJump: Boolean,
        booksId: Int,
        arist: Long,
        tone: String?,
        audioName: String?,
        productId: Long,
        index: Int = 0
    ) {
        iCommonlibTmeReport?.vipCtgReport(view, isBannerJump, booksId, arist, tone, audioName, productId, index)
    }

    fun singleBuyButtonReport(
        view: View,
        seqNum: Long,
        id: Int
    ) {
        iCommonlibTmeReport?.singleBuyButtonReport(view, seqNum, id)
    }

    /**
     * It takes the same arguments as vipCtgReport except index.
     */
    fun buyVipReport(
        view: View,
        isBannerJump: Boolean,
        booksId: Int,
        arist: Long,
        tone: String?,
        audioName: String?,
        productId: Long
    ) {
        iCommonlibTmeReport?.buyVipReport(view, isBannerJump, booksId, arist, tone, audioName, productId)
    }

    fun paymentDialogBtnReport(view: View, pageId: Int) {
        iCommonlibTmeReport?.paymentDialogBtnReport(view, pageId)
    }

    /**
     * The five payment outcome methods share one signature. In each, activityId and couponId
     * default to null, while extInfo is nullable but has no default and must always be supplied.
     */
    fun thirdPayCancelReport(
        isNew: Int,
        orderNo: String,
        payName: String,
        price: Int,
        payway: Int,
        productType: Int,
        productName: String,
        activityId: Int? = null,
        couponId: Long? = null,
        extInfo: String?
    ) {
        iCommonlibTmeReport?.thirdPayCancelReport(
            isNew,
            orderNo,
            payName,
            price,
            payway,
            productType,
            productName,
            activityId,
            couponId,
            extInfo
        )
    }

    fun paySuccessReport(
        isNew: Int,
        orderNo: String,
        payName: String,
        price: Int,
        payway: Int,
        productType: Int,
        productName: String,
        activityId: Int? = null,
        couponId: Long? = null,
        extInfo: String?
    ) {
        iCommonlibTmeReport?.paySuccessReport(
            isNew,
            orderNo,
            payName,
            price,
            payway,
            productType,
            productName,
            activityId,
            couponId,
            extInfo
        )
    }

    fun orderSuccessReport(
        isNew: Int,
        orderId: String,
        payName: String,
        price: Int,
        payway: Int,
        productType: Int,
        productName: String,
        activityId: Int? = null,
        couponId: Long? = null,
        extInfo: String?
    ) {
        iCommonlibTmeReport?.orderSuccessReport(
            isNew,
            orderId,
            payName,
            price,
            payway,
            productType,
            productName,
            activityId,
            couponId,
            extInfo
        )
    }

    fun payFailedReport(
        isNew: Int,
        orderNo: String,
        payName: String,
        price: Int,
        payway: Int,
        productType: Int,
        productName: String,
        activityId: Int? = null,
        couponId: Long? = null,
        extInfo: String?
    ) {
        iCommonlibTmeReport?.payFailedReport(
            isNew,
            orderNo,
            payName,
            price,
            payway,
            productType,
            productName,
            activityId,
            couponId,
            extInfo
        )
    }

    fun orderFailedReport(
        isNew: Int,
        orderNo: String,
        payName: String,
        price: Int,
        payway: Int,
        productType: Int,
        productName: String,
        activityId: Int? = null,
        couponId: Long? = null,
        extInfo: String?
    ) {
        iCommonlibTmeReport?.orderFailedReport(
            isNew,
            orderNo,
            payName,
            price,
            payway,
            productType,
            productName,
            activityId,
            couponId,
            extInfo
        )
    }

    /**
     * Most fields here are optional. payway, entityType, productType, activityId and couponId
     * default to null and productName to an empty string, while orderNo and extInfo must be passed
     * even when null.
     */
    fun orderClickReport(
        isNew: Int,
        payway: Int? = null,
        entityType: Int? = null,
        productType: Int? = null,
        productName: String? = "",
        orderNo: String?,
        activityId: Int? = null,
        couponId: Long? = null,
        extInfo: String?
    ) {
        iCommonlibTmeReport?.orderClickReport(
            isNew,
            payway,
            entityType,
            productType,
            productName,
            orderNo,
            activityId,
            couponId,
            extInfo
        )
    }

    fun shareTimeReport(
        view: View,
        share_resid: Int,
        share_restype: Int,
        share_relid: Long,
        sharePlatType: Long
    ) {
        iCommonlibTmeReport?.shareTimeReport(
            view,
            share_resid,
            share_restype,
            share_relid,
            sharePlatType
        )
    }

    /**
     * Unlike shareTimeReport, this also carries the share time and URL, and its platform type is
     * declared as an Int.
     */
    fun sharePlatformReport(
        view: View,
        share_resid: Int,
        share_restype: Int,
        share_relid: Long,
        shareTime: Long,
        sharePlatType: Int,
        shareUrl: String?
    ) {
        iCommonlibTmeReport?.sharePlatformReport(
            view,
            share_resid,
            share_restype,
            share_relid,
            shareTime,
            sharePlatType,
            shareUrl
        )
    }

    fun shareActReport(view: View, shareActId: Int) {
        iCommonlibTmeReport?.shareActReport(view, shareActId)
    }

    fun fullSelectBtnReport(target: Any?, btnType: Int, btnVal: String?) {
        iCommonlibTmeReport?.fullSelectBtnReport(target, btnType, btnVal)
    }

    fun periodSelectBtnReport(target: Any?, btnType: Int, btnVal: String?) {
        iCommonlibTmeReport?.periodSelectBtnReport(target, btnType, btnVal)
    }

    fun paymentDialogVipEReport(view: View, id: Long, restype: Int) {
        iCommonlibTmeReport?.paymentDialogVipEReport(view, id, restype)
    }

    /**
     * It is evaluated on each access, so it follows the currently bound implementation and is null
     * when none is bound.
     */
    val searchReport: ISearchTmeReport?
        get() = iCommonlibTmeReport?.getSearchTmeReport()

    /**
     * All nineteen parameters are nullable and forwarded positionally in the same order, and only
     * isVip has a default of null. Any reordering here must be mirrored in the forwarded call, or
     * values land in the wrong slots.
     */
    fun resReport(
        isClick: Boolean?,
        view: Any?,
        resType: Int?,
        views: String?,
        module: String?,
        key: String?,
        logic: Int?,
        contentType: String?,
        location: Int?,
        action: Int?,
        id: Long?,
        type: String?,
        remark: Long?,
        moduleId: String?,
        subpage: Int?,
        igen: Int?,
        sign: String?,
        reason: String?,
        isVip: Int? = null
    ) {
        iCommonlibTmeReport?.resReport(
            isClick,
            view,
            resType,
            views,
            module,
            key,
            logic,
            contentType,
            location,
            action,
            id,
            type,
            remark,
            moduleId,
            subpage,
            igen,
            sign,
            reason,
            isVip
        )
    }


    /**
     * proId defaults to null but sits before the required moduleId, so callers who omit proId must
     * pass moduleId by name.
     */
    fun ticketAchieveBtnReport(view: View, key: String?, tbs: Int, proId: String? = null, moduleId: Int) {
        iCommonlibTmeReport?.ticketAchieveBtnReport(view, key, tbs, proId, moduleId)
    }


    fun toLoginBtnReport(view: View, fromType: Int) {
        iCommonlibTmeReport?.toLoginBtnReport(view, fromType)
    }

    /**
     * This returns the implementation's string unchanged, or null when nothing is bound.
     */
    fun payInterceptDialogBtnReport(view: View, type: Int): String? {
        return iCommonlibTmeReport?.payInterceptDialogBtnReport(view, type)
    }

    /**
     * args defaults to null, so events without extra data can pass only the type.
     */
    fun commonEventReport(type: Int, args: Map<String, Any>? = null) {
        iCommonlibTmeReport?.commonEventReport(type, args)
    }

    fun traversePage(view: View) {
        iCommonlibTmeReport?.traversePage(view)
    }
}
