package com.evronia.sdk.report.report.common

import android.view.View
import com.evronia.sdk.base.report.model.TmeReportInfo

/**
 * 通用tme功能基类
 */

interface ICommonlibTmeReport {
    /**
     * 找到view父容器 并设置标识和pagername用于日志区分以及tme上报
     *
     * @param target 上报的对象
     * @param pageId 页面ID
     */
    fun setPageReport(target: Any?, pageId: String?)

    /**
     * 找到view父容器 并设置标识和pagername用于日志区分以及tme上报
     *@param target 上报的对象
     *@param prepageid 上一页ID
     *@param pageId 页面ID
     */
    fun setPageReport(target: Any?, pageId: String?, prepageid: String?)
    /**
     * 初始化页面上报数据
     */
    fun setPageReport(data: TmeReportInfo?)
    /**
     * 设置父布局标识
     * @param resId 父布局的view 理论上应该是个大戏剧的包裹容器
     */
    fun setLogicParent(resId: View?)
    /**
     * 遍历设置tag
     */
    fun traversePage(view: View)
    /**
     * 由于逻辑parent的生成，我们需要一个销毁操作
     */
    fun pageLogicDestroy(resId: View)
    /**
     * 游标tag由逻辑parent计算并返回
     */
    fun findOwnerPageId(view: View): String?

    /**
     * @param any Id 暂时确定位为intid 后期根据业务需求扩展
     * @param reqId intid "请求的recid 此参数需要特殊处理，取决于需求"
     * @param tag "资源的tag 此参数需要特殊处理，取决于需求"
     * @param lastPageId "上一页的pageid"
     * @param pos "当前item或资源位的坐标，从1开始"
     * @param total "资源总数 不仅限于可见，可以取全量"
     * @param duration 停留时长(当资源需要进行停留时长处理的时候使用)
     * @param eleChildId 坑位的名称
     * @param eleChildTitle 坑位标题
     * @param eleParentPos 父坑位的位置 代表第几行
     * @param pt  1强行置顶 2正常推荐
     * @param tName 资源名称
     * @param refReportId 推荐上游contid 若推荐过则上报
     * @param exp 实验ID
    扩展domid，当该id中需要解决特殊business的时候 可使用
     * 后台会根据域来解析业务数据
     */
    fun resReport(flag: Boolean?, any: Any?, reqId: Int?, tag: String?, lastPageId: String?, refReportId: String?, pos: Int?,
                  eleChildId: String?, total: Int?, eleParentPos: Int?, duration: Long?, eleChildTitle: String?,
                  parentId: Long?, tName: String?, pt: Int?, performanceType: Int?, exp: String?,
                  domId: String?, overallPos: Int?)

    /**
     * @param any 上报的view
     * @param eleParentPos "当前坑位的坐标，从1开始"
     * @param total "当前坑位的item总数 若过多 则上报1"
     */
    fun sendButtonReport(any: View, eleParentPos: Int, total: Int, refReportId: Long,
                         type: String?)

    /**
     * Only the view is passed, so this report carries no position, total or id of its own.
     */
    fun customSectionReport(any: View)

    /**
     * The target is typed Any rather than View, unlike most button reports here. clickText may be
     * null.
     */
    fun periodSelectBtnReport(any: Any?, eleParentPos: Int, clickText: String?)

    // 会员订单上报工具类
    fun vipCtgReport(
        any: View,
        isBg: Boolean,
        eleParentPos: Int,
        pitemid: Long,
        pitemtitle: String?,
        priComponent: String?,
        srcprice: Long,
        type: Int
    )

    /**
     * This has the same parameters as vipCtgReport minus the trailing type. Keep the two in the
     * same order so call sites can switch between them.
     */
    fun buyVipReport(
        any: View,
        isBg: Boolean,
        eleParentPos: Int,
        pitemid: Long,
        pitemtitle: String?,
        priComponent: String?,
        srcprice: Long
    )

    /**
     * This pairs with getSearchTmeReport, which returns a non-null ISearchTmeReport. An
     * implementation therefore needs a value ready even if this setter is never called.
     */
    fun setSearchTmeReport(set: ISearchTmeReport)

    //====================================================
    // 分享相关上报
    //====================================================
    /**
     * 分享来源
     * @param mShareActReport 1(点击的"更多 "选项) 2(点击的"分享-分享二维码 "选项)
     */
    fun shareActReport(openPageAction: View, mShareActReport: Int)

    /**
     * 分享平台
     * @param type 1(qq) 2(qq空间) 3(微信) 4(朋友圈)
     * @param status 分享结果 1(成功) 2(失败)
     */
    fun sharePlatformReport(openPageAction: View, mSharePlatformReport: Int, type: Int, resId: Long, duration: Long,
                            status: Int, ext: String?)

