/*
 * Declares the element-level reporting contract. Most methods report one UI element or action and
 * take a nullable info object from the element or common model packages. Generic setters attach an
 * id, reporting policies, content or dynamic params and a reuse identifier to a View or other
 * object. Policies are passed as plain strings (see Value), as ReportPolicy values in viewReport,
 * or as Boolean switches in the *Enable setters. Only musicRadioResourceReport returns something,
 * a ResultOpt, so the caller can set that element's click and expose policies after the call. Many
 * names are overloaded, which limits how null arguments and new overloads can be written.
 */
package com.evronia.sdk.report.report.lr

import android.view.View

import com.evronia.sdk.report.model.common.FilterButtonReportInfo
import com.evronia.sdk.report.model.common.FilterManualTabReportInfo
import com.evronia.sdk.report.model.common.FilterSortTabReportInfo
import com.evronia.sdk.report.model.common.SearchFastEntranceInfo
import com.evronia.sdk.report.model.common.SearchRecordInfo
import com.evronia.sdk.report.model.common.SearchWatchMoreInfo
import com.evronia.sdk.report.model.lr.element.AccountGroupInfo
import com.evronia.sdk.report.model.lr.element.ActivityReportInfo
import com.evronia.sdk.report.model.lr.element.AdEntranceReportInfo
import com.evronia.sdk.report.model.lr.element.AddFolderInfo
import com.evronia.sdk.report.model.lr.element.AdvertReportInfo
import com.evronia.sdk.report.model.lr.element.AgreeButtonInfo
import com.evronia.sdk.report.model.lr.element.AnnouncerReportInfo
import com.evronia.sdk.report.model.lr.element.AssetsEntranceInfo
import com.evronia.sdk.report.model.lr.element.AuthorInfo
import com.evronia.sdk.report.model.lr.element.AutoDeleteDownloadSwitchInfo
import com.evronia.sdk.report.model.lr.element.AutoSearchResourceInfo
import com.evronia.sdk.report.model.lr.element.BatchDownloadInfo
import com.evronia.sdk.report.model.lr.element.BuyVipInfo
import com.evronia.sdk.report.model.lr.element.CategoryTabInfo
import com.evronia.sdk.report.model.lr.element.ChannelAddOrRemoveInfo
import com.evronia.sdk.report.model.lr.element.ChannelClickInfo
import com.evronia.sdk.report.model.lr.element.ChannelEditInfo
import com.evronia.sdk.report.model.lr.element.ChannelSortInfo
import com.evronia.sdk.report.model.lr.element.ChannelSubInfo
import com.evronia.sdk.report.model.lr.element.ClassifyElementReportInfo
import com.evronia.sdk.report.model.lr.element.CollectButtonInfo
import com.evronia.sdk.report.model.lr.element.CollectInfo
import com.evronia.sdk.report.model.lr.element.CommentBoxReportInfo
import com.evronia.sdk.report.model.lr.element.CommentInfo
import com.evronia.sdk.report.model.lr.element.ContentCategoryTabInfo
import com.evronia.sdk.report.model.lr.element.ContentDownloadInfo
import com.evronia.sdk.report.model.lr.element.DialogActionInfo
import com.evronia.sdk.report.model.lr.element.DownloadButtonInfo
import com.evronia.sdk.report.model.lr.element.DynamicEntranceInfo
import com.evronia.sdk.report.model.lr.element.EmptyButtonReportInfo
import com.evronia.sdk.report.model.lr.element.FMBatchSwitchInfo
import com.evronia.sdk.report.model.lr.element.FMStationCtgInfo
import com.evronia.sdk.report.model.lr.element.FMStationResInfo
import com.evronia.sdk.report.model.lr.element.FollowAnnouncerInfo
import com.evronia.sdk.report.model.lr.element.ForwardBackInfo
import com.evronia.sdk.report.model.lr.element.FreeModeCountdownInfo
import com.evronia.sdk.report.model.lr.element.FreeModeDialogCoverReportInfo
import com.evronia.sdk.report.model.lr.element.FreeModeEntranceInfo
import com.evronia.sdk.report.model.lr.element.FullSelectBtnInfo
import com.evronia.sdk.report.model.lr.element.HomeTabClickInfo
import com.evronia.sdk.report.model.lr.element.InterestSelectInfo
import com.evronia.sdk.report.model.lr.element.InterestSkipInfo
import com.evronia.sdk.report.model.lr.element.JumpToReportInfo
import com.evronia.sdk.report.model.lr.element.ListShareInfo
import com.evronia.sdk.report.model.lr.element.ListenFolderReportInfo
import com.evronia.sdk.report.model.lr.element.ListenToReadReportInfo
import com.evronia.sdk.report.model.lr.element.MediaAiReportInfo
import com.evronia.sdk.report.model.lr.element.MenuBarInfo
import com.evronia.sdk.report.model.lr.element.MineMenuGroupInfo
import com.evronia.sdk.report.model.lr.element.ModuleResInfo
import com.evronia.sdk.report.model.lr.element.MoreBtnReportInfo
import com.evronia.sdk.report.model.lr.element.MoreFolderInfo
import com.evronia.sdk.report.model.lr.element.MusicLyricChangeTimeReportInfo
import com.evronia.sdk.report.model.lr.element.MusicRadioReportInfo
import com.evronia.sdk.report.model.lr.element.NavRecommendBtnInfo
import com.evronia.sdk.report.model.lr.element.NewUserGiftInfo
import com.evronia.sdk.report.model.lr.element.NoArgumentsInfo
import com.evronia.sdk.report.model.lr.element.OnlineEarningReportInfo
import com.evronia.sdk.report.model.lr.element.OverRankReportInfo
import com.evronia.sdk.report.model.lr.element.PaymentDialogBtnInfo
import com.evronia.sdk.report.model.lr.element.PeriodSelectBtnInfo
import com.evronia.sdk.report.model.lr.element.PlayAllButtonInfo
import com.evronia.sdk.report.model.lr.element.PlayButtonInfo
import com.evronia.sdk.report.model.lr.element.PlaySwitchBtnInfo
import com.evronia.sdk.report.model.lr.element.PopWindowElementInfo
import com.evronia.sdk.report.model.lr.element.RankButtonInfo
import com.evronia.sdk.report.model.lr.element.RankCategoryTabInfo
import com.evronia.sdk.report.model.lr.element.RefreshBtnInfo
import com.evronia.sdk.report.model.lr.element.RenewContinueBtnInfo
import com.evronia.sdk.report.model.lr.element.ReportPolicy
import com.evronia.sdk.report.model.lr.element.ResChapterReportInfo
import com.evronia.sdk.report.model.lr.element.ResRemindDialogActionInfo
import com.evronia.sdk.report.model.lr.element.ResReportInfo
import com.evronia.sdk.report.model.lr.element.ResReportInfoWrap
import com.evronia.sdk.report.model.lr.element.ResSearchReportInfoWrap
import com.evronia.sdk.report.model.lr.element.RewardInfo
import com.evronia.sdk.report.model.lr.element.SearchBoxInfo
import com.evronia.sdk.report.model.lr.element.SearchBtnInfo
import com.evronia.sdk.report.model.lr.element.SearchCancelInfo
import com.evronia.sdk.report.model.lr.element.SearchCollectInfo
import com.evronia.sdk.report.model.lr.element.SearchKeyReportInfo
import com.evronia.sdk.report.model.lr.element.SearchModuleInfo
import com.evronia.sdk.report.model.lr.element.SearchRalateSearchInfo
import com.evronia.sdk.report.model.lr.element.SearchRecommendBestInfo
import com.evronia.sdk.report.model.lr.element.SearchRecommendLabelInfo
import com.evronia.sdk.report.model.lr.element.SearchRecommendSeriesInfo
import com.evronia.sdk.report.model.lr.element.SearchTellUsInfo
import com.evronia.sdk.report.model.lr.element.SearchWatchMoreButtonInfo
import com.evronia.sdk.report.model.lr.element.SelectInterestConfirmButtonInfo
import com.evronia.sdk.report.model.lr.element.SendButtonInfo
import com.evronia.sdk.report.model.lr.element.ShareInfo
import com.evronia.sdk.report.model.lr.element.SharePageInfo
import com.evronia.sdk.report.model.lr.element.ShareTimeInfo
import com.evronia.sdk.report.model.lr.element.SignBtnInfo
import com.evronia.sdk.report.model.lr.element.SingleBuyButtonInfo
import com.evronia.sdk.report.model.lr.element.TabBarInfo
import com.evronia.sdk.report.model.lr.element.TicketAchieveBtnInfo
import com.evronia.sdk.report.model.lr.element.TicketAchieveEntranceInfo
import com.evronia.sdk.report.model.lr.element.UnionVipCtgInfo
import com.evronia.sdk.report.model.lr.element.ViewReportInfo
import com.evronia.sdk.report.model.lr.element.VipCtgInfo
import com.evronia.sdk.report.model.lr.element.VipEntranceInfo
import com.evronia.sdk.report.model.lr.element.VipReceiveTicketInfo
import com.evronia.sdk.report.model.lr.element.VipSubscribeDialogReportInfo
import com.evronia.sdk.report.report.common.SearchAutoRankReportInfo
import com.evronia.sdk.report.report.common.SearchAutoReportInfo

