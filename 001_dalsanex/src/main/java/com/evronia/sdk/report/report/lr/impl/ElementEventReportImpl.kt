/*
 * Translates the app's element report models into VideoReport calls. Each IElementEventReport
 * method takes a model whose `any` field is the object being tagged. It binds an element id to
 * that object, attaches a map of lr_* parameters, and sometimes sets a reuse identifier and
 * exposure or click policies. Optional fields go through reportParam, which leaves out null
 * values. Four private builders share their key sets between overloads and merge caller extras
 * last, so an extra can replace a fixed key. The class has no fields, and musicRadioResourceReport
 * is the one method that returns a value.
 */
package com.evronia.sdk.report.report.lr.impl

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
import com.evronia.sdk.report.report.lr.IElementEventReport
import com.tencent.qqlive.module.videoreport.VideoReport
import com.tencent.qqlive.module.videoreport.constants.ClickPolicy
import com.tencent.qqlive.module.videoreport.constants.EndExposurePolicy
import com.tencent.qqlive.module.videoreport.constants.ExposurePolicy

/**
 * Stateless implementation of IElementEventReport: it keeps no fields and works through
 * VideoReport calls and maps local to each method. Within a method the usual order is
 * setElementId, then the parameter map, then optional policies and a reuse identifier. Most
 * methods wrap their body in info?.let and do nothing for a null model. A smaller group calls
 * VideoReport even when info is null, passing a null object and null values.
 */
class ElementEventReportImpl : IElementEventReport {

    /**
     * There is no let guard here, so a null info still reaches VideoReport as a null object with a
     * null elementVal entry. The map is typed Any? and written directly, so a null elementVal is
     * stored as a null value rather than left out. Both exposure policies are set to REPORT_NONE
     * for this element on every call.
     */
    override fun accountGroupReport(info: AccountGroupInfo?) {
        VideoReport.setElementId(info?.any, "account_service_entrance")
        val param = HashMap<String, Any?>(1)
        param["lr_element_val"] = info?.elementVal
        VideoReport.setElementExposePolicy(info?.any, ExposurePolicy.REPORT_NONE)
        VideoReport.setElementEndExposePolicy(info?.any, EndExposurePolicy.REPORT_NONE)
        VideoReport.setElementParams(info?.any, param)
    }