    //分享时间 用于计算分享多少秒成功
    fun shareTimeReport(openPageAction: View, mShareTimeReport: Int, type: Int, resId: Long, duration: Long)

    /**
     * paySuccessReport, payFailedReport and thirdPayCancelReport take an identical parameter list.
     * One order's data can go to any outcome by changing only the method called. price is an Int,
     * while tenPayType and payTime may be null.
     */
    fun paySuccessReport(
        type: Int,
        orderId: String?,
        productId: String?,
        price: Int,
        isTicketPay: Int,
        payType: Int,
        srvOrderId: String?,
        tenPayType: Int?,
        payTime: Long?,
        doneCode: String?
    )

    /**
     * The parameters match paySuccessReport exactly. Keep all three payment outcome methods in
     * step when one changes.
     */
    fun payFailedReport(
        type: Int,
        orderId: String?,
        productId: String?,
        price: Int,
        isTicketPay: Int,
        payType: Int,
        srvOrderId: String?,
        tenPayType: Int?,
        payTime: Long?,
        doneCode: String?
    )

    /**
     * A third-party cancel is reported with the same fields as success and failure, not a reduced
     * set.
     */
    fun thirdPayCancelReport(
        type: Int,
        orderId: String?,
        productId: String?,
        price: Int,
        isTicketPay: Int,
        payType: Int,
        srvOrderId: String?,
        tenPayType: Int?,
        payTime: Long?,
        doneCode: String?
    )

    /**
     * 支付弹窗点击支付/续费按钮
     * @param payDialogBtnReport  扩展字段 --ele_key
     */

    fun paymentDialogBtnReport(openPageAction: View, payDialogBtnReport: Int)

    /**
     * 支付拦截弹窗点击: 已购续费 -- 然后关闭对话框
     */
    fun payInterceptDialogBtnReport(openPageAction: View, payInterceptDialogBtnReport: Int): String?

    /**
     * 支付拦截弹窗点击：单独购买、全集会员、弹窗区域
     */
    fun singleBuyButtonReport(openPageAction: View, redId: Long, type: Int)

    /**
     * 自动推荐弹窗 -VIP/vip专辑
     */
    fun paymentDialogVipEReport(openPageAction: View, albumId: Long, payDialogVipEReport: Int)

    /**
     * 进入直播间未登录弹窗引导tme非拓扑
     * @param loginGuidePopReport 点击登录按钮tme点
     */
    fun toLoginBtnReport(openPageAction: View, loginGuidePopReport: Int)

    /**
     * 领券后加入书架
     */
    fun ticketAchieveBtnReport(
        openPageAction: View,
        getBenefitReport: String?,
        successcount: Int,
        eleType: String? = null,
        eleParentPos: Int
    )

    /**
     * 开通全集会员点击引导上报
     */
    fun fullSelectBtnReport(openPageAction: Any?, fullSelectBtnReport: Int, text: String?)

    /**
     * 点击广告位坑位的位置
     * @param advertType 广告类型
     * @param adId 广告id
     * @param adRefer 广告原id
     */
    fun advertReport(openPageAction: View, advertType: Int, redId: Int?, adId: Long?, adRefer: String?)

    /*---------------------------------------- mod构建相关上报 ----------------------------------*/

    fun orderSuccessReport(
        orderType: Int,
        orderId: String?,
        pid: String?,
        cent: Int,
        isGiftPurchase: Int,
        payWay: Int,
        propId: String?,
        channel: Int?,
        payTime: Long?,
        resultStr: String?
    )

    /**
     * This mirrors orderSuccessReport's parameters. By orderClickReport's doc, cent is an amount
     * in fen.
     */
    fun orderFailedReport(
        orderType: Int,
        orderId: String?,
        pid: String?,
        cent: Int,
        isGiftPurchase: Int,
        payWay: Int,
        propId: String?,
        channel: Int?,
        payTime: Long?,
        resultStr: String?
    )

    /**
     * 创单上报
     * @param orderType  订单类型
     * @param pid  专辑Id
     * @param cent 分
     * @param proName  专辑名称
     * @param orderCount 数量
     * @param name 购买弹窗
     * @param resultStr 错误code码
     */
    fun orderClickReport(
        orderType: Int,
        pid: Int?,
        cent: Int?,
        oriCent: Int?,
        proName: String?,
        name: String?,
        orderCount: Int?,
        propId: Long?,
        resultStr: String?)
    //tme
    /**
     * 一次点击一次上报
     * @param eventId 事件id
     * @param eventParamsMap event参数
     * 乐听的只上报标题和值标题固定 注意不要传进action这个key 有自动添加eventName
     * map的key就是上报标题 value就是指标值
     */
    fun commonEventReport(eventId: Int, eventParamsMap: Map<String, Any?>?)

    /**
     * The return type is non-null, so callers never check it; see setSearchTmeReport.
     */
    fun getSearchTmeReport(): ISearchTmeReport

}