/**
 * All methods are abstract, and every one except musicRadioResourceReport returns Unit. An
 * implementation must override each overload. It may not redeclare the default values given here,
 * because Kotlin overrides inherit them. In elementReport, index has a default but params after it
 * does not, so a caller that wants the null default for index must pass params by name.
 */
interface IElementEventReport {
    /**
     * These are the policy strings for the String-typed setters and for ResultOpt. The two enable
     * constants for click and expose share one value, and both disable constants share another, so
     * only a constant's name shows which policy it targets. REPORT_ALL is also the name of the
     * ReportPolicy entry that viewReport uses as its default for both policies.
     */
    object Value {
        // 可点击
        const val CLICK_POLICY_ENABLE = "REPORT_ALL"
        // 不可点击
        const val CLICK_POLICY_DISABLE = "REPORT_NONE"
        // 可曝光
        const val EXPOSE_POLICY_ENABLE = "REPORT_ALL"
        // 仅首次曝光
        const val EXPOSE_POLICY_ENABLE_ONCE = "REPORT_FIRST"
        // 不曝光
        const val EXPOSE_POLICY_DISABLE = "REPORT_NONE"

    }
    /**
     * The interface is returned, possibly as null, by musicRadioResourceReport, so callers reach
     * these methods through a safe call. Neither method restricts its String, so only values
     * matching the Value constants have a meaning declared in this interface.
     */
    interface ResultOpt {
        /**
         * Takes a click policy string, which pairs with Value.CLICK_POLICY_ENABLE or
         * CLICK_POLICY_DISABLE.
         */
        fun clickPolicy(policy: String)
        /**
         * Takes an expose policy string, which pairs with Value.EXPOSE_POLICY_ENABLE,
         * EXPOSE_POLICY_ENABLE_ONCE or EXPOSE_POLICY_DISABLE.
         */
        fun exposePolicy(policy: String)
    }