    /**
     * The let guard means a null info makes no VideoReport call at all. Each of the four fields
     * goes through reportParam, so a null field drops its key. If all four are null, an empty map
     * is still attached.
     */
    override fun adEntranceReport(info: AdEntranceReportInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "ad_entrance")
            val param = HashMap<String, Any>()
            reportParam(param, "position_id", info.positionId)
            reportParam(param, "lr_media_type", info.mediaType)
            reportParam(param, "lr_media_id", info.mediaId)
            reportParam(param, "lr_media_name", info.mediaName)
            VideoReport.setElementParams(info.any, param)
        }
    }

    /**
     * The three fields are written straight into an Any? map, so null fields stay in it as null
     * entries. The reuse key joins identifier and position. For identifier "list" and position 4
     * it is "add_folder_button_list_4", and a null part shows as the text null.
     */
    override fun addFolderReport(info: AddFolderInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "add_folder_button")
            val param = HashMap<String, Any?>(3)
            param["lr_pageid"] = info.curPageId
            param["lr_media_type"] = info.mediaType
            param["lr_media_id"] = info.id
            VideoReport.setElementParams(info.any, param)
            VideoReport.setElementReuseIdentifier(
                info.any,
                "add_folder_button_" + info.identifier + "_" + info.position
            )
        }
    }

    /**
     * Not guarded by let: with a null info every lookup below is null, and the id, params and
     * reuse calls still go to VideoReport with a null object.
     */
    override fun advertReport(info: AdvertReportInfo?) {
        VideoReport.setElementId(info?.any, "advert")
        val param = HashMap<String, Any?>(7)
        param["lr_ad_type"] = info?.advertType
        param["lr_pt"] = info?.publishType
        param["lr_ad_title"] = info?.advertTitle
        param["lr_target"] = info?.advertTarget
        // an advert id of 0 is reported as an empty string
        param["lr_ad_id"] = if (info != null && info.advertId == 0L) "" else info?.advertId
        // The position is reported one-based: position 0 sends lr_pos 1, and position 5 sends 6.
        // With a null info the key is still present but holds null.
        param["lr_pos"] = if (info != null) info.position + 1 else null
        param["lr_source_type"] = info?.sourceType
        // Only clickReportOnly changes the policies here. When it is false, nothing is set, so any
        // exposure policy placed on the object earlier stays as it was.
        if (info != null && info.clickReportOnly) {
            VideoReport.setElementExposePolicy(info.any, ExposurePolicy.REPORT_NONE)
            VideoReport.setElementEndExposePolicy(info.any, EndExposurePolicy.REPORT_NONE)
        }
        VideoReport.setElementParams(info?.any, param)
        // The reuse key uses the zero-based position, unlike lr_pos above. Identifier "feed" with
        // position 2 gives "advert_feed_2", and a null info gives "advert_null_null".
        VideoReport.setElementReuseIdentifier(
            info?.any,
            "advert_" + info?.identifier + '_' + info?.position
        )
    }

    /**
     * Both fields are optional and skipped when null. The element gets no reuse identifier and no
     * policy change.
     */
    override fun assetsEntranceReport(info: AssetsEntranceInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "assets_entrance")
            val param = HashMap<String, Any>()
            reportParam(param, "lr_element_val", info.elementVal)
            reportParam(param, "lr_trace_id", info.traceId)
            VideoReport.setElementParams(info.any, param)
        }
    }

    /**
     * Besides tagging the switch, this fires a dt_clck event immediately with the same map, so
     * each call sends one event. enable true sends lr_target_status 1 and false sends 0. The key
     * is never missing, because the if expression always yields a number.
     */
    override fun autoDeleteDownloadSwitchReport(info: AutoDeleteDownloadSwitchInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "auto_delete_play_resource")
            val param = HashMap<String, Any>()
            reportParam(param, "lr_target_status", if (info.enable) 1 else 0)
            VideoReport.setElementParams(info.any, param)
            VideoReport.reportEvent("dt_clck", info.any, param)
        }
    }

    /**
     * Only the trace id is attached; a null traceId leaves an empty map.
     */
    override fun batchDownloadReport(info: BatchDownloadInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "batch_download_button")
            val param = HashMap<String, Any>()
            reportParam(param, "lr_trace_id", info.traceId)
            VideoReport.setElementParams(info.any, param)
        }
    }

    /**
     * Unguarded like accountGroupReport: a null info sets the id on a null object and stores a
     * null lr_element_val.
     */
    override fun categoryTabReport(info: CategoryTabInfo?) {
        VideoReport.setElementId(info?.any, "category_tab")
        val param = HashMap<String, Any?>(1)
        param["lr_element_val"] = info?.elementVal
        VideoReport.setElementParams(info?.any, param)
    }

    /**
     * The id decides which element this is. A positive id, e.g. 12, tags recommend_class and sends
     * lr_element_val 12 plus the father group. An id of 0 or below tags recommend_class_group and
     * sends neither of those keys.
     */
    override fun classifyPageClickReport(info: ClassifyElementReportInfo?) {
        info?.let {
            val map: MutableMap<String, Any?> = java.util.HashMap()
            if (info.id > 0) {
                VideoReport.setElementId(info.any, "recommend_class")
                reportParam(map, "lr_element_val", info.id)
                reportParam(
                    map,
                    "lr_father_element_val",
                    info.fatherGroup
                )
            } else {
                VideoReport.setElementId(info.any, "recommend_class_group")
            }
            // The title is added in both branches, after any branch-specific keys, so every
            // classify element carries it when name is non-null.
            reportParam(map, "lr_element_title", info.name)
            VideoReport.setElementParams(info.any, map)
        }
    }

    /**
     * Uses the same parameter map as dialogToReadReport through createdToReadElementMap; the two
     * differ only in the element id they set.
     */
    override fun detailToReadReport(info: ListenToReadReportInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "read_book_entrance")
            VideoReport.setElementParams(info.any, createdToReadElementMap(info))
        }
    }

    /**
     * Same map as detailToReadReport, bound under a different element id.
     */
    override fun dialogToReadReport(info: ListenToReadReportInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "to_pay_readbook_button")
            VideoReport.setElementParams(info.any, createdToReadElementMap(info))
        }
    }

    /**
     * Builds a new map on each call and returns it empty when info is null. Each of the four
     * fields is added through reportParam, so a null field has no key. Both to-read reports depend
     * on this helper, so a key changed here changes both.
     */
    private fun createdToReadElementMap(info: ListenToReadReportInfo?): HashMap<String, Any> {
        val map: HashMap<String, Any> = HashMap()
        info?.let {
            reportParam(map, "lr_pt", info.pt)
            reportParam(
                map,
                "lr_tgt_media_type", info.mediaType
            )
            reportParam(
                map,
                "lr_tgt_media_id", info.tgtId
            )
            reportParam(
                map,
                "lr_tgt_section", info.tatSection
            )
        }
        return map
    }

    /**
     * isAdd picks the element id: true tags add_channel_button and false tags
     * remove_channel_button. Both share the same parameter keys.
     */
    override fun channelAddOrRemoveReport(info: ChannelAddOrRemoveInfo?) {
        info?.let {
            VideoReport.setElementId(
                info.any,
                if (info.isAdd) "add_channel_button" else "remove_channel_button"
            )
            // LinkedHashMap keeps insertion order, so the channel id key comes before the title
            // key. The methods using HashMap give no such order.
            val map = LinkedHashMap<String, Any>()
            reportParam(map, "lr_mix_channel", info.id)
            reportParam(map, "lr_mix_channel_title", info.name)
            // Both exposure policies are turned to REPORT_NONE for channel add and remove buttons
            // on every call.
            VideoReport.setElementExposePolicy(info.any, ExposurePolicy.REPORT_NONE)
            VideoReport.setElementEndExposePolicy(info.any, EndExposurePolicy.REPORT_NONE)
            VideoReport.setElementParams(info.any, map)
        }
    }

    /**
     * Channel clicks keep the library's existing exposure policies, unlike the add/remove, edit,
     * sort and subscribe methods below.
     */
    override fun channelClickReport(info: ChannelClickInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "channel")
            val map = LinkedHashMap<String, Any>()
            reportParam(map, "lr_mix_channel", info.id)
            reportParam(map, "lr_mix_channel_title", info.name)
            reportParam(map, "lr_src_title", info.groupTitle)
            VideoReport.setElementParams(info.any, map)
        }
    }

    /**
     * The model's type is sent under lr_target, and both exposure policies are set to REPORT_NONE,
     * matching channelSortReport and channelSubReport.
     */
    override fun channelEditReport(info: ChannelEditInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "edit_button")
            val map = LinkedHashMap<String, Any>()
            reportParam(map, "lr_target", info.type)
            VideoReport.setElementExposePolicy(info.any, ExposurePolicy.REPORT_NONE)
            VideoReport.setElementEndExposePolicy(info.any, EndExposurePolicy.REPORT_NONE)
            VideoReport.setElementParams(info.any, map)
        }
    }

    /**
     * Same shape as channelEditReport with a different element id: type under lr_target and no
     * exposure reports.
     */
    override fun channelSortReport(info: ChannelSortInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "recommend_sort_switch")
            val map = LinkedHashMap<String, Any>()
            reportParam(map, "lr_target", info.type)
            VideoReport.setElementExposePolicy(info.any, ExposurePolicy.REPORT_NONE)
            VideoReport.setElementEndExposePolicy(info.any, EndExposurePolicy.REPORT_NONE)
            VideoReport.setElementParams(info.any, map)
        }
    }

    /**
     * Same shape as channelEditReport; the element id string is used exactly as written.
     */
    override fun channelSubReport(info: ChannelSubInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "subscr_buttion")
            val map = LinkedHashMap<String, Any>()
            reportParam(map, "lr_target", info.type)
            VideoReport.setElementExposePolicy(info.any, ExposurePolicy.REPORT_NONE)
            VideoReport.setElementEndExposePolicy(info.any, EndExposurePolicy.REPORT_NONE)
            VideoReport.setElementParams(info.any, map)
        }
    }

    /**
     * The reuse key depends only on srcId, so every module element with the same srcId shares it.
     * For srcId 9 the key is "module_9", and a null srcId gives "module_null".
     */
    override fun moduleInfoReport(info: ModuleResInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "module")
            val map: MutableMap<String, Any> = HashMap()
            reportParam(map, "lr_src_order", info.srcOrder)
            reportParam(map, "lr_src_id", info.srcId)
            reportParam(map, "lr_src_title", info.srcTitle)
            VideoReport.setElementParams(info.any, map)
            VideoReport.setElementReuseIdentifier(
                info.any,
                "module" + "_" + info.srcId
            )
        }
    }

    /**
     * Here param is the element id, not a parameter map. A null or empty value returns before
     * anything is set, even when info is present.
     */
    override fun mediaAiReportInfo(param: String?, info: MediaAiReportInfo?) {
        if (param.isNullOrEmpty()) {
            return
        }
        info?.let {
            VideoReport.setElementId(info.any, param)
            val map = HashMap<String, Any>()
            // Fourteen optional fields follow. Each one is added only when non-null, so the map
            // can range from empty to all fourteen keys.
            reportParam(map, "lr_text_status", info.textStatus)
            reportParam(map, "lr_media_type", info.mediaType)
            reportParam(map, "lr_media_id", info.mediaId)
            reportParam(map, "lr_media_name", info.mediaName)
            reportParam(map, "lr_audio_contentid", info.chapterId)
            reportParam(map, "lr_audio_contentname", info.chapterName)
            reportParam(map, "lr_element_val", info.rankId)
            reportParam(map, "lr_element_title", info.rankStr)
            reportParam(map, "lr_text_time", info.textTime)
            reportParam(map, "lr_collect_status", info.collectStatus)
            reportParam(map, "lr_tgt_media_type", info.readTgtType)
            reportParam(map, "lr_tgt_media_id", info.readTgtId)
            reportParam(map, "lr_trace_id", info.readTraceId)
            reportParam(map, "lr_text_type", info.lrTextType)
            // clickOnly switches both exposure policies to REPORT_NONE. When it is false, the
            // policies are left as they were.
            if (info.clickOnly) {
                VideoReport.setElementExposePolicy(info.any, ExposurePolicy.REPORT_NONE)
                VideoReport.setElementEndExposePolicy(info.any, EndExposurePolicy.REPORT_NONE)
            }
            VideoReport.setElementParams(info.any, map)
            // The reuse key joins seven parts with underscores: the object's hash code, the
            // element id, mediaType, mediaId, chapterId, rankId and identifier. For hash 77, id
            // "ai_btn", mediaType 1, mediaId 5, chapterId 8, rankId 2 and identifier "x" it is
            // "77_ai_btn_1_5_8_2_x". A null any makes the first part the text null, and the
            // leading "" keeps the expression a String.
            VideoReport.setElementReuseIdentifier(
                info.any, "" + info.any?.hashCode()
                    ?.toString() + '_' + param + '_' + info.mediaType
                        + '_' + info.mediaId + '_' + info.chapterId + '_' + info.rankId+ '_' + info.identifier
            )
            // setElementReportBeforeClick is enabled last, after the id, params and reuse key are
            // in place on the same object.
            VideoReport.setElementReportBeforeClick(info.any, true)
        }
    }

    /**
     * Unguarded: a null info still sets the id on a null object.
     */
    override fun navRecommendBtnReport(info: NavRecommendBtnInfo?) {
        VideoReport.setElementId(
            info?.any,
            "navigate_recommend_pos"
        )
        val param: HashMap<String, Any?> = HashMap(1)
        // lr_pos is one-based here as well, so position 3 sends 4. It stays as a null entry when
        // info is null.
        param["lr_pos"] = if (info != null) info.position + 1 else null
        // lr_element_val is added only when the model supplies a non-null value. Otherwise the key
        // is absent rather than null.
        info?.lr_element_val?.let {
            param["lr_element_val"] = it
        }
        VideoReport.setElementParams(info?.any, param)
    }

    /**
     * No lr_* keys are built here. The model's portraitMap is attached as it is, or an empty map
     * when portraitMap is null.
     */
    override fun newUserGiftReport(info: NewUserGiftInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "new_user_gift")
            val map = info.portraitMap ?: HashMap()
            VideoReport.setElementParams(info.any, map)
            // isNeedReport decides both exposure policies, REPORT_ALL or REPORT_NONE. Unlike most
            // methods, one of the two is always set whenever info is non-null.
            if (info.isNeedReport) {
                VideoReport.setElementExposePolicy(info.any, ExposurePolicy.REPORT_ALL)
                VideoReport.setElementEndExposePolicy(info.any, EndExposurePolicy.REPORT_ALL)
            } else {
                VideoReport.setElementExposePolicy(info.any, ExposurePolicy.REPORT_NONE)
                VideoReport.setElementEndExposePolicy(info.any, EndExposurePolicy.REPORT_NONE)
            }
            // Identifier "home" and position 0 give "new_user_gift_home_0".
            VideoReport.setElementReuseIdentifier(
                info.any,
                "new_user_gift" + "_" + info.identifier + "_" + info.position
            )
        }
    }

    /**
     * The element id comes from the model, and no parameter map is attached.
     */
    override fun noArgumentsReport(info: NoArgumentsInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, info.elementId)
            // clickReportOnly turns off both exposure policies; otherwise they are left as they
            // were.
            if (info.clickReportOnly) {
                VideoReport.setElementExposePolicy(info.any, ExposurePolicy.REPORT_NONE)
                VideoReport.setElementEndExposePolicy(info.any, EndExposurePolicy.REPORT_NONE)
            }
            // The reuse key is the target object's hash code as text, or "0" when any is null. It
            // is therefore fixed for the object across calls, whatever the element id.
            VideoReport.setElementReuseIdentifier(info.any, (info.any?.hashCode() ?: 0).toString())
        }
    }

    /**
     * Only the tab name is sent, under lr_src_title, and it is skipped when null.
     */
    override fun onTabBarChangeReport(info: TabBarInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "tab_bar")
            val param = HashMap<String, Any>()
            reportParam(param, "lr_src_title", info.tabName)
            VideoReport.setElementParams(info.any, param)
        }
    }

    /**
     * Sends srcId under lr_src_id and nothing else.
     */
    override fun onlineEarningReport(info: OnlineEarningReportInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "earn_entrance")
            val param = HashMap<String, Any>()
            reportParam(param, "lr_src_id", info.srcId)
            VideoReport.setElementParams(info.any, param)
        }
    }

    /**
     * Seven optional fields are added, each skipped when null. The reuse key has the form
     * over_rank_<identifier>_<position>, e.g. "over_rank_r1_2".
     */
    override fun overRankReport(info: OverRankReportInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "over_rank")
            val map = HashMap<String, Any>()
            reportParam(map, "lr_last_pageid", info.lastPageId)
            reportParam(map, "lr_search_key", info.searchKey)
            reportParam(map, "lr_trace_id", info.traceId)
            reportParam(map, "lr_media_type", info.mediaType)
            reportParam(map, "lr_media_id", info.mediaId)
            reportParam(map, "lr_pt", info.pt)
            reportParam(map, "lr_algorithm", info.lrAlgorithm)
            VideoReport.setElementParams(info.any, map)
            VideoReport.setElementReuseIdentifier(
                info.any,
                "over_rank" + '_' + info.identifier + '_' + info.position
            )
        }
    }

    /**
     * Same two keys as paymentDialogBtnReport, under buy_button. The reuse key holds only the
     * type, so type 2 gives "buy_button_2", and buttons with equal type share a key.
     */
    override fun payInterceptDialogBtnReport(info: PaymentDialogBtnInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "buy_button")
            val param = HashMap<String, Any>()
            reportParam(param, "lr_trace_id", info.traceId)
            reportParam(param, "lr_btn_type", info.type)
            VideoReport.setElementParams(info.any, param)
            VideoReport.setElementReuseIdentifier(
                info.any,
                "buy_button_" + info.type
            )
        }
    }

    /**
     * The purchase button counterpart of payInterceptDialogBtnReport. Its reuse key is
     * "purchase_button_" plus type, e.g. "purchase_button_1".
     */
    override fun paymentDialogBtnReport(info: PaymentDialogBtnInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "purchase_button")
            val param = HashMap<String, Any>()
            reportParam(param, "lr_trace_id", info.traceId)
            reportParam(param, "lr_btn_type", info.type)
            VideoReport.setElementParams(info.any, param)
            VideoReport.setElementReuseIdentifier(
                info.any,
                "purchase_button_" + info.type
            )
        }
    }

    /**
     * The element id comes from the model and is reused as the prefix of the reuse key. elementId
     * "rank", identifier "s1" and position 0 give "rank_s1_0". A null elementId would print as
     * null in the key.
     */
    override fun searchRankReport(info: SearchAutoRankReportInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, info.elementId)
            val param = HashMap<String, Any>()
            reportParam(param, "lr_last_pageid", info.lastPageId)
            reportParam(param, "lr_search_key", info.searchKey)
            reportParam(param, "lr_trace_id", info.traceId)
            reportParam(param, "lr_overall_pos", info.overallPos)
            reportParam(param, "lr_overall_src_id", info.overallSrcId)
            reportParam(param, "lr_overall_src_title", info.overallSrcTitle)
            reportParam(param, "lr_src_id", info.srcId)
            reportParam(param, "lr_src_title", info.srcTitle)
            reportParam(param, "lr_pt", info.pt)
            reportParam(param, "lr_algorithm", info.algorithm)
            reportParam(param, "lr_search_mode", info.searchMode)
            reportParam(param, "lr_tf", info.eagleTf)
            VideoReport.setElementParams(info.any, param)
            VideoReport.setElementReuseIdentifier(
                info.any,
                "${info.elementId}_${info.identifier}_${info.position}"
            )
        }
    }

    /**
     * The element id is fixed to series, and the reuse key is series_<identifier>_<position>.
     * eagleTf is sent under lr_tf.
     */
    override fun searchSeriesReport(info: SearchAutoReportInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "series")
            val param = HashMap<String, Any>()
            reportParam(param, "lr_last_pageid", info.lastPageId)
            reportParam(param, "lr_search_key", info.searchKey)
            reportParam(param, "lr_trace_id", info.traceId)
            reportParam(param, "lr_overall_pos", info.overallPos)
            reportParam(param, "lr_element_val", info.elementVal)
            reportParam(param, "lr_pt", info.pt)
            reportParam(param, "lr_algorithm", info.algorithm)
            reportParam(param, "lr_tf", info.eagleTf)
            VideoReport.setElementParams(info.any, param)
            VideoReport.setElementReuseIdentifier(
                info.any,
                "series_${info.identifier}_${info.position}"
            )
        }
    }

    /**
     * The element id comes from the model. Six optional fields follow, and there is no reuse key
     * or policy change.
     */
    override fun vipSubscribeReport(info: VipSubscribeDialogReportInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, info.elementId)
            val param = HashMap<String, Any>()
            reportParam(param, "lr_pkg_id", info.pkgId)
            reportParam(param, "lr_pkg_name", info.pkgName)
            reportParam(param, "lr_element_val", info.elementVal)
            reportParam(param, "lr_vip_ctg", info.vipCtg)
            reportParam(param, "lr_trace_id", info.traceId)
            reportParam(
                param,
                "lr_recall_vip_ctg",
                info.recallVipCtg
            )
            VideoReport.setElementParams(info.any, param)
        }
    }

    /**
     * The reuse key uses pos rather than a position field. Identifier "t" with pos 1 gives
     * "rank_tab_t_1". Ten optional keys are sent, each skipped when null.
     */
    override fun searchRecommendLabelReport(info: SearchRecommendLabelInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "rank_tab")
            val param = HashMap<String, Any>()
            reportParam(param, "lr_last_pageid", info.lastPageId)
            reportParam(param, "lr_search_key", info.searchKey)
            reportParam(param, "lr_trace_id", info.traceId)
            reportParam(param, "lr_pos", info.pos)
            reportParam(param, "lr_src_tab", info.srcTab)
            reportParam(param, "lr_src_order", info.srcOrder)
            reportParam(param, "lr_algorithm", info.algorithm)
            reportParam(param, "lr_collect_id", info.collectId)
            reportParam(param, "lr_collect_name", info.collectName)
            reportParam(param, "lr_rank_type", info.rankType)
            VideoReport.setElementParams(info.any, param)
            VideoReport.setElementReuseIdentifier(
                info.any,
                "rank_tab_${info.identifier}_${info.pos}"
            )

        }
    }

    /**
     * This shares the series element id with searchSeriesReport but sets no reuse identifier.
     * publishType goes under lr_pt and overAllPos under lr_overall_pos, sent unchanged.
     */
    override fun searchRecommendSeriesReport(info: SearchRecommendSeriesInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "series")
            val param = HashMap<String, Any>()
            reportParam(param, "lr_last_pageid", info.lastPageId)
            reportParam(param, "lr_search_key", info.searchKey)
            reportParam(param, "lr_trace_id", info.traceId)
            reportParam(param, "lr_overall_pos", info.overAllPos)
            reportParam(param, "lr_pt", info.publishType)
            reportParam(param, "lr_algorithm", info.algorithm)
            reportParam(param, "lr_search_module_type", info.searchModuleType)
            reportParam(
                param,
                "lr_search_module_type_name",
                info.searchModuleTypeName
            )
            reportParam(param, "lr_collect_id", info.collectId)
            reportParam(param, "lr_collect_name", info.collectName)
            VideoReport.setElementParams(info.any, param)

        }
    }

    /**
     * The reuse key uses pos: identifier "w" and pos 3 give "watch_all_rank_w_3". overallTraceId
     * and traceId are sent as separate keys.
     */
    override fun searchWatchAllRankReport(info: SearchWatchMoreInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "watch_all_rank")
            val param = HashMap<String, Any>()
            reportParam(param, "lr_last_pageid", info.lastPageId)
            reportParam(param, "lr_overall_traceid", info.overallTraceId)
            reportParam(param, "lr_trace_id", info.traceId)
            reportParam(param, "lr_pos", info.pos)
            reportParam(param, "lr_src_id", info.srcId)
            reportParam(param, "lr_src_title", info.srcTitle)
            reportParam(param, "lr_pt", info.pt)
            reportParam(param, "lr_algorithm", info.algorithm)
            VideoReport.setElementParams(info.any, param)
            VideoReport.setElementReuseIdentifier(
                info.any,
                "watch_all_rank" + '_' + info.identifier + '_' + info.pos
            )
        }
    }

    /**
     * params are passed to VideoReport unchanged, null values and all, with no reportParam
     * filtering. lr_pos is read from them only to build the reuse key. elementId "card", pos 2 and
     * lr_pos "3" give "card_2_3". A null pos or a missing lr_pos shows as null.
     */
    override fun elementReport(any: Any?, elementId: String, pos: Int?, params: Map<String, String?>?) {
        val lrPos = params?.get("lr_pos")
        VideoReport.setElementId(any, elementId)
        VideoReport.setElementParams(any, params)
        VideoReport.setElementReuseIdentifier(
            any,
            elementId + "_" + pos + "_" + lrPos
        )
    }

    /**
     * The element id comes from the model, with three optional search keys and no reuse
     * identifier.
     */
    override fun emptyButtonReport(info: EmptyButtonReportInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, info.elementId)
            val param = HashMap<String, Any>()
            reportParam(param, "lr_last_pageid", info.lastPageId)
            reportParam(param, "lr_search_key", info.searchKey)
            reportParam(param, "lr_algorithm", info.lrAlgorithm)
            VideoReport.setElementParams(info.any, param)
        }
    }

    /**
     * The element id comes from the model. The reuse key ends right after the identifier with an
     * underscore and carries no position, so "best" with identifier "q1" gives "best_q1_".
     */
    override fun searchRecommendBestReport(info: SearchRecommendBestInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, info.elementId)
            val param = HashMap<String, Any>()
            reportParam(param, "lr_last_pageid", info.lastPageId)
            reportParam(param, "lr_search_key", info.searchKey)
            reportParam(param, "lr_trace_id", info.traceId)
            reportParam(param, "lr_media_type", info.mediaType)
            reportParam(param, "lr_media_id", info.mediaId)
            reportParam(param, "lr_pt", info.pt)
            reportParam(param, "lr_algorithm", info.algorithm)
            reportParam(param, "lr_match_type", info.matchType)
            VideoReport.setElementParams(info.any, param)
            VideoReport.setElementReuseIdentifier(
                info.any,
                "${info.elementId}_${info.identifier}_"
            )
        }
    }

    /**
     * The reuse identifier is the model's identifier used verbatim, with no element-id prefix. It
     * is set only when non-null; otherwise no reuse call is made for this object.
     */
    override fun playButtonReport(info: PlayButtonInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "play_button")
            val map: MutableMap<String, Any?> = HashMap()
            reportParam(
                map,
                "lr_media_id", info.entityId
            )
            reportParam(
                map,
                "lr_media_type", info.entityType
            )
            reportParam(
                map,
                "lr_entity_son_id", info.chapterId
            )
            reportParam(
                map,
                "lr_radio_name",
                info.fmName
            )
            reportParam(
                map,
                "lr_radio_id",
                info.fmId
            )
            reportParam(map, "lr_pt", info.publishType)
            reportParam(map, "lr_trace_id", info.traceId)
            reportParam(map, "lr_pageid", info.pageId)
            VideoReport.setElementParams(info.any, map)
            if (info.identifier != null) {
                VideoReport.setElementReuseIdentifier(info.any, info.identifier)
            }
        }
    }

    /**
     * Sends only playStatus under lr_play_status.
     */
    override fun playAllButtomReport(info: PlayAllButtonInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "all_play_switch_button")
            val map = HashMap<String, Any>()
            reportParam(map, "lr_play_status", info.playStatus)
            VideoReport.setElementParams(info.any, map)
        }
    }

    /**
     * The son id is sent as lr_entity_son_id next to the media type and id, each skipped when
     * null.
     */
    override fun playSwitchBtnReport(info: PlaySwitchBtnInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "play_switch_button")
            val map = HashMap<String, Any>()
            reportParam(map, "lr_media_type", info.mediaType)
            reportParam(map, "lr_media_id", info.mediaId)
            reportParam(map, "lr_entity_son_id", info.sonId)
            VideoReport.setElementParams(info.any, map)
        }
    }

    /**
     * Uses the same verbatim, only-when-non-null reuse identifier as playButtonReport.
     * entranceType is sent under lr_src_id.
     */
    override fun fmStationResReport(info: FMStationResInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "radio_station_res")
            val map: MutableMap<String, Any?> = HashMap()
            reportParam(map, "lr_media_id", info.entityId)
            reportParam(map, "lr_media_type", info.entityType)
            reportParam(
                map,
                "lr_entity_son_id", info.chapterId
            )
            reportParam(map, "lr_radio_name", info.fmName)
            reportParam(map, "lr_radio_id", info.fmId)
            reportParam(map, "lr_src_id", info.entranceType)
            reportParam(map, "lr_pt", info.publishType)
            reportParam(map, "lr_trace_id", info.traceId)
            VideoReport.setElementParams(info.any, map)
            if (info.identifier != null) {
                VideoReport.setElementReuseIdentifier(info.any, info.identifier)
            }
        }
    }

    /**
     * Sends the station id, name and trace id. The reuse identifier follows the same rule as
     * fmStationResReport.
     */
    override fun fmStationCtgReport(info: FMStationCtgInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "radio_station_ctg_name")
            val map: MutableMap<String, Any?> = HashMap()
            reportParam(map, "lr_radio_id", info.fmId)
            reportParam(map, "lr_radio_name", info.fmName)
            reportParam(map, "lr_trace_id", info.traceId)
            VideoReport.setElementParams(info.any, map)
            if (info.identifier != null) {
                VideoReport.setElementReuseIdentifier(info.any, info.identifier)
            }
        }
    }

    /**
     * Both exposure policies are set to REPORT_NONE for the batch switch, and the two station keys
     * are attached.
     */
    override fun fmBatchSwitchReport(info: FMBatchSwitchInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "batch_switch_button")
            val map: MutableMap<String, Any?> = HashMap()
            reportParam(map, "lr_radio_id", info.fmId)
            reportParam(map, "lr_radio_name", info.fmName)
            VideoReport.setElementExposePolicy(info.any, ExposurePolicy.REPORT_NONE)
            VideoReport.setElementEndExposePolicy(info.any, EndExposurePolicy.REPORT_NONE)
            VideoReport.setElementParams(info.any, map)
        }
    }

    /**
     * Identifier "d" with position 1 gives the reuse key "content_download_button_d_1". Only the
     * trace id is sent.
     */
    override fun contentDownloadButtonReport(info: ContentDownloadInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "content_download_button")
            val map: MutableMap<String, Any?> = HashMap()
            reportParam(map, "lr_trace_id", info.traceId)
            VideoReport.setElementParams(info.any, map)
            VideoReport.setElementReuseIdentifier(
                info.any,
                "content_download_button" + "_" + info.identifier + "_" + info.position
            )
        }
    }

    /**
     * srcName is sent as lr_element_val, and srcId as lr_src_id.
     */
    override fun contentCategoryTabInfoReport(info: ContentCategoryTabInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "content_category_tab")
            val map: MutableMap<String, Any?> = HashMap()
            reportParam(map, "lr_element_val", info.srcName)
            reportParam(map, "lr_src_id", info.srcId)
            VideoReport.setElementParams(info.any, map)
        }
    }

    /**
     * srcTitle goes under lr_element_val, the same mapping as periodSelectBtnReport.
     */
    override fun fullSelectBtnReport(info: FullSelectBtnInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "full_new_select_button")
            val map: MutableMap<String, Any?> = HashMap()
            reportParam(map, "lr_src_id", info.srcId)
            reportParam(map, "lr_element_val", info.srcTitle)
            VideoReport.setElementParams(info.any, map)
        }
    }

    /**
     * The same two keys as fullSelectBtnReport, bound under a different element id.
     */
    override fun periodSelectBtnReport(info: PeriodSelectBtnInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "period_select_button")
            val map: MutableMap<String, Any?> = HashMap()
            reportParam(map, "lr_src_id", info.srcId)
            reportParam(map, "lr_element_val", info.srcTitle)
            VideoReport.setElementParams(info.any, map)
        }
    }

    /**
     * Three optional keys: srcName as lr_element_val, srcId and srcTitle.
     */
    override fun rankCategoryTabReport(info: RankCategoryTabInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "rank_category_tab")
            val map: MutableMap<String, Any?> = HashMap()
            reportParam(map, "lr_element_val", info.srcName)
            reportParam(map, "lr_src_id", info.srcId)
            reportParam(map, "lr_src_title", info.srcTitle)
            VideoReport.setElementParams(info.any, map)
        }
    }
    /**
     * rankId and rankName are sent as lr_element_val and lr_element_title.
     */
    override fun rankButtonReport(info: RankButtonInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "rank_button")
            val map: MutableMap<String, Any?> = HashMap()
            reportParam(map, "lr_element_val", info.rankId)
            reportParam(map, "lr_element_title", info.rankName)
            VideoReport.setElementParams(info.any, map)
        }
    }

    /**
     * Only srcId is sent.
     */
    override fun selectInterestConfirmButtonReport(info: SelectInterestConfirmButtonInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "label_setting_button")
            val map: MutableMap<String, Any?> = HashMap()
            reportParam(map, "lr_src_id", info.srcId)
            VideoReport.setElementParams(info.any, map)
        }
    }

    /**
     * The plain author overload: authorId goes under lr_element_val, plus a source title, with no
     * reuse key. The wrapped overload further down adds search fields.
     */
    override fun authorReport(info: AuthorInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "author")
            val map: MutableMap<String, Any?> = HashMap()
            reportParam(map, "lr_element_val", info.authorId)
            reportParam(map, "lr_src_title", info.srcTitle)
            VideoReport.setElementParams(info.any, map)
        }
    }

    /**
     * Sends the interest type when non-null.
     */
    override fun interestTypeReport(info: InterestSelectInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "interest_button")
            val map = HashMap<String, Any?>()
            reportParam(map, "lr_interest_type", info.interestType)
            VideoReport.setElementParams(info.any, map)
        }
    }

    /**
     * Attaches an empty map, so the element carries its id and no parameters.
     */
    override fun interestSkipReport(info: InterestSkipInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "skip_button")
            val map = HashMap<String, Any?>()
            VideoReport.setElementParams(info.any, map)
        }
    }

    /**
     * Sends check status and trace id, each skipped when null.
     */
    override fun agreeButtonReport(info: AgreeButtonInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "agree_button")
            val map = HashMap<String, Any?>()
            reportParam(map, "lr_check_status", info.checkStatus)
            reportParam(map, "lr_trace_id", info.traceId)
            VideoReport.setElementParams(info.any, map)
        }
    }

    /**
     * Fires an imp event for the object right away with null parameters. No element id or map is
     * set in this method.
     */
    override fun popWindowElementManualReport(info: PopWindowElementInfo?) {
        info?.let { VideoReport.reportEvent("imp", info.any, null) }
    }

    /**
     * Unguarded: a null info tags a null object. The Any? map stores moduleId and moduleName even
     * when they are null.
     */
    override fun refreshBtnReport(info: RefreshBtnInfo?) {
        VideoReport.setElementId(info?.any, "resource_switch_button")
        val param = java.util.HashMap<String, Any?>()
        param["lr_src_id"] = info?.moduleId
        param["lr_src_title"] = info?.moduleName
        VideoReport.setElementParams(info?.any, param)
    }

    /**
     * Same two entries as refreshBtnReport under a different element id, with the map presized to
     * two entries.
     */
    override fun refreshBtnVideoReport(info: RefreshBtnInfo?) {
        VideoReport.setElementId(info?.any, "short_video_switch_button")
        val param = java.util.HashMap<String, Any?>(2)
        param["lr_src_id"] = info?.moduleId
        param["lr_src_title"] = info?.moduleName
        VideoReport.setElementParams(info?.any, param)
    }

    /**
     * Four optional keys; moduleType goes under lr_model_type.
     */
    override fun moreBtnReport(info: MoreBtnReportInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "resource_more_button")
            val param = java.util.HashMap<String, Any>()
            reportParam(param, "lr_src_id", info.moduleId)
            reportParam(param, "lr_src_title", info.moduleName)
            reportParam(param, "lr_model_type", info.moduleType)
            reportParam(param, "lr_pt", info.pt)
            VideoReport.setElementParams(info.any, param)
        }
    }

    /**
     * Same four keys as moreBtnReport under a different element id, plus lr_trace_id when traceId
     * is non-null.
     */
    override fun moreBtnVideoReport(info: MoreBtnReportInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "short_video_more_button")
            val param = java.util.HashMap<String, Any>()
            reportParam(param, "lr_src_id", info.moduleId)
            reportParam(param, "lr_src_title", info.moduleName)
            reportParam(param, "lr_model_type", info.moduleType)
            reportParam(param, "lr_pt", info.pt)
            if (info.traceId != null) {
                reportParam(param, "lr_trace_id", info.traceId)
            }
            VideoReport.setElementParams(info.any, param)
        }
    }

    /**
     * Work happens only when both info and its any are non-null, and the id is then always set.
     * Parameters are attached only when srcId is non-null. srcId goes through toInt and then
     * toString, so a value that converts to 7 is sent as the string "7".
     */
    override fun freeModeDialogCoverReport(info: FreeModeDialogCoverReportInfo?) {
        info?.let {
            val any = info.any
            if (any != null) {
                VideoReport.setElementId(any, "cover_source")
                info.srcId?.let { srcId ->
                    val map: MutableMap<String, Any?> = HashMap()
                    reportParam(map, "lr_src_id", srcId.toInt().toString())
                    VideoReport.setElementParams(any, map)
                }
            }
        }
    }

    /**
     * Sets only the element id, with no parameters or policies.
     */
    override fun freeCountDownReport(info: FreeModeCountdownInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "free_count_down")
        }
    }

    /**
     * scrId is sent under lr_src_id.
     */
    override fun freeModeEntranceReport(info: FreeModeEntranceInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "free_mode_entrance")
            val map = HashMap<String, Any>()
            reportParam(map, "lr_src_id", info.scrId)
            VideoReport.setElementParams(info.any, map)
        }
    }

    /**
     * Sends the model's time under lr_music_time.
     */
    override fun musicLyricChangeTimeReport(info: MusicLyricChangeTimeReportInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "change_duration")
            val param = HashMap<String, Any>()
            reportParam(param, "lr_music_time", info.time)
            VideoReport.setElementParams(info.any, param)
        }
    }

    /**
     * Several keys are sent only under conditions, so the final map depends on which model fields
     * are filled. isAudioResource only matters when the model has no elementId, and
     * clickReportOnly comes from the caller rather than the model.
     */
    override fun musicRadioResourceReport(
        info: MusicRadioReportInfo?,
        isAudioResource: Boolean,
        clickReportOnly: Boolean
    ): IElementEventReport.ResultOpt? {
        info?.let {
            // A null or empty elementId falls back to audio_resource when isAudioResource is true,
            // and music_tab otherwise. Any other elementId is used as given.
            if (info.elementId.isNullOrEmpty()) {
                VideoReport.setElementId(
                    info.any,
                    if (isAudioResource) "audio_resource" else "music_tab"
                )
            } else {
                VideoReport.setElementId(info.any, info.elementId)
            }
            val param: MutableMap<String, Any?> = HashMap()
            // mediaType is sent only when it is non-null and its toInt value is above 0, and the
            // converted Int is what goes into the map. A value that converts to 0 leaves the key
            // out.
            if (null != info.mediaType && info.mediaType!!.toInt() > 0) {
                reportParam(
                    param,
                    "lr_media_type",
                    info.mediaType!!.toInt()
                )
            }
            // The category id and name travel as a pair: both are sent only when both are
            // non-empty. If either is missing, must_ctgMediaId and must_ctgMediaName can still
            // force their key independently, with 0 for the id and an empty string for the name.
            if (!info.ctgMediaId.isNullOrEmpty() && !info.ctgMediaName.isNullOrEmpty()) {
                reportParam(
                    param,
                    "lr_radio_ctg_id",
                    info.ctgMediaId
                )
                reportParam(
                    param,
                    "lr_radio_ctg_name",
                    info.ctgMediaName
                )
            } else {
                if (info.must_ctgMediaId) {
                    reportParam(param, "lr_radio_ctg_id", 0)
                }
                if (info.must_ctgMediaName) {
                    reportParam(param, "lr_radio_ctg_name", "")
                }
            }

            // mediaId and mediaName are also paired but have no fallback, so one empty value drops
            // both keys.
            if (!info.mediaId.isNullOrEmpty() && !info.mediaName.isNullOrEmpty()) {
                reportParam(
                    param, "lr_media_id",
                    info.mediaId
                )
                reportParam(
                    param,
                    "lr_media_name", info.mediaName
                )
            }

            // Title and station fields count as absent when empty. collectStatus, likeStatus and
            // srcId below are checked only for null. likeStatus is sent under lr_like_type.
            if (!info.srcTitle.isNullOrEmpty()) {
                reportParam(param, "lr_src_title", info.srcTitle)
            }

            info.collectStatus?.let {
                reportParam(
                    param,
                    "lr_collect_status", info.collectStatus
                )
            }

            info.likeStatus?.let {
                reportParam(param, "lr_like_type", info.likeStatus)
            }

            if (!info.stationId.isNullOrEmpty()) {
                reportParam(param, "lr_station_id", info.stationId)
            }

            if (!info.stationName.isNullOrEmpty()) {
                reportParam(param, "lr_station_name", info.stationName)
            }
            // srcId is converted with toInt before it is stored under lr_src_id.
            if (null != info.srcId) {
                reportParam(
                    param,
                    "lr_src_id", info.srcId!!.toInt()
                )
            }
            // clickReportOnly is an argument here, not a model field. True sets both exposure
            // policies to REPORT_NONE, and false leaves them alone.
            if (clickReportOnly) {
                VideoReport.setElementExposePolicy(info.any, ExposurePolicy.REPORT_NONE)
                VideoReport.setElementEndExposePolicy(info.any, EndExposurePolicy.REPORT_NONE)
            }
            // The trace id is added last through reportParam, so a null traceId simply adds
            // nothing.
            reportParam(param, "lr_trace_id", info.traceId)
            VideoReport.setElementParams(info.any, param)
            // The reuse key always uses the audio_resource prefix, even when the element id is
            // music_tab or a custom id. Identifier "r5" gives "audio_resource_r5", and a null
            // identifier sets no reuse key.
            info.identifier?.let {
                VideoReport.setElementReuseIdentifier(
                    info.any,
                    "audio_resource" + "_" + it
                )
            }

            // The lambda reads info.dynamicParams each time it runs, so it returns the property's
            // value at that moment rather than one captured now. It is registered only when the
            // property is non-null at this call.
            info.dynamicParams?.let {
                VideoReport.setElementDynamicParams(info.any) { info.dynamicParams }
            }

            // The returned handle sets the click and expose policies on info.any. When info is
            // null no handle is made and null is returned.
            return MusicRadioResultOpt(info, this)
        }
        // Reached only for a null info, because the return inside let leaves the whole function.
        return null
    }

    /**
     * The element id comes from the model. The Any? map stores groupId, traceId and publishType
     * even when null. The reuse key is elementId_groupId, e.g. "menu_4".
     */
    override fun mineGroupMenuReport(info: MineMenuGroupInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, info.elementId)
            val param = HashMap<String, Any?>()
            param["lr_element_val"] = info.groupId
            param["lr_trace_id"] = info.traceId
            param["lr_pt"] = info.publishType
            VideoReport.setElementParams(info.any, param)
            VideoReport.setElementReuseIdentifier(info.any, "${info.elementId}_${info.groupId}")
        }
    }

    /**
     * Uses getAnnouncerReportParam with no extra params, so only the model's own fields are sent.
     * Positions there are made one-based.
     */
    override fun announcerReport(info: AnnouncerReportInfo?) {
        info?.let {
            VideoReport.setElementId(it.any, "announcer")
            val param = getAnnouncerReportParam(info)
            VideoReport.setElementParams(it.any, param)
            VideoReport.setElementReuseIdentifier(
                info.any, "announcer"
                        + '_' + info.identifier + '_' + info.position
            )
        }
    }

    /**
     * Sends entityId and entityType as the media id and type.
     */
    override fun singleBuyButtonReport(info: SingleBuyButtonInfo?) {
        info?.let {
            VideoReport.setElementId(it.any,"single_buy_entrance")
            val param = HashMap<String, Any>()
            reportParam(param, "lr_media_id", info.entityId)
            reportParam(param, "lr_media_type", info.entityType)
            VideoReport.setElementParams(it.any,param)
        }
    }

    /**
     * Sets only the element id on the given object, with no null check.
     */
    override fun singlePayReport(any: Any?) {
        VideoReport.setElementId(any,"single_pay")
    }

    /**
     * produceName is sent as lr_vip_ctg and productId as lr_pkg_id. The eight keys are each
     * skipped when null.
     */
    override fun buyVipReport(info: BuyVipInfo?) {
        info?.let {
            VideoReport.setElementId(it.any, "buy_vip_button")
            val param = HashMap<String, Any>()
            reportParam(param, "lr_trace_id", info.traceId)
            reportParam(param, "lr_element_val", info.elementVal)
            reportParam(param, "lr_src_id", info.srcId)
            reportParam(param, "lr_vip_ctg", info.produceName)
            reportParam(param, "lr_recall_vip_ctg", info.recallVipCtg)
            reportParam(param, "lr_media_type", info.mediaType)
            reportParam(param, "lr_media_id", info.mediaId)
            reportParam(param, "lr_pkg_id", info.productId)
            VideoReport.setElementParams(it.any, param)
        }
    }

    /**
     * Unguarded: the sign status is stored even when null, and both exposure policies are set to
     * REPORT_NONE.
     */
    override fun signBtnReport(info: SignBtnInfo?) {
        VideoReport.setElementId(info?.any, "sign_in_button")
        val param = HashMap<String, Any?>(1)
        param["lr_sign_in_status"] = info?.signStatus
        VideoReport.setElementExposePolicy(info?.any, ExposurePolicy.REPORT_NONE)
        VideoReport.setElementEndExposePolicy(info?.any, EndExposurePolicy.REPORT_NONE)
        VideoReport.setElementParams(info?.any, param)
    }

    /**
     * The reuse key joins traceId, productId, produceName and subsidyType. For example
     * "vip_ctg_t1_p9_gold_2" for traceId t1, productId p9, produceName gold and subsidyType 2. It
     * is set before the params in this method.
     */
    override fun vipCtgReport(info: VipCtgInfo?) {
        info?.let {
            VideoReport.setElementId(it.any, "vip_ctg")
            val param = HashMap<String, Any>()
            reportParam(param, "lr_vip_ctg", info.produceName)
            reportParam(param, "lr_trace_id", info.traceId)
            reportParam(param, "lr_recall_vip_ctg", info.recallVipCtg)
            reportParam(param, "lr_media_type", info.mediaType)
            reportParam(param, "lr_media_id", info.mediaId)
            reportParam(param, "lr_pkg_id", info.productId)
            reportParam(param, "lr_element_val", info.elementVal)
            reportParam(param, "lr_subsidy_type", info.subsidyType)
            VideoReport.setElementReuseIdentifier(
                it.any, "vip_ctg"
                        + "_" + info.traceId + "_" + info.productId + "_" + info.produceName + "_" + info.subsidyType
            )
            VideoReport.setElementParams(it.any, param)
        }
    }

    /**
     * The reuse key depends only on traceId, so two union items with the same trace id share it.
     */
    override fun unionVipCtgReport(info: UnionVipCtgInfo?) {
        info?.let {
            VideoReport.setElementId(it.any, "union_vip_ctg")
            val param = HashMap<String, Any>()
            reportParam(param, "lr_union_vip_ctg", info.unionVipCtg)
            reportParam(param, "lr_trace_id", info.traceId)
            VideoReport.setElementReuseIdentifier(
                it.any, "union_vip_ctg_" + info.traceId)
            VideoReport.setElementParams(it.any, param)
        }
    }

    /**
     * Sends only elementVal.
     */
    override fun vipReceiveTicketReport(info: VipReceiveTicketInfo?) {
        info?.let {
            VideoReport.setElementId(
                it.any, "vip_receive_ticket"
            )
            val param = HashMap<String, Any>()
            reportParam(param, "lr_element_val", info.elementVal)
            VideoReport.setElementParams(it.any, param)
        }
    }

    /**
     * Sends media id, media type and trace id.
     */
    override fun ticketAchieveEntranceReport(info: TicketAchieveEntranceInfo?) {
        info?.let {
            VideoReport.setElementId(
                it.any, "ticket_achieve_entrance"
            )
            val param = HashMap<String, Any>()
            reportParam(param, "lr_media_id", info.mediaId)
            reportParam(param, "lr_media_type", info.mediaType)
            reportParam(param, "lr_trace_id", info.traceId)
            VideoReport.setElementParams(it.any, param)
        }
    }
    /**
     * Four ticket keys, each skipped when null.
     */
    override fun ticketAchieveBtnReport(info: TicketAchieveBtnInfo?) {
        info?.let {
            VideoReport.setElementId(it.any,"ticket_achieve_button")
            val param = HashMap<String, Any>()
            reportParam(param, "lr_trace_id", info.traceId)
            reportParam(param, "lr_ticket_type", info.ticketType)
            reportParam(param, "lr_ticket_range", info.ticketRange)
            reportParam(param, "lr_ticket_value", info.ticketValue)
            VideoReport.setElementParams(it.any,param)
        }
    }

    /**
     * Uses getFolderReportParam with no extras. The reuse key is
     * collection_folder_<identifier>_<position> with the zero-based position.
     */
    override fun listenFolderReport(info: ListenFolderReportInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "collection_folder")
            val param = getFolderReportParam(info)
            VideoReport.setElementParams(info.any, param)
            VideoReport.setElementReuseIdentifier(
                info.any, "collection_folder"
                        + '_' + info.identifier + '_' + info.position
            )
        }
    }

    /**
     * Only the wrapped info decides whether anything is reported. The extra params are read first
     * and may be null without stopping the report.
     */
    override fun chapterSoundReport(info: ResSearchReportInfoWrap<ResChapterReportInfo>?) {
        val t = info?.info
        val params = info?.params
        t?.let {
            VideoReport.setElementId(it.any, "chapter_sound")
            val param = HashMap<String, Any>()
            reportParam(param,"lr_last_pageid",t.lastPageId)
            reportParam(param, "lr_search_key", t.searchKey)
            reportParam(param, "lr_trace_id", t.traceId)
            // position is sent unchanged here, whereas the shared builders add 1. Position 0
            // therefore sends lr_pos 0 in this method.
            reportParam(param, "lr_pos", t.position)
            reportParam(param, "lr_overall_pos", t.overAllPos)
            reportParam(param, "lr_media_type", t.mediaType)
            reportParam(param, "lr_media_id", t.mediaId)
            reportParam(
                param,
                "lr_audio_content_id", t.audioContentId
            )
            reportParam(param, "lr_pt", t.pt)
            reportParam(param, "lr_algorithm", t.lrAlgorithm)
            // Caller extras are merged after the fixed keys. An extra whose key is already set,
            // e.g. lr_pt, replaces the model's value. Entries with an empty key or a null value
            // are skipped.
            if (null != params) {
                for ((key, value) in params.entries) {
                    if (key.isNotEmpty() && null != value) {
                        reportParam(param, key, value)
                    }
                }
            }
            VideoReport.setElementParams(it.any, param)
            VideoReport.setElementReuseIdentifier(
                it.any,
                "chapter_sound" + '_' + t.identifier + '_' + t.position
            )
        }
    }

    /**
     * The wrapped, search-side collect report. It shares the collect_button id with the two other
     * collectReport overloads, and it alone adds search keys and a reuse key.
     */
    override fun collectReport(info: ResSearchReportInfoWrap<SearchCollectInfo>?) {
        val t = info?.info
        val params = info?.params
        t?.let {
            VideoReport.setElementId(it.any, "collect_button")
            val param = HashMap<String, Any>()
            reportParam(param, "lr_last_pageid", t.lastPageId)
            reportParam(param, "lr_search_key", t.searchKey)
            reportParam(param, "lr_pt", t.pt)
            reportParam(
                param,
                "lr_algorithm", t.lrAlgorithm
            )
            reportParam(param, "lr_collect_id", t.id)
            reportParam(
                param,
                "lr_collect_name", t.name
            )
            reportParam(
                param,
                "lr_src_id", t.srcId
            )
            reportParam(
                param,
                "lr_src_name", t.srcName
            )
            reportParam(
                param,
                "lr_collect_status", t.collectStatus
            )
            // Same merge rule as chapterSoundReport: non-empty keys with non-null values, written
            // last so they win.
            if (null != params) {
                for ((key, value) in params.entries) {
                    if (key.isNotEmpty() && null != value) {
                        reportParam(param, key, value)
                    }
                }
            }
            VideoReport.setElementParams(it.any, param)
            VideoReport.setElementReuseIdentifier(
                it.any,
                "collect_button" + '_' + t.identifier + '_' + t.position
            )
        }
    }

    /**
     * The author-side collect overload: four optional keys and no reuse key.
     */
    override fun collectReport(info: CollectButtonInfo?) {
        info?.let {
            VideoReport.setElementId(it.any, "collect_button")
            val param = HashMap<String, Any>()
            reportParam(param, "lr_author", info.author)
            reportParam(param, "lr_author_id", info.authorId)
            reportParam(param, "lr_element_val", info.elementVal)
            reportParam(param, "lr_collect_status", info.collectStatus)
            VideoReport.setElementParams(it.any, param)
        }
    }

    /**
     * Unguarded. lr_media_type is 1 only when entityType equals 2, and 0 for any other value or a
     * null info, so entityType 3 sends 0. Only the trace id goes through reportParam, so it alone
     * is left out instead of stored as null.
     */
    override fun collectReport(info: CollectInfo?) {
        VideoReport.setElementId(info?.any, "collect_button")
        val param = HashMap<String, Any?>(3)
        param["lr_media_id"] = info?.id
        param["lr_collect_status"] = info?.collectStatus
        param["lr_media_type"] = if (info != null && info.entityType == 2) 1 else 0
        reportParam(param, "lr_trace_id", info?.traceId)
        VideoReport.setElementParams(info?.any, param)
    }

    /**
     * Same entityType mapping as collectReport(CollectInfo), under comment_box, and also
     * unguarded.
     */
    override fun commentBoxReport(info: CommentBoxReportInfo?) {
        VideoReport.setElementId(info?.any, "comment_box")
        val param = HashMap<String, Any?>(2)
        param["lr_media_id"] = info?.id
        param["lr_media_type"] = if (info != null && info.entityType == 2) 1 else 0
        VideoReport.setElementParams(info?.any, param)
    }

    /**
     * Same two entries and mapping as commentBoxReport, under comment_button.
     */
    override fun commentReport(info: CommentInfo?) {
        VideoReport.setElementId(info?.any, "comment_button")
        val param = HashMap<String, Any?>(2)
        param["lr_media_id"] = info?.id
        param["lr_media_type"] = if (info != null && info.entityType == 2) 1 else 0
        VideoReport.setElementParams(info?.any, param)
    }

    /**
     * Same two entries and mapping, under reward_button.
     */
    override fun rewardReport(info: RewardInfo?) {
        VideoReport.setElementId(info?.any, "reward_button")
        val param = HashMap<String, Any?>(2)
        param["lr_media_id"] = info?.id
        param["lr_media_type"] = if (info != null && info.entityType == 2) 1 else 0
        VideoReport.setElementParams(info?.any, param)
    }

    /**
     * Nothing happens without eventId, which becomes the element id. The map is attached only when
     * traceId is non-null, so an event without a trace id gets no setElementParams call.
     */
    override fun dialogActionReport(info: DialogActionInfo?) {
        info?.let {
            val eventId = info.eventId
            if (eventId != null) {
                VideoReport.setElementId(info.any, eventId)
                val traceId = info.traceId
                if (traceId != null) {
                    val param = HashMap<String, Any>()
                    reportParam(param, "lr_trace_id", traceId)
                    VideoReport.setElementParams(info.any, param)
                }
            }
        }
    }

    /**
     * eventId is required here too, but unlike dialogActionReport the map is always attached. It
     * may be empty when all three fields are null.
     */
    override fun resRemindDialogActionReport(info: ResRemindDialogActionInfo?) {
        info?.let {
            val eventId = info.eventId
            if (eventId != null) {
                VideoReport.setElementId(info.any, eventId)
                val param = HashMap<String, Any>()
                reportParam(param, "lr_keep_remind", info.keepRemind)
                reportParam(param, "lr_media_type", info.mediaType)
                reportParam(param, "lr_media_id", info.mediaId)
                VideoReport.setElementParams(info.any, param)
            }
        }
    }

    /**
     * Sends only the trace id.
     */
    override fun downloadButtonReport(info: DownloadButtonInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "download_button")
            val param = HashMap<String, Any>()
            reportParam(param, "lr_trace_id", info.traceId)
            VideoReport.setElementParams(info.any, param)
        }
    }

    /**
     * Unguarded. elementVal is stored even when null, and both exposure policies are set to
     * REPORT_NONE.
     */
    override fun dynamicEntranceReport(info: DynamicEntranceInfo?) {
        VideoReport.setElementId(info?.any, "dynamic_entrance")
        val param = HashMap<String, Any?>(1)
        param["lr_element_val"] = info?.elementVal
        VideoReport.setElementExposePolicy(info?.any, ExposurePolicy.REPORT_NONE)
        VideoReport.setElementEndExposePolicy(info?.any, EndExposurePolicy.REPORT_NONE)
        VideoReport.setElementParams(info?.any, param)
    }

    /**
     * isNewChannel is sent as 1 or 0. LinkedHashMap keeps nav id, title and flag in that order.
     */
    override fun homeTabClickReport(info: HomeTabClickInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "channel_tab")
            val map = LinkedHashMap<String, Any>()
            reportParam(map, "lr_nav_id", info.id)
            reportParam(map, "lr_nav_title", info.title)
            reportParam(map, "lr_is_new_channel", if (info.isNewChannel) 1 else 0)
            VideoReport.setElementParams(info.any, map)
            // The reuse key starts with the object's hash code. Hash 55, id 3, title "News" and
            // isNewChannel true give "55_channel_tab_3_News_true".
            VideoReport.setElementReuseIdentifier(
                info.any,
                "" + info.any?.hashCode()?.toString() + "_channel_tab_" + info.id +
                        '_' + info.title + '_' + info.isNewChannel
            )
            // As in mediaAiReportInfo, report-before-click is enabled only after the other setup
            // is done.
            VideoReport.setElementReportBeforeClick(info.any, true)
        }
    }

    /**
     * The element id is always rank_folder. The model's elementId is sent as the lr_element_title
     * value instead.
     */
    override fun labelRankTabChangeReport(info: NoArgumentsInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "rank_folder")
            val param = HashMap<String, Any>()
            reportParam(param, "lr_element_title", info.elementId)
            VideoReport.setElementParams(info.any, param)
        }
    }

    /**
     * id and mediaType are written directly, so nulls stay as entries. Identifier "l" with
     * position 2 gives "share_button_l_2".
     */
    override fun listShareReport(info: ListShareInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "share_button")
            val param = HashMap<String, Any?>(2)
            param["lr_media_id"] = info.id
            param["lr_media_type"] = info.mediaType
            VideoReport.setElementParams(info.any, param)
            VideoReport.setElementReuseIdentifier(
                info.any,
                "share_button_" + info.identifier + "_" + info.position
            )
        }
    }

    /**
     * Sends elementVal only.
     */
    override fun menuBarReport(info: MenuBarInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "menu_bar")
            val param = HashMap<String, Any>()
            reportParam(param, "lr_element_val", info.elementVal)
            VideoReport.setElementParams(info.any, param)
        }
    }

    /**
     * Three optional keys: trace id, element value and source id.
     */
    override fun renewContinueBtnInfoReport(info: RenewContinueBtnInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "renew_continue_button")
            val param = HashMap<String, Any>()
            reportParam(param, "lr_trace_id", info.traceId)
            reportParam(param, "lr_element_val", info.elementVal)
            reportParam(param, "lr_src_id", info.srcId)
            VideoReport.setElementParams(info.any, param)
        }
    }

    /**
     * Four optional comment keys, each skipped when null.
     */
    override fun sendButtonReport(info: SendButtonInfo?) {
        info?.let {
            VideoReport.setElementId(info.any, "send_button")
            val param = HashMap<String, Any>()
            reportParam(param, "lr_moment_time", info.momentTime)
            reportParam(param, "lr_comment_score", info.commentScore)
            reportParam(param, "lr_comment_id", info.commentId)
            reportParam(param, "lr_trace_id", info.traceId)
            VideoReport.setElementParams(info.any, param)
        }
    }

    /**
     * After the six fixed keys, wrapParams entries are copied in directly. A non-empty key with a
     * non-null value overwrites any fixed key of the same name.
     */
    override fun searchWatchMoreButtonReport(info: SearchWatchMoreButtonInfo?) {
        info?.let {
            VideoReport.setElementId(it.any, "watch_more_button")
            val param = java.util.HashMap<String, Any>()
            reportParam(param, "lr_last_pageid", info.lastPageId)
            reportParam(param, "lr_search_key", info.searchKey)
            reportParam(param, "lr_algorithm", info.algorithm)
            reportParam(param, "lr_collect_id", info.collectId)
            reportParam(param, "lr_collect_name", info.collectName)
            reportParam(param, "lr_src_content", info.srcContent)
            val params = info.wrapParams
            params?.let { map ->
                for ((key, value) in map) {
                    if (key.isNotEmpty() && null != value) {
                        param[key] = value
                    }
                }
            }
            VideoReport.setElementParams(it.any, param)
        }
    }

    /**
     * An overload with the same element id as the one above but fed from SearchWatchMoreInfo. It
     * adds a pos-based reuse key, e.g. "watch_more_button_i_0".
     */
    override fun searchWatchMoreButtonReport(info: SearchWatchMoreInfo?) {
        info?.let {
            VideoReport.setElementId(it.any, "watch_more_button")
            val param = HashMap<String, Any>()
            reportParam(param, "lr_last_pageid", info.lastPageId)
            reportParam(param, "lr_overall_traceid", info.overallTraceId)
            reportParam(param, "lr_trace_id", info.traceId)
            reportParam(param, "lr_pos", info.pos)
            reportParam(param, "lr_src_id", info.srcId)
            reportParam(param, "lr_src_title", info.srcTitle)
            reportParam(param, "lr_pt", info.pt)
            reportParam(param, "lr_algorithm", info.algorithm)
            VideoReport.setElementParams(it.any, param)
            VideoReport.setElementReuseIdentifier(
                it.any,
                "watch_more_button_" + info.identifier + "_" + info.pos
            )
        }
    }

    /**
     * The Any? map stores srcTitle even when null.
     */
    override fun moreFolderReport(info: MoreFolderInfo?) {
        info?.let {
            VideoReport.setElementId(it.any, "more_folder")
            val param = java.util.HashMap<String, Any?>(1)
            param["lr_src_title"] = info.srcTitle
            VideoReport.setElementParams(it.any, param)
        }
    }

    /**
     * Two search keys and no reuse identifier.
     */
    override fun filterButtonReport(filterInfo: FilterButtonReportInfo?) {
        filterInfo?.let {
            VideoReport.setElementId(filterInfo.any,"filter_button")
            val param = HashMap<String, Any>()
            reportParam(param, "lr_last_pageid", filterInfo.lastPageId)
            reportParam(param, "lr_search_key", filterInfo.searchKey)
            VideoReport.setElementParams(filterInfo.any,param)
        }
    }

    /**
     * The reuse key is sort_tab_<identifier>_<position>, e.g. "sort_tab_f_1".
     */
    override fun sortFilterReport(filterInfo: FilterSortTabReportInfo?) {
        filterInfo?.let {
            VideoReport.setElementId(it.any,"sort_tab")
            val param = HashMap<String, Any>()
            reportParam(param, "lr_last_pageid", filterInfo.lastPageId)
            reportParam(param, "lr_search_key", filterInfo.searchKey)
            reportParam(param, "lr_trace_id", filterInfo.traceId)
            reportParam(param, "lr_src_id", filterInfo.srcId)
            reportParam(param, "lr_src_title", filterInfo.srcTitle)
            VideoReport.setElementParams(it.any,param)
            VideoReport.setElementReuseIdentifier(it.any,"sort_tab" + '_' + filterInfo.identifier + '_' + filterInfo.position)
        }
    }

    /**
     * Seven optional sort and filter keys. The reuse key is
     * manual_select_sort_<identifier>_<position>.
     */
    override fun manualFilterReport(filterInfo: FilterManualTabReportInfo?) {
        filterInfo?.let{
            VideoReport.setElementId(it.any,"manual_select_sort")
            val param = HashMap<String, Any>()
            reportParam(param, "lr_last_pageid", filterInfo.lastPageId)
            reportParam(param, "lr_search_key", filterInfo.searchKey)
            reportParam(param, "lr_trace_id", filterInfo.traceId)
            reportParam(param, "lr_sort_title", filterInfo.sortTitle)
            reportParam(param, "lr_sort_type", filterInfo.sortType)
            reportParam(param, "lr_sub_filter_title", filterInfo.subFilterTitle)
            reportParam(param, "lr_sub_filter_type", filterInfo.subFilterType)
            VideoReport.setElementParams(it.any,param)
            VideoReport.setElementReuseIdentifier(it.any,"manual_select_sort" + '_' + filterInfo.identifier + '_' + filterInfo.position)
        }
    }

    /**
     * Here identifier is a Boolean flag, not part of a key.
     */
    override fun vipEntranceReport(vipEntranceInfo: VipEntranceInfo?) {
        vipEntranceInfo?.let {
            VideoReport.setElementId(vipEntranceInfo.any,"vip_entrance")
            val param = HashMap<String, Any>()
            reportParam(param, "lr_trace_id", vipEntranceInfo.traceId)
            reportParam(param, "lr_src_id", vipEntranceInfo.srcId)
            reportParam(param, "lr_media_id", vipEntranceInfo.mediaId)
            reportParam(param, "lr_media_type", vipEntranceInfo.mediaType)
            reportParam(param, "lr_src_type", vipEntranceInfo.srcType)
            // When the flag is true the reuse key is vip_entrance_<traceId>, e.g.
            // "vip_entrance_t7". When it is false no reuse key is set.
            if (vipEntranceInfo.identifier){
                VideoReport.setElementReuseIdentifier(vipEntranceInfo.any,"vip_entrance" + "_" + vipEntranceInfo.traceId)
            }
            VideoReport.setElementParams(vipEntranceInfo.any,param)
        }
    }

    /**
     * Follows the chapterSoundReport pattern. position is sent unchanged, and caller extras are
     * merged last.
     */
    override fun jumpToReport(info: ResSearchReportInfoWrap<JumpToReportInfo>?) {
        val reportInfo = info?.info
        val params = info?.params
        reportInfo?.let {
            VideoReport.setElementId(it.any, "jump_to")
            val param = HashMap<String, Any>()
            reportParam(param, "lr_last_pageid", reportInfo.lastPageId)
            reportParam(param, "lr_search_key", reportInfo.searchKey)
            reportParam(param, "lr_trace_id", reportInfo.traceId)
            reportParam(param, "lr_pos", reportInfo.position)
            reportParam(param, "lr_overall_pos", reportInfo.overAllPos)
            reportParam(param, "lr_media_type", reportInfo.mediaType)
            reportParam(param, "lr_media_id", reportInfo.mediaId)
            reportParam(param, "lr_pt", reportInfo.pt)
            reportParam(param, "lr_src_title", reportInfo.srcTitle)
            reportParam(param, "lr_algorithm", reportInfo.lrAlgorithm)
            // Extras with non-empty keys and non-null values overwrite fixed keys of the same
            // name.
            if (null != params) {
                for ((key, value) in params.entries) {
                    if (key.isNotEmpty() && null != value) {
                        reportParam(param, key, value)
                    }
                }
            }
            VideoReport.setElementParams(it.any, param)
            VideoReport.setElementReuseIdentifier(
                it.any,
                "jump_to" + "_" + reportInfo.identifier + '_' + reportInfo.position
            )
        }
    }

    /**
     * Uses getResReportParam with the wrapper's extras, so positions become one-based and extras
     * override fixed keys. The reuse key still uses the zero-based position.
     */
    override fun resReportNew(info: ResReportInfoWrap?) {
        val t = info?.info
        val params = info?.params
        t?.let {
            VideoReport.setElementId(it.any, "audio_resource")
            val param = getResReportParam(t,params)
            VideoReport.setElementParams(it.any, param)
            VideoReport.setElementReuseIdentifier(
                it.any,
                "audio_resource" + '_' + t.identifier + '_' + t.position
            )
        }
    }

    /**
     * Delegates to the two-argument overload with the audio_resource element id.
     */
    override fun resReport(info: ResReportInfo?) {
        resReport(info, "audio_resource")
    }

    /**
     * Search-side author overload. Unlike the shared builders, pos and overallPos are sent
     * unchanged, and the reuse key uses pos, e.g. "author_a_0".
     */
    override fun authorReport(info: ResSearchReportInfoWrap<AuthorInfo>?) {
        val t = info?.info
        val params = info?.params
        t?.let {
            VideoReport.setElementId(it.any, "author")
            val param = HashMap<String, Any>()
            reportParam(param, "lr_last_pageid", t.lastPageId)
            reportParam(param, "lr_search_key", t.searchKey)
            reportParam(param, "lr_trace_id", t.traceId)
            reportParam(param, "lr_pos", t.pos)
            reportParam(param, "lr_overall_pos", t.overallPos)
            reportParam(param, "lr_element_val", t.authorId)
            reportParam(param, "lr_src_order", t.srcOrder)
            reportParam(param, "lr_pt", t.pt)
            reportParam(param, "lr_algorithm", t.algorithm)
            reportParam(param, "lr_tf", t.eagleTf)
            // Caller extras are merged last with the same non-empty-key, non-null-value rule.
            if (null != params) {
                for ((key, value) in params.entries) {
                    if (key.isNotEmpty() && null != value) {
                        reportParam(param, key, value)
                    }
                }
            }
            VideoReport.setElementParams(it.any, param)
            VideoReport.setElementReuseIdentifier(
                it.any,
                "author" + '_' + t.identifier + '_' + t.pos
            )
        }
    }

    /**
     * Same builder as the plain announcerReport, now with the wrapper's extras merged in.
     */
    override fun announcerReport(info: ResSearchReportInfoWrap<AnnouncerReportInfo>?) {
        val reportInfo = info?.info
        val params = info?.params
        reportInfo?.let {
            VideoReport.setElementId(reportInfo.any, "announcer")
            val param = getAnnouncerReportParam(reportInfo, params)
            VideoReport.setElementParams(reportInfo.any, param)
            VideoReport.setElementReuseIdentifier(
                reportInfo.any, "announcer"
                        + '_' + reportInfo.identifier + '_' + reportInfo.position
            )
        }
    }

    /**
     * Folder counterpart of the wrapped announcer report, built by getFolderReportParam with the
     * extras.
     */
    override fun listenFolderReport(info: ResSearchReportInfoWrap<ListenFolderReportInfo>?) {
        val reportInfo = info?.info
        val params = info?.params
        reportInfo?.let {
            VideoReport.setElementId(reportInfo.any, "collection_folder")
            val param = getFolderReportParam(reportInfo, params)
            VideoReport.setElementParams(reportInfo.any, param)
            VideoReport.setElementReuseIdentifier(
                reportInfo.any, "collection_folder"
                        + '_' + reportInfo.identifier + '_' + reportInfo.position
            )
        }
    }

    /**
     * The reuse key is follow_announcer_button_<identifier>, set only when identifier is non-null.
     */
    override fun followAnnouncerReport(info: FollowAnnouncerInfo?) {
        info?.let {
            VideoReport.setElementId(it.any, "follow_announcer_button")
            val param = HashMap<String, Any>()
            reportParam(param, "lr_follow_status", info.followStatus)
            VideoReport.setElementParams(it.any, param)
            if (it.identifier != null) {
                VideoReport.setElementReuseIdentifier(
                    it.any,
                    "follow_announcer_button"+'_'+it.identifier
                )
            }
        }
    }

    /**
     * Six optional share keys with no reuse key.
     */
    override fun sharePlatformReport(info: SharePageInfo?) {
        info?.let {
            VideoReport.setElementId(it.any, "share_thd_platform")
            val param = HashMap<String, Any>()
            reportParam(param, "lr_src_id", info.srcId)
            reportParam(param, "lr_media_type", info.mediaType)
            reportParam(param, "lr_media_id", info.mediaId)
            reportParam(param, "lr_entity_son_id", info.sonId)
            reportParam(param, "lr_share_type", info.shareType)
            reportParam(param, "lr_trace_id", info.traceId)

            VideoReport.setElementParams(it.any, param)
        }
    }

    /**
     * Guarded version of the entityType mapping: entityType 2 sends lr_media_type 1, and anything
     * else sends 0.
     */
    override fun shareReport(info: ShareInfo?) {
        info?.let {
            VideoReport.setElementId(it.any, "share_button")
            val param = HashMap<String, Any>()
            reportParam(param, "lr_media_id", info.id)
            reportParam(param, "lr_media_type", if (info.entityType == 2) 1 else 0)
            reportParam(param, "lr_trace_id", info.traceId)
            VideoReport.setElementParams(it.any, param)
        }
    }

    /**
     * Sends srcId only, under the view_act_reward_button id.
     */
    override fun shareActReport(info: SharePageInfo?) {
        info?.let {
            VideoReport.setElementId(it.any, "view_act_reward_button")
            val param = HashMap<String, Any>()
            reportParam(param, "lr_src_id", info.srcId)
            VideoReport.setElementParams(it.any, param)
        }
    }

    /**
     * Four optional keys, which match sharePlatformReport without share type and trace id.
     */
    override fun shareTimeReport(info: ShareTimeInfo?) {
        info?.let {
            VideoReport.setElementId(it.any, "share_time")
            val param = HashMap<String, Any>()
            reportParam(param, "lr_src_id", info.srcId)
            reportParam(param, "lr_media_type", info.mediaType)
            reportParam(param, "lr_media_id", info.mediaId)
            reportParam(param, "lr_entity_son_id", info.sonId)
            VideoReport.setElementParams(it.any, param)
        }
    }

    /**
     * Sends srcId only.
     */
    override fun shareToLoginReport(info: SharePageInfo?) {
        info?.let {
            VideoReport.setElementId(it.any, "to_login_button")
            val param = HashMap<String, Any>()
            reportParam(param, "lr_src_id", info.srcId)
            VideoReport.setElementParams(it.any, param)
        }
    }

    /**
     * This and the next four record methods attach an empty map, so each element carries only its
     * id.
     */
    override fun recordOpenReport(info: SearchRecordInfo?) {
        info?.let {
            VideoReport.setElementId(it.any, "open_button")
            val param = HashMap<String, Any>()
            VideoReport.setElementParams(it.any, param)
        }
    }

    /**
     * Same empty-map pattern as recordOpenReport.
     */
    override fun recordCloseReport(info: SearchRecordInfo?) {
        info?.let {
            VideoReport.setElementId(it.any, "fold_button")
            val param = HashMap<String, Any>()
            VideoReport.setElementParams(it.any, param)
        }
    }

    /**
     * Same empty-map pattern as recordOpenReport.
     */
    override fun recordTransDelete(info: SearchRecordInfo?) {
        info?.let {
            VideoReport.setElementId(it.any, "trash_icon")
            val param = HashMap<String, Any>()
            VideoReport.setElementParams(it.any, param)
        }
    }

    /**
     * Same empty-map pattern as recordOpenReport.
     */
    override fun recordAllDelete(info: SearchRecordInfo?) {
        info?.let {
            VideoReport.setElementId(it.any, "all_delete_button")
            val param = HashMap<String, Any>()
            VideoReport.setElementParams(it.any, param)
        }
    }

    /**
     * Same empty-map pattern as recordOpenReport.
     */
    override fun recordItemDelete(info: SearchRecordInfo?) {
        info?.let {
            VideoReport.setElementId(it.any, "delete_button")
            val param = HashMap<String, Any>()
            VideoReport.setElementParams(it.any, param)
        }
    }

    /**
     * The model's traceId is sent under lr_overall_traceid, not lr_trace_id.
     */
    override fun searchBtnReport(info: SearchBtnInfo?) {
        info?.let {
            VideoReport.setElementId(it.any, "search_btn")
            val param = HashMap<String, Any>()
            reportParam(param, "lr_overall_traceid", info.traceId)
            VideoReport.setElementParams(it.any, param)
        }
    }

    /**
     * traceId again goes under lr_overall_traceid, alongside sub page, key, type and algorithm.
     */
    override fun searchBoxReport(info: SearchBoxInfo?) {
        info?.let {
            VideoReport.setElementId(it.any, "search_box")
            val param = HashMap<String, Any>()
            reportParam(param, "lr_overall_traceid", info.traceId)
            reportParam(param, "lr_sub_pageid", info.subPageId)
            reportParam(param, "lr_search_key", info.searchKey)
            reportParam(param, "lr_search_type", info.searchType)
            reportParam(param, "lr_algorithm", info.algorithm)
            VideoReport.setElementParams(it.any, param)
        }
    }

    /**
     * Nine optional keys with no reuse identifier.
     */
    override fun searchFastEntranceReport(info: SearchFastEntranceInfo?) {
        info?.let {
            VideoReport.setElementId(it.any, "search_fast_entrance")
            val param = HashMap<String, Any>()
            reportParam(param, "lr_last_pageid", info.lastPageId)
            reportParam(param, "lr_overall_traceid", info.overallTraceId)
            reportParam(param, "lr_trace_id", info.traceId)
            reportParam(param, "lr_src_id", info.srcId)
            reportParam(param, "lr_src_title", info.srcTitle)
            reportParam(param, "lr_pt", info.pt)
            reportParam(param, "lr_target", info.target)
            reportParam(param, "lr_src_order", info.srcOrder)
            reportParam(param, "lr_algorithm", info.algorithm)
            VideoReport.setElementParams(it.any, param)
        }
    }

    /**
     * The reuse key is search_key_<identifier>_<position>, e.g. "search_key_k_3".
     */
    override fun searchKeyReport(info: SearchKeyReportInfo?) {
        info?.let {
            VideoReport.setElementId(it.any, "search_key")
            val param = HashMap<String, Any>()
            reportParam(param, "lr_last_pageid", info.lastPageId)
            reportParam(param, "lr_overall_traceid", info.lrOverallTraceId)
            reportParam(param, "lr_trace_id", info.traceId)
            reportParam(param, "lr_pos", info.position)
            reportParam(param, "lr_search_key", info.searchKey)
            reportParam(param, "lr_src_id", info.srcId)
            reportParam(param, "lr_src_title", info.srcTitle)
            reportParam(param, "lr_src_title", info.srcTitle)
            reportParam(param, "lr_auto_cp_key", info.autoCpKey)
            reportParam(param, "lr_pt", info.pt)
            reportParam(param, "lr_algorithm", info.lrAlgorithm)
            reportParam(param, "lr_tf", info.eagleTf)
            VideoReport.setElementParams(it.any, param)
            VideoReport.setElementReuseIdentifier(it.any,"search_key"+"_"+info.identifier+"_"+info.position)
        }
    }

    /**
     * Three search keys, each skipped when null.
     */
    override fun searchTellUsReport(info: SearchTellUsInfo?) {
        info?.let {
            VideoReport.setElementId(it.any, "search_tell_us")
            val param = HashMap<String, Any>()
            reportParam(param, "lr_last_pageid", info.lastPageId)
            reportParam(param, "lr_search_key", info.searchKey)
            reportParam(param, "lr_algorithm", info.algorithm)
            VideoReport.setElementParams(it.any, param)
        }
    }

    /**
     * The element id comes from the model. Each of the three trace and page ids is added only when
     * non-null.
     */
    override fun searchCancelReport(info: SearchCancelInfo?) {
        info?.let {
            VideoReport.setElementId(it.any, it.elementId)
            val param = HashMap<String, Any>()
            if (it.overAllTraceId != null) {
                reportParam(param, "lr_overall_traceid", it.overAllTraceId)
            }
            if (it.traceId != null) {
                reportParam(param, "lr_trace_id", it.traceId)
            }
            if (it.subPageId != null) {
                reportParam(param, "lr_sub_pageid", it.subPageId)
            }
            VideoReport.setElementParams(it.any, param)
        }
    }

    /**
     * overAllPos is made one-based through plus(1), so 0 sends 1. A null overAllPos stays null and
     * is skipped.
     */
    override fun searchActivityReport(info: ActivityReportInfo?) {
        info?.let {
            VideoReport.setElementId(it.any, "activity")
            val param = HashMap<String, Any>()
            reportParam(param, "lr_last_pageid", info.lastPageId)
            reportParam(param, "lr_search_key", info.searchKey)
            reportParam(param, "lr_trace_id", info.traceId)
            reportParam(param, "lr_pt", info.publishType)
            reportParam(param, "lr_target", info.advertTarget)
            reportParam(param, "lr_overall_pos", info.overAllPos?.plus(1))
            reportParam(param, "lr_algorithm", info.algorithm)
            reportParam(param, "lr_src_order", info.srcOrder)
            reportParam(param, "lr_src_content", info.srcContent)
            reportParam(param, "lr_src_type", info.srcType)
            reportParam(param, "lr_tf", info.eagleTf)
            VideoReport.setElementParams(it.any, param)
        }
    }

    /**
     * Seven fixed keys, then wrapParams entries copied directly. A non-empty key with a non-null
     * value overwrites a fixed key of the same name.
     */
    override fun searchRalateSearchReport(info: SearchRalateSearchInfo?) {
        info?.let {
            VideoReport.setElementId(it.any, "ralate_search")
            val param = HashMap<String, Any>()
            reportParam(param, "lr_last_pageid", info.lastPageId)
            reportParam(param, "lr_search_key", info.searchKey)
            reportParam(param, "lr_trace_id", info.traceId)
            reportParam(param, "lr_pos", info.pos)
            reportParam(param, "lr_overall_pos", info.overAllPos)
            reportParam(param, "lr_pt", info.publishType)
            reportParam(param, "lr_algorithm", info.algorithm)
            info.wrapParams?.let { map ->
                for ((key, value) in map) {
                    if (key.isNotEmpty() && null != value) {
                        param[key] = value
                    }
                }
            }
            VideoReport.setElementParams(it.any, param)
        }
    }

    /**
     * actionPt goes under lr_pt and autoKey under lr_auto_cp_key. overAllPos is sent unchanged.
     */
    override fun searchMoreResourceReport(model: AutoSearchResourceInfo?) {
        model?.let {
            VideoReport.setElementId(it.any, "auto_complete")
            val param = HashMap<String, Any>()
            reportParam(param, "lr_last_pageid", model.lastPageId)
            reportParam(
                param, "lr_search_key",
                model.searchKey
            )
            reportParam(param, "lr_trace_id", model.traceId)
            reportParam(param, "lr_pt", model.actionPt)
            reportParam(
                param,
                "lr_overall_pos",
                model.overAllPos
            )
            reportParam(param, "lr_auto_cp_key", model.autoKey)
            reportParam(param, "lr_algorithm", model.algorithm)
            reportParam(param, "lr_tf", model.eagleTf)
            VideoReport.setElementParams(it.any, param)
        }
    }

    /**
     * Shares the module element id with moduleInfoReport but sends search keys and sets no reuse
     * identifier.
     */
    override fun searchModuleReport(model: SearchModuleInfo?) {
        model?.let {
            VideoReport.setElementId(it.any, "module")
            val param = HashMap<String, Any>()
            reportParam(param, "lr_last_pageid", model.lastPageId)
            reportParam(
                param, "lr_search_key",
                model.searchKey
            )
            reportParam(param, "lr_algorithm", model.algorithm)
            reportParam(param, "lr_src_order", model.srcOrder)
            reportParam(
                param,
                "lr_search_module_type",
                model.searchModuleType
            )
            reportParam(
                param,
                "lr_search_module_type_name",
                model.searchModuleTypeName
            )
            reportParam(param, "lr_search_module_uuid",model.searchModuleUUID)
            VideoReport.setElementParams(it.any, param)
        }
    }

    /**
     * Unguarded: direction is stored even when null, on a possibly null object.
     */
    override fun forwardBackReport(info: ForwardBackInfo?) {
        VideoReport.setElementId(info?.any, "forward_back_button")
        val param = HashMap<String, Any?>(1)
        param["lr_direction"] = info?.direction
        VideoReport.setElementParams(info?.any, param)
    }

    /**
     * This and the next three methods pass their View arguments straight to VideoReport, adding no
     * checks of their own.
     */
    override fun setElementId(view: View?, elementId: String) {
        VideoReport.setElementId(view, elementId)
    }

    override fun setElementParams(view: View?, hashMap: Map<String, Any?>) {
        VideoReport.setElementParams(view, hashMap)
    }

    /**
     * The lambda returns the same map object on every invocation, so the library sees whatever
     * that map holds when it runs the lambda.
     */
    override fun setElementDynamicParams(view: View?, hashMap: Map<String, Any?>) {
        VideoReport.setElementDynamicParams(view) { hashMap }
    }

    override fun setElementReuseIdentifier(view: View?, identifier: String?) {
        VideoReport.setElementReuseIdentifier(view, identifier)
    }

    /**
     * valueOf needs the exact constant name, such as "REPORT_ALL". Any other string throws
     * IllegalArgumentException, which this method does not catch.
     */
    override fun setElementExposePolicy(view: View?, exposePolicy: String) {
        VideoReport.setElementExposePolicy(view, ExposurePolicy.valueOf(exposePolicy))
    }

    /**
     * The same exact-name rule applies for the end-exposure policy.
     */
    override fun setElementEndExposePolicy(view: View?, endExposePolicy: String) {
        VideoReport.setElementEndExposePolicy(
            view,
            EndExposurePolicy.valueOf(endExposePolicy)
        )
    }

    /**
     * The same exact-name rule applies for the click policy.
     */
    override fun setElementClickPolicy(view: View?, clickPolicy: String) {
        VideoReport.setElementClickPolicy(view, ClickPolicy.valueOf(clickPolicy))
    }

    /**
     * A null object returns at once. Otherwise both exposure policies are always set together.
     */
    override fun setElementExposeEnable(obj: Any?, enable: Boolean, onlyReportOnce: Boolean) {
        if(obj == null){
            return
        }
        // The flags map as follows: enable with onlyReportOnce gives REPORT_FIRST, enable alone
        // gives REPORT_ALL, and disabled gives REPORT_NONE whatever onlyReportOnce is.
        val exposePolicy = if (enable) {
            if (onlyReportOnce) {
                ExposurePolicy.REPORT_FIRST
            } else {
                ExposurePolicy.REPORT_ALL
            }
        } else {
            ExposurePolicy.REPORT_NONE
        }
        // The end policy ignores onlyReportOnce: REPORT_ALL when enabled and REPORT_NONE
        // otherwise.
        val endPolicy = if (enable) {
            EndExposurePolicy.REPORT_ALL
        } else {
            EndExposurePolicy.REPORT_NONE
        }
        VideoReport.setElementExposePolicy(obj, exposePolicy)
        VideoReport.setElementEndExposePolicy(obj, endPolicy)
    }

    /**
     * A null object returns without a call. Otherwise the flag picks REPORT_ALL or REPORT_NONE.
     */
    override fun setElementClickPolicyEnable(obj: Any?, enable: Boolean) {
        if(obj == null){
            return
        }
        val policy = if (enable) {
            ClickPolicy.REPORT_ALL
        } else {
            ClickPolicy.REPORT_NONE
        }
        VideoReport.setElementClickPolicy(obj, policy)
    }

    /**
     * Generic report driven by caller-chosen policies. The model supplies the id, trace id and
     * extra params, and the policy arguments decide exposure and click.
     */
    override fun viewReport(
        info: ViewReportInfo?,
        exposePolicy: ReportPolicy,
        clickPolicy: ReportPolicy
    ) {
        info?.let {
            // Without eventId nothing is set at all, not even the policies.
            if (info.eventId != null) {
                VideoReport.setElementId(info.any, info.eventId)
                val param = HashMap<String, Any>()
                info.traceId?.let {
                    reportParam(param, "lr_trace_id", it)
                }
                // Extras are added after the trace id, so an extra keyed lr_trace_id replaces it.
                // Empty keys and null values are skipped.
                info.params?.let {
                    it.forEach {entry ->
                        if (entry.key.isNotEmpty() && null != entry.value) {
                            reportParam(param, entry.key, entry.value)
                        }
                    }
                }
                // The map is attached only when it holds at least one entry.
                if (param.isNotEmpty()) {
                    VideoReport.setElementParams(info.any, param)
                }
                // REPORT_NONE turns off both exposure policies, and REPORT_FIRST pairs first-only
                // start exposure with full end exposure. Every other ReportPolicy value falls to
                // the else branch and gets REPORT_ALL for both.
                when(exposePolicy){
                    ReportPolicy.REPORT_NONE -> {
                        VideoReport.setElementExposePolicy(info.any, ExposurePolicy.REPORT_NONE)
                        VideoReport.setElementEndExposePolicy(info.any, EndExposurePolicy.REPORT_NONE)
                    }
                    ReportPolicy.REPORT_FIRST -> {
                        VideoReport.setElementExposePolicy(info.any, ExposurePolicy.REPORT_FIRST)
                        VideoReport.setElementEndExposePolicy(info.any, EndExposurePolicy.REPORT_ALL)
                    }else -> {
                        VideoReport.setElementExposePolicy(info.any, ExposurePolicy.REPORT_ALL)
                        VideoReport.setElementEndExposePolicy(info.any, EndExposurePolicy.REPORT_ALL)
                    }
                }
                // Only REPORT_NONE disables clicks, and any other value sets REPORT_ALL.
                if (clickPolicy == ReportPolicy.REPORT_NONE) {
                    VideoReport.setElementClickPolicy(info.any, ClickPolicy.REPORT_NONE)
                } else {
                    VideoReport.setElementClickPolicy(info.any, ClickPolicy.REPORT_ALL)
                }
                // The reuse key is the model's hash code followed directly by the current time in
                // milliseconds, with no separator. Hash 42 at millis 1000 gives "421000", so calls
                // in different milliseconds get different keys.
                VideoReport.setElementReuseIdentifier(info.any, info.hashCode().toString()+ System.currentTimeMillis())
            }
        }
    }

    /**
     * eventId is passed to setElementId as given, null included. The reuse key keeps the
     * audio_resource prefix whatever eventId is.
     */
    override fun resReport(info: ResReportInfo?, eventId: String?) {
        info?.let {
            VideoReport.setElementId(info.any, eventId)
            val param = getResReportParam(info)
            VideoReport.setElementParams(info.any, param)
            VideoReport.setElementReuseIdentifier(
                info.any,
                "audio_resource" + '_' + info.identifier + '_' + info.position
            )
        }
    }

    /**
     * Shared map for resource reports. lr_pos and lr_overall_pos are one-based here, so position 0
     * and overAllPos 4 send 1 and 5. A null position or overAllPos leaves its key out.
     */
    private fun getResReportParam(
        info: ResReportInfo,
        params: Map<String, Any?>? = null
    ): HashMap<String, Any> {
        val param = HashMap<String, Any>()
        reportParam(param, "lr_pos", info.position?.plus(1))
        reportParam(param, "lr_trace_id", info.traceId)
        reportParam(param, "lr_src_id", info.moduleId)
        reportParam(param, "lr_src_title", info.moduleName)
        reportParam(param, "lr_sub_collect_name", info.subCollectName)
        reportParam(param, "lr_media_id", info.id)
        reportParam(param, "lr_media_name", info.name)
        reportParam(param, "lr_media_type", info.mediaType)
        reportParam(param, "lr_src_order", info.modulePos)
        reportParam(param, "lr_last_pageid", info.lastPageId)
        reportParam(param, "lr_search_key", info.searchKey)
        reportParam(
            param,
            "lr_overall_pos",
            info.overAllPos?.plus(1)
        )
        reportParam(param, "lr_pt", info.actionPt)
        reportParam(param, "lr_model_type", info.moduleType)
        reportParam(param, "lr_rec_trace_id", info.recTraceId)
        reportParam(
            param,
            "lr_overall_traceid", info.lrOverallTraceId
        )
        reportParam(param, "lr_algorithm", info.lrAlgorithm)
        reportParam(param, "lr_tf", info.eagleTf)
        reportParam(param, "lr_recommend_type", info.recommendType)
        // Extras are written after all fixed keys, so an extra such as lr_pt replaces actionPt.
        // Empty keys and null values are skipped.
        if (null != params) {
            for ((key, value) in params.entries) {
                if (key.isNotEmpty() && null != value) {
                    reportParam(param, key, value)
                }
            }
        }
        return param
    }

    /**
     * Announcer map: anchorId is sent as lr_element_val, and both positions are one-based. It is
     * built fresh on each call.
     */
    private fun getAnnouncerReportParam(
        info: AnnouncerReportInfo,
        params: Map<String, Any?>? = null
    ): HashMap<String, Any> {
        val param = HashMap<String, Any>()
        reportParam(param, "lr_last_pageid", info.lastPageId)
        reportParam(param, "lr_search_key", info.searchKey)
        reportParam(param, "lr_trace_id", info.traceId)
        reportParam(param, "lr_pos", info.position?.plus(1))
        reportParam(param, "lr_src_id", info.moduleId)
        reportParam(param, "lr_src_title", info.moduleName)
        reportParam(param, "lr_src_order", info.modulePos)
        reportParam(param, "lr_element_val", info.anchorId)
        reportParam(param, "lr_overall_pos", info.overAllPos?.plus(1))
        reportParam(param, "lr_pt", info.actionPt)
        reportParam(param, "lr_algorithm", info.algorithm)
        reportParam(param, "lr_tf", info.eagleTf)
        // Same merge-last rule as getResReportParam.
        if (null != params) {
            for ((key, value) in params.entries) {
                if (key.isNotEmpty() && null != value) {
                    reportParam(param, key, value)
                }
            }
        }
        return param
    }

    /**
     * Folder map: folderId goes to lr_element_val and folderName to lr_collect_name, with
     * one-based positions. pt is used here where the other builders use actionPt.
     */
    private fun getFolderReportParam(
        info: ListenFolderReportInfo,
        params: Map<String, Any?>? = null
    ): HashMap<String, Any> {
        val param = HashMap<String, Any>()
        reportParam(param, "lr_last_pageid", info.lastPageId)
        reportParam(param, "lr_search_key", info.searchKey)
        reportParam(param, "lr_trace_id", info.traceId)
        reportParam(param, "lr_pos", info.position?.plus(1))
        reportParam(param, "lr_src_id", info.moduleId)
        reportParam(param, "lr_src_title", info.moduleName)
        reportParam(param, "lr_src_order", info.modulePos)
        reportParam(param, "lr_element_val", info.folderId)
        reportParam(param, "lr_collect_name", info.folderName)
        reportParam(param, "lr_pt", info.pt)
        reportParam(param, "lr_overall_pos", info.overAllPos?.plus(1))
        reportParam(param, "lr_algorithm", info.algorithm)
        reportParam(param, "lr_tf", info.eagleTf)
        // Same merge-last rule as the other two builders.
        if (null != params) {
            for ((key, value) in params.entries) {
                if (key.isNotEmpty() && null != value) {
                    reportParam(param, key, value)
                }
            }
        }
        return param
    }

    // Puts the value under the key only when it is not null.
    private fun reportParam(param: MutableMap<String, in Any>, key: String, value: Any?) {
        // The map parameter is MutableMap<String, in Any>, so both HashMap<String, Any> and
        // HashMap<String, Any?> callers can pass their maps here.
        if(null == value){
            return
        }
        // A later call with the same key overwrites the earlier value, and the merge-last rule for
        // caller extras relies on this.
        param[key] = value
    }

}