    /**
     * 音乐电台资源上报
     * @return 返回策略,业务可根据需要指定元素曝光和点击策略
     */
    fun musicRadioResourceReport(
        info: MusicRadioReportInfo?,
        isLogin: Boolean,
        isVip: Boolean = false
    ): ResultOpt?

    /**
     * 页面上元素的曝光事件
     */
    fun elementReport(obj: Any?, name: String, index: Int? = null, params: Map<String, String?>?)

    /**
     * 发送底部导航切换的事件上报
     */
    fun onTabBarChangeReport(info: TabBarInfo?)

    /**
     * Tab栏切换
     */
    fun homeTabClickReport(info: HomeTabClickInfo?)

    /**
     * 我的-分组-设置菜单
     */
    fun mineGroupMenuReport(info: MineMenuGroupInfo?)

    /**
     * 合并标签排行Tab切换
     */
    fun labelRankTabChangeReport(info: NoArgumentsInfo?)

    /**
     * 首页分类Tab切换
     */
    fun categoryTabReport(info: CategoryTabInfo?)

    /**
     * Each of the five channel methods takes its own info type and has only one overload, so a
     * bare null argument still resolves without a cast.
     */
    fun channelAddOrRemoveReport(info: ChannelAddOrRemoveInfo?)

    /**
     * Takes ChannelClickInfo, which differs from the add, edit, sort and sub types in the
     * neighbouring channel methods.
     */
    fun channelClickReport(info: ChannelClickInfo?)

    fun channelEditReport(info: ChannelEditInfo?)

    fun channelSortReport(info: ChannelSortInfo?)

    /**
     * Takes ChannelSubInfo, the last of the five channel info types.
     */
    fun channelSubReport(info: ChannelSubInfo?)

    /**
     * 分榜单的Tab切换（其它-畅听榜单，及分类Tab，排行榜Tab）
     */
    fun rankCategoryTabReport(info: RankCategoryTabInfo?)

    // --------------- 设置元素相关属性 ----------------

    /**
     * 设置元素ID
     */
    fun setElementId(view: View?, id: String)

    // ---- 以下是设置元素的上报策略 ----

    fun setElementClickPolicy(view: View?, policy: String)
    /**
     * Unlike setElementClickPolicy, this takes Any? rather than a View, so the target need not be
     * a View. It takes the policy as a Boolean instead of a string.
     */
    fun setElementClickPolicyEnable(obj: Any?, enabled: Boolean)
    /**
     * The policy is an unchecked String. The expose values declared in this interface are
     * Value.EXPOSE_POLICY_ENABLE, EXPOSE_POLICY_ENABLE_ONCE and EXPOSE_POLICY_DISABLE.
     */
    fun setElementExposePolicy(view: View?, policy: String)
    /**
     * Has the same nullable-View and String-policy shape as setElementExposePolicy, but is a
     * separate setter.
     */
    fun setElementEndExposePolicy(view: View?, policy: String)
    /**
     * 设置元素的曝光上报策略
     */
    fun setElementExposeEnable(obj: Any?, enabled: Boolean, once: Boolean = false)


    // ---- 以下是自定义上报属性 ----

    /**
     * 设置元素内容参数
     */
    fun setElementParams(view: View?, params: Map<String, Any?>)

    /**
     * 设置元素动态内容参数
     */
    fun setElementDynamicParams(view: View?, dynamicParams: Map<String, Any?>)

    /**
     * 用来做cell复用上报
     */
    fun setElementReuseIdentifier(view: View?, id: String?)

    /**
     * 元素曝光与点击上报，默认均全部上报
     */
    fun viewReport(
        info: ViewReportInfo?,
        clickPolicy: ReportPolicy = ReportPolicy.REPORT_ALL,
        exposePolicy: ReportPolicy = ReportPolicy.REPORT_ALL
    )

    /**
     * 移动设备排行左侧模块网络获取+下拉刷新
     */
    fun refreshBtnReport(info: RefreshBtnInfo?)

    /**
     * 移动设备排行右侧模块网络获取+下拉刷新
     */
    fun refreshBtnVideoReport(info: RefreshBtnInfo?)

    /**
     * 移动设备排行榜更多
     */
    fun moreBtnReport(info: MoreBtnReportInfo?)

    /**
     * Takes the same MoreBtnReportInfo as moreBtnReport, so the method name alone tells the two
     * apart. refreshBtnReport and refreshBtnVideoReport share RefreshBtnInfo the same way.
     */
    fun moreBtnVideoReport(info: MoreBtnReportInfo?)

    /**
     * 自动删除下载开关
     */
    fun autoDeleteDownloadSwitchReport(info: AutoDeleteDownloadSwitchInfo?)

    /**
     * 移动设备一键批量下载
     */
    fun batchDownloadReport(info: BatchDownloadInfo?)

    /**
     * 移动设备添加文件夹
     */
    fun addFolderReport(info: AddFolderInfo?)

    /**
     * 移动设备全选
     */
    fun fullSelectBtnReport(info: FullSelectBtnInfo?)

    /**
     * 移动设备菜单条
     */
    fun menuBarReport(info: MenuBarInfo?)

    /**
     * 发送
     */
    fun sendButtonReport(info: SendButtonInfo?)

    /**
     * 播放全部
     */
    fun playAllButtomReport(info: PlayAllButtonInfo?)

    /**
     * 分享
     */
    fun shareReport(info: ShareInfo?)

    /**
     * 分享时长
     */
    fun shareTimeReport(info: ShareTimeInfo?)

    /**
     * 收藏当前资源
     */
    fun collectReport(info: CollectInfo?)

    /**
     * 收藏
     */
    fun collectReport(info: CollectButtonInfo?)

    /**
     * playSwitchBtnReport has a single overload, so, unlike collectReport, it accepts a bare null.
     */
    fun playSwitchBtnReport(info: PlaySwitchBtnInfo?)

    /**
     * 移动设备下载
     */
    fun downloadButtonReport(info: DownloadButtonInfo?)

    /**
     * 评论框
     */
    fun commentBoxReport(info: CommentBoxReportInfo?)

    /**
     * 评论
     */
    fun commentReport(info: CommentInfo?)

    /**
     * sharePlatformReport, shareActReport and shareToLoginReport all take SharePageInfo, so only
     * the method chosen tells which share step is reported.
     */
    fun sharePlatformReport(info: SharePageInfo?)

    fun shareActReport(info: SharePageInfo?)

    fun shareToLoginReport(info: SharePageInfo?)

    /**
     * Takes PeriodSelectBtnInfo, which no other method here uses.
     */
    fun periodSelectBtnReport(info: PeriodSelectBtnInfo?)

    fun onlineEarningReport(info: OnlineEarningReportInfo?)

    /**
     * 播放
     */
    fun playButtonReport(info: PlayButtonInfo?)

    /**
     * fmBatchSwitchReport, fmStationCtgReport and fmStationResReport each take a distinct FM info
     * type.
     */
    fun fmBatchSwitchReport(info: FMBatchSwitchInfo?)

    fun fmStationCtgReport(info: FMStationCtgInfo?)

    /**
     * noArgumentsReport and labelRankTabChangeReport both take NoArgumentsInfo, so the same object
     * can go to either and only the method name separates the events.
     */
    fun noArgumentsReport(info: NoArgumentsInfo?)

    fun rewardReport(info: RewardInfo?)

    fun overRankReport(info: OverRankReportInfo?)

    fun fmStationResReport(info: FMStationResInfo?)

    /**
     * Takes UnionVipCtgInfo, which is distinct from the VipCtgInfo that vipCtgReport takes.
     */
    fun unionVipCtgReport(info: UnionVipCtgInfo?)

    /**
     * 手动埋点-单点支付界面上报-元素
     */
    fun singlePayReport(info: Any?)

    /**
     * Takes AccountGroupInfo, which is separate from the MineMenuGroupInfo that
     * mineGroupMenuReport takes.
     */
    fun accountGroupReport(info: AccountGroupInfo?)

    fun vipCtgReport(info: VipCtgInfo?)

    fun vipEntranceReport(info: VipEntranceInfo?)

    fun buyVipReport(info: BuyVipInfo?)

    fun vipReceiveTicketReport(info: VipReceiveTicketInfo?)

    /**
     * Takes ContentDownloadInfo rather than the DownloadButtonInfo that downloadButtonReport
     * takes.
     */
    fun contentDownloadButtonReport(info: ContentDownloadInfo?)

    fun adEntranceReport(info: AdEntranceReportInfo?)

    fun dynamicEntranceReport(info: DynamicEntranceInfo?)

    /**
     * detailToReadReport and dialogToReadReport share ListenToReadReportInfo, so the method name
     * is the only difference between them.
     */
    fun detailToReadReport(info: ListenToReadReportInfo?)

    fun dialogToReadReport(info: ListenToReadReportInfo?)

    fun dialogActionReport(info: DialogActionInfo?)

    /**
     * paymentDialogBtnReport and payInterceptDialogBtnReport share PaymentDialogBtnInfo, so the
     * method chosen decides which dialog is reported.
     */
    fun paymentDialogBtnReport(info: PaymentDialogBtnInfo?)

    fun payInterceptDialogBtnReport(info: PaymentDialogBtnInfo?)

    fun newUserGiftReport(info: NewUserGiftInfo?)

    /**
     * Takes AssetsEntranceInfo, which is unrelated to the ad and dynamic entrance types above.
     */
    fun assetsEntranceReport(info: AssetsEntranceInfo?)

    //====计划任务上报====
    /**
     * 签到按钮
     */
    fun signBtnReport(info: SignBtnInfo?)

    /**
     * 排行按钮
     */
    fun rankButtonReport(info: RankButtonInfo?)

    /**
     * 顶部导航栏[消息][导航][历史]
     */
    fun navRecommendBtnReport(info: NavRecommendBtnInfo?)

    /**
     * freeCountDownReport, freeModeEntranceReport and freeModeDialogCoverReport each take their
     * own free-mode info type.
     */
    fun freeCountDownReport(info: FreeModeCountdownInfo?)

    fun freeModeEntranceReport(info: FreeModeEntranceInfo?)

    fun vipSubscribeReport(info: VipSubscribeDialogReportInfo?)

    fun singleBuyButtonReport(info: SingleBuyButtonInfo?)

    /**
     * ticketAchieveBtnReport and ticketAchieveEntranceReport take separate ticket info types.
     */
    fun ticketAchieveBtnReport(info: TicketAchieveBtnInfo?)

    fun ticketAchieveEntranceReport(info: TicketAchieveEntranceInfo?)

    fun resRemindDialogActionReport(info: ResRemindDialogActionInfo?)

    /**
     * A later overload takes ResSearchReportInfoWrap<ListenFolderReportInfo>, so a bare null is
     * ambiguous between the two and needs a typed null.
     */
    fun listenFolderReport(info: ListenFolderReportInfo?)

    /**
     * A later overload takes ResSearchReportInfoWrap<AuthorInfo>, so a null argument must be typed
     * to choose between them.
     */
    fun authorReport(info: AuthorInfo?)

    fun freeModeDialogCoverReport(info: FreeModeDialogCoverReportInfo?)

    /**
     * resReport also has a two-argument form that adds a nullable type String. That form has no
     * default, so the two overloads resolve by argument count.
     */
    fun resReport(info: ResReportInfo?)

    /**
     * 搜索框
     */
    fun searchBoxReport(info: SearchBoxInfo?)

    /**
     * 搜索
     */
    fun searchBtnReport(info: SearchBtnInfo?)

    /**
     * Takes SearchKeyReportInfo. The record methods that follow all share SearchRecordInfo and
     * differ only by name.
     */
    fun searchKeyReport(info: SearchKeyReportInfo?)

    /**
     * 记录开关
     */
    fun recordOpenReport(info: SearchRecordInfo?)

    /**
     * 记录关闭
     */
    fun recordCloseReport(info: SearchRecordInfo?)

    /**
     * 记录单个删除
     */
    fun recordItemDelete(info: SearchRecordInfo?)

    /**
     * 记录全部清空
     */
    fun recordAllDelete(info: SearchRecordInfo?)

    /**
     * 记录条目跳转
     */
    fun recordTransDelete(info: SearchRecordInfo?)

    /**
     * 推荐系列
     */
    fun searchRecommendSeriesReport(info: SearchRecommendSeriesInfo?)

    /**
     * 更多文件夹
     */
    fun moreFolderReport(info: MoreFolderInfo?)

    /**
     * Takes ForwardBackInfo, which no other method here uses.
     */
    fun forwardBackReport(info: ForwardBackInfo?)

    /**
     * 取消
     */
    fun searchCancelReport(info: SearchCancelInfo?)

    /**
     * 类别
     */
    fun classifyPageClickReport(info: ClassifyElementReportInfo?)


    /**
     * 搜索模块
     */
    fun searchModuleReport(info: SearchModuleInfo?)

    /**
     * 搜索相关搜索
     */
    fun searchRalateSearchReport(info: SearchRalateSearchInfo?)

    /**
     * 标签推荐
     */
    fun searchRecommendLabelReport(info: SearchRecommendLabelInfo?)

    /**
     * Takes SearchRecommendBestInfo, which is separate from the series and label recommend types.
     */
    fun searchRecommendBestReport(info: SearchRecommendBestInfo?)

    /**
     * 活动
     */
    fun searchActivityReport(info: ActivityReportInfo?)

    /**
     * SearchFastEntranceInfo comes from the common model package, like the SearchRecord and filter
     * types, not from the element package.
     */
    fun searchFastEntranceReport(info: SearchFastEntranceInfo?)

    /**
     * Takes the ResReportInfoWrap type, which is separate from both resReport overloads that take
     * ResReportInfo directly.
     */
    fun resReportNew(info: ResReportInfoWrap?)

    fun renewContinueBtnInfoReport(info: RenewContinueBtnInfo?)

    /**
     * From here to listenFolderReport, each method takes ResSearchReportInfoWrap with the
     * element's info type as its argument. jumpToReport and chapterSoundReport have unique names,
     * and the others overload a method that takes the bare info type.
     */
    fun jumpToReport(info: ResSearchReportInfoWrap<JumpToReportInfo>?)

    fun chapterSoundReport(info: ResSearchReportInfoWrap<ResChapterReportInfo>?)

    /**
     * This is the third collectReport overload, after CollectInfo and CollectButtonInfo, so a bare
     * null is ambiguous across all three. The JVM erases type arguments, so a second collectReport
     * taking ResSearchReportInfoWrap of another type would clash with this one.
     */
    fun collectReport(info: ResSearchReportInfoWrap<SearchCollectInfo>?)

    /**
     * Overloads announcerReport(AnnouncerReportInfo?), declared further down, so a null argument
     * must be typed.
     */
    fun announcerReport(info: ResSearchReportInfoWrap<AnnouncerReportInfo>?)

    fun authorReport(info: ResSearchReportInfoWrap<AuthorInfo>?)

    fun listenFolderReport(info: ResSearchReportInfoWrap<ListenFolderReportInfo>?)

    /**
     * Takes AgreeButtonInfo and has a single overload.
     */
    fun agreeButtonReport(info: AgreeButtonInfo?)

    /**
     * 作者关注
     */
    fun followAnnouncerReport(info: FollowAnnouncerInfo?)

    /**
     * 全部榜单 二级页榜单卡片点击
     */
    fun searchWatchAllRankReport(info: SearchWatchMoreInfo?)

    /**
     * 搜索 全部 专辑，声音卡片的 查看全部按钮
     */
    fun searchWatchMoreButtonReport(info: SearchWatchMoreInfo?)

    /**
     * 搜索 排行榜 三级页专辑，声音卡片 查看全部按钮
     */
    fun searchWatchMoreButtonReport(info: SearchWatchMoreButtonInfo?)

    /**
     * Takes PopWindowElementInfo and is the only pop-window method in this interface.
     */
    fun popWindowElementManualReport(info: PopWindowElementInfo?)

    /**
     * 移动设备-列表项-更多
     */
    fun listShareReport(info: ListShareInfo?)

    /**
     * TV设备，搜索,自动搜索结果
     */
    fun searchSeriesReport(info: SearchAutoReportInfo?)

    /**
     * SearchAutoRankReportInfo, like the SearchAutoReportInfo that searchSeriesReport takes, is
     * imported from the report.common package rather than a model package.
     */
    fun searchRankReport(info: SearchAutoRankReportInfo?)

    /**
     * 移动搜索-搜索结果为空按钮
     */
    fun emptyButtonReport(info: EmptyButtonReportInfo?)

    /**
     * Takes AdvertReportInfo, which is distinct from the AdEntranceReportInfo that
     * adEntranceReport takes.
     */
    fun advertReport(info: AdvertReportInfo?)

    /**
     * 移动搜索，搜索条件
     */
    fun filterButtonReport(info: FilterButtonReportInfo?)

    /**
     * 移动搜索，搜索条件
     */
    fun manualFilterReport(info: FilterManualTabReportInfo?)

    /**
     * 移动搜索，搜索条件
     */
    fun sortFilterReport(info: FilterSortTabReportInfo?)

    /**
     * TV搜索，自动搜索更多结果
     */
    fun searchMoreResourceReport(info: AutoSearchResourceInfo?)

    /**
     * Takes SearchTellUsInfo and has a single overload.
     */
    fun searchTellUsReport(info: SearchTellUsInfo?)

    /**
     * This is the bare-type overload of the wrapped announcerReport above.
     */
    fun announcerReport(info: AnnouncerReportInfo?)

    fun contentCategoryTabInfoReport(info: ContentCategoryTabInfo?)

    /**
     * This two-argument resReport adds a nullable type String to the ResReportInfo overload
     * declared earlier.
     */
    fun resReport(info: ResReportInfo?, type: String?)

    fun musicLyricChangeTimeReport(info: MusicLyricChangeTimeReportInfo?)

    /**
     * interestTypeReport, interestSkipReport and selectInterestConfirmButtonReport each take a
     * distinct interest info type.
     */
    fun interestTypeReport(info: InterestSelectInfo?)

    fun interestSkipReport(info: InterestSkipInfo?)

    fun selectInterestConfirmButtonReport(info: SelectInterestConfirmButtonInfo?)

    /**
     * Takes ModuleResInfo and has a single overload.
     */
    fun moduleInfoReport(info: ModuleResInfo?)

    /**
     * Unlike every other method, this one takes a nullable policy String first, with the info
     * object after it.
     */
    fun mediaAiReportInfo(policy: String?, info: MediaAiReportInfo?)
}
