/*
 * Defines the string element IDs that callers attach to a report to identify the UI element
 * involved. There is no state, no method and no call order to follow; a caller reads a constant
 * and passes its value along. Each entry is a Kotlin const val, so its literal is copied into
 * every call site at compile time, and a changed value only reaches modules that are recompiled.
 * Several names share one string, so a report carrying that string cannot say which constant
 * produced it. Names and values also differ in places, so trace a report by the string, not the
 * name.
 */
package com.evronia.sdk.base.report.constant

/**
 * 主动上报曝光、点击打点-元素ID
 *
 */
object LrElementId {

    /**
     * The trailing comment covers the meaning; the reported value is exactly "banner_play", and
     * lookups on the receiving side would match this literal.
     */
    const val BANNER_PLAY = "banner_play"   // 轮播

    const val REVERSE_ORDER_BUTTON = "reverse_order_button"

    const val LOG_ENTRANCE = "log_entrance"

    const val ANNOUNCER = "announcer"

    /**
     * "call_button" is also the value of CARD_CALL_BUTTON further down, so a report with this ID
     * is the same whichever of the two names the caller used.
     */
    const val CALL_BUTTON = "call_button"

    const val FOLLOW_ANNOUNCER_BUTTON = "follow_announcer_button"

    const val ADD_CHANNEL_BUTTON = "add_channel_button"

    const val REMOVE_CHANNEL_BUTTON = "remove_channel_button"

    /**
     * Shares "buy_button" with CARD_BUY_BUTTON near the end of the object; the two names produce
     * identical reports.
     */
    const val BUY_BUTTON = "buy_button"

    const val AUDIO_LISTEN_BUTTON = "audio_listen_button"

    const val AUDIO_LIST_BUTTON = "audio_list_button"

    const val PRIVATE_LISTENING = "private_listening"

    const val MORE_FOLDER = "more_folder"

    const val RANK_FOLDER = "rank_folder"

    const val MENU_BAR = "menu_bar"

    const val FOLLOW_ANNOUNCER = "follow_announcer"

    const val LISTEN_TAB = "listen_tab"

    const val SEE_CATEGORY_BAR = "see_category_bar"

    const val MORE_COMMENT_BUTTON = "more_comment_button"

    const val REWARD_BUTTON = "reward_button"

    const val CHANNEL_TAB = "channel_tab"

    const val LISTEN_CATEGORY_BAR = "listen_category_bar"

    /**
     * Its value differs from COLLECT_BUTTON's "collect_button" by one word, so the two are
     * separate IDs and picking the wrong one reports a different element.
     */
    const val COLLECTED_BUTTON = "collected_button"

    const val CATEGORY_BUTTON = "category_button"

    const val MORE_BUTTON = "more_button"

    const val SEND_BUTTON = "send_button"

    //M2右下角 通用播放按钮 blocky_id
    const val PLAY_BUTTON = "play_button"

    //M2右下角 通用购买按钮 blocky_id
    const val PURCHASE_BUTTON = "purchase_button"

    /**更多类型入口*/
    const val MORE_TYPE_BUTTON = "more_type_button"

    const val CONTINUE_LISTEN_BUTTON = "continue_listen_button"

    /**
     * The entries from here to CONFIRM_BUTTON sit together with no blank lines between them,
     * unlike most of the object, but each is still an independent ID.
     */
    const val NEXT_STEP = "next_step"
    const val GET_FREE_MODE_BUTTON = "get_free_mode_button"
    const val ALL_PLAY_SWITCH_BUTTON = "all_play_switch_button"
    const val AGREE_BUTTON = "agree_button"
    const val GIVE_UP = "give_up"
    const val WANT_RIGHT = "want_right"
    const val CONFIRM_BUTTON = "confirm_button"

    //全部分类
    const val CATEGORY_TAB = "category_tab"

    //搜索按钮
    const val SEARCH_BUTTON = "search_button"

    const val POP_UP_NOTIFY = "pop_up_notify"

    const val UPDATE_NOTICE = "update_notice"

    //弹框按钮点击
    const val DIALOG_ACTION_CONTINUE = "renew_continue_button" //弹框点击继续 
    /**
     * Its value "cancel_button" is shared by WEB_DOWNLOAD_PROGRESS_CANCEL_CLICK and CANCEL_BUTTON,
     * three names in all; likewise DIALOG_ACTION_CONTINUE above carries the same
     * "renew_continue_button" as RENEW_CONTINUE_BUTTON further down.
     */
    const val DIALOG_ACTION_CANCEL = "cancel_button" //弹框点击取消 

    //领取成功弹框点击
    const val FREE_MODE_REALIZE = "free_mode_realize" //手动领取成功弹框点击
    const val FREE_MODE_ENTRANCE = "free_mode_entrance" //自动领取成功弹框点击
    const val FREE_MODE_BACKWARD = "free_mode_backward" //返回拦截弹框立即看视频按钮
    const val FREE_MODE_BY_AD_BUTTON = "free_mode_by_ad_button"
    const val FREE_MODE_CANCEL_BUTTON = "free_mode_cancel_button"
    const val FREE_MODE_NOT_START_BUTTON = "free_mode_not_start_button"
    const val FREE_MODE_GET_DURATION_BUTTON = "free_mode_get_duration_button"

    const val PHONENUM_STOP_BUTTON = "phonenum_stop_button"


    const val RALATE_SEARCH = "ralate_search"

    const val SINGLE_BUY_ENTRANCE = "single_buy_entrance"

    const val FREE_MODE_USE = "free_mode_use"

    const val FREE_COUNT_DOWN = "free_count_down"

    const val SINGLE_PAY = "single_pay"

    const val VIP_RECEIVE_TICKET = "vip_receive_ticket"

    const val MANUAL_SELECT_SORT = "manual_select_sort"

    const val PERIOD_SELECT_BUTTON = "period_select_button"

    const val BAD_COMMENT_BUTTON = "bad_comment_button"

    const val URGE_RESOURCE = "urge_resource"

    const val ALL_LABEL_BUTTON = "all_label_button"

    const val LABEL_SETTING_BUTTON = "label_setting_button"

    const val COLLECT_ANCHOR = "collect_anchor"

    const val START_LISTEN_BUTTON = "start_listen_button"

    const val PASS_BUTTOM = "pass_buttom"

    const val GOOD_COMMENT_BUTTON = "good_comment_button"

    const val REPLY = "reply"

    const val LIKE_BUTTON = "like_button"

    const val RETEN_POP_LOGIN_BUTTON = "reten_pop_login_button"

    const val RETEN_POP_CANCEL_BUTTON = "reten_pop_cancel_button"

    const val ADVERT = "advert"

    /**
     * The name splits DIS and LIKE, but the value is "dislike_button" with no underscore there, so
     * a text search for "dis_like" will not find reports using it.
     */
    const val DIS_LIKE_BUTTON = "dislike_button"

    //音频资源库 类型切换
    const val RESOURCE_SWITCH_BUTTON = "resource_switch_button"

    const val ANCHOR_INFO = "anchor_info"

    const val RESOURCE_MORE_BUTTON = "resource_more_button"

    const val COLLECT_BUTTON = "collect_button"

    const val SHARE_BUTTON = "share_button"

    /**
     * Shares "audio_resource" with MUSIC_RADIO_CATEGORY_CONTENT; a report from either name carries
     * the same element ID.
     */
    const val AUDIO_RESOURCE = "audio_resource"

    const val LRC_BUTTON = "lrc_button"

    /**
     * 切换
     */
    const val SWITCH_BUTTON = "switch_button"

    const val MSG_BUTTON = "msg_button"

    const val LUCK_DRAW_BUTTON = "luck_draw_button"

    const val DOWNLOAD_BUTTON = "download_button"

    const val ACCOUNT_SERVICE_ENTRANCE = "account_service_entrance"

    const val MY_WALLET = "my_wallet"

    const val COIN_SHOP_BUTTON = "coin_shop_button"

    const val COLLECTION_FOLDER = "collection_folder"

    const val MY_DOWNLOAD = "my_download"

    const val USER_CENTER_BUTTON = "user_center_button"

    const val SETTING_BUTTON = "setting_button"

    const val DYNAMIC_ENTRANCE = "dynamic_entrance"

    const val ASSETS_ENTRANCE = "assets_entrance"

    const val NICK_NAME = "nick_name"

    const val PERSONAL_PHOTO = "personal_photo"

    const val EARN_ENTRANCE = "earn_entrance"

    const val VIP_RIGHTS_ENTRANCE = "vip_rights_entrance"

    const val AD_ENTRANCE = "ad_entrance"

    const val COMM_PROB_ENTRANCE = "comm_prob_entrance"

    const val VIP_ENTRANCE = "vip_entrance"

    const val FEE_VIP_PROTOCOL = "fee_vip_protocol"

    const val RENEW_PROTOCOL = "renew_protocol"

    const val VIP_CTG = "vip_ctg"

    const val UNION_VIP_CTG = "union_vip_ctg"

    const val VIDEO_COLLECTION_ENTRANCE = "video_collection_entrance"

    const val SHORT_VIDEO_SWITCH_BUTTON = "short_video_switch_button"

    const val SHORT_VIDEO_ENTRANCE = "short_video_entrance"

    const val SHORT_VIDEO_MORE_BUTTON = "short_video_more_button"

    const val MODULE = "module"

    const val SECTIONS_ENTRANCE = "sections_entrance"

    const val VIDEO_COLLECTION = "video_collection"

    const val SHORT_VIDEO = "short_video"

    const val CARD_DETAIL = "card_detail"

    const val FOLD_BUTTON = "fold_button"

    const val CHOOSE_CONTENT = "choose_content"

    const val ADD_FOLDER_BUTTON = "add_folder_button"

    const val CLOSE_BUTTON = "close_button"

    const val DELETE_BUTTON = "delete_button"

    const val COMPOUND_BUTTON = "compound_button"

    const val WATCH_MORE_BUTTON = "watch_more_button"

    /**
     * The value "next_button" drops the PLAY prefix of the name, and PLAY_LIST_BUTTON below does
     * the same with "list_button".
     */
    const val PLAY_NEXT_BUTTON = "next_button"

    const val PLAY_LIST_BUTTON = "list_button"

    //随听 切换分类 blocky_id
    const val SECTION_SWITCH_BUTTON = "section_switch_button"

    //随听 单选分类 blocky_id
    const val SECTION_SELECT_BUTTON = "section_select_button"

    //轮播图跳转
    const val CLICK_SCREEN = "click_screen"

    //弹出自动购买
    const val AUTO_BUY = "auto_buy"

    const val GO_LISTEN = "go_listen"

    const val CHAPTER_SOUND = "chapter_sound"

    //专辑商业化独有入口 我的订阅
    const val MGT_RENEW_BUTTON = "mgt_renew_button"

    //专辑商业化独有入口 我的手动续订
    const val RENEW_CONTINUE_BUTTON = "renew_continue_button"

    //短信订购弹框中取消订购按钮
    const val RENEW_CANCEL_BUTTON = "renew_cancel_button"

    const val SUPPLE_MATERIAL = "supple_material"

    const val CANCEL_CANCEL_SUBSCR_BUTTION = "cancel_cancel_subscr_buttion"

    const val SUBSCR_BUTTION = "subscr_buttion"

    const val CONTINUE_CANCEL_SUBSCR_BUTTON = "continue_cancel_subscr_button"
    
    /**
     * Another name for "cancel_button"; a report sent through it cannot be told apart from
     * DIALOG_ACTION_CANCEL or CANCEL_BUTTON by this ID alone.
     */
    const val WEB_DOWNLOAD_PROGRESS_CANCEL_CLICK = "cancel_button"

    const val GO_COMMENT_POP = "go_comment_pop"

    const val NEW_USER_GIFT = "new_user_gift"

    //自定义主题
    const val DIY_SECTION = "diy_section"

    const val RECOMMEND_CLASS = "recommend_class"

    /**
     * "search_btn" is a different string from SEARCH_BUTTON's "search_button", so the two names
     * report two distinct elements.
     */
    const val SEARCH_BTN = "search_btn"

    const val ALL_DELETE_BUTTON = "all_delete_button"

    //批量管理按钮 /取消
    const val BATCH_SWITCH_BUTTON = "batch_switch_button"

    const val BROADCASTING_BUTTON = "broadcasting_button"

    //播放器更多页面
    const val NAVIGATE_SELECT_BUTTON = "navigate_select_button"
    /**
     * This and BACK_CUR_POS on the next line are grouped under the comment above with
     * NAVIGATE_SELECT_BUTTON, but each carries its own value.
     */
    const val NAVIGATE_RECOMMEND_POS = "navigate_recommend_pos"
    const val BACK_CUR_POS = "back_cur_pos"

    //短视频分类
    const val SEE_TAB = "see_tab"

    const val RIF_ENTRANCE = "rif_entrance"

    const val RECOMMEND_TAB = "recommend_tab"

    const val FILTER_BUTTON = "filter_button"

    const val SORT_TAB = "sort_tab"

    const val EDIT_BUTTON = "edit_button"

    const val DELETE_MUSIC = "delete_music"

    const val LONG_PRESS_EDIT = "long_press_edit"

    const val LONG_PRESS_REORDER = "long_press_reorder"

    const val ERROR_CORRECTION = "error_correction"

    const val LIVE_BUTTON = "live_button"

    const val AUTO_COMPLETE = "auto_complete"

    //M2右下角 快进/退 通用播放按钮 blocky_id
    const val FORWARD_BACK_BUTTON = "forward_back_button"

    const val WATCH_ALL_RANK = "watch_all_rank"

    //列表最上面
    const val OVER_RANK = "over_rank"

    //排行榜tab
    const val TYPE_RANK = "type_rank"
    /**
     * Same value as TYPE_RANK on the line above, so both names report "type_rank"; CARD_TYPE_TAB
     * near the end uses "type_tab", which is a separate ID.
     */
    const val CARD_TYPE_RANK = "type_rank"

    //排行榜卡片
    const val TAG_RANK = "tag_rank"
    /***
     * 编辑资源
     */
    const val EDIT_RESOURCE = "edit_resource"

    /**
     * 开通、切换VIP按钮
     */
    const val UPGRADE_BUTTON = "upgrade_button"

    const val SKIP_PORTION_BUTTON = "skip_portion_button"

    /**
     * 订购VIP
     */
    const val BUY_VIP_BUTTON = "buy_vip_button"

    const val SKIP_BUTTON = "skip_button"

    const val BG_SOUND_BUTTON = "bg_sound_button"

    const val VOICE_ENHANCE_BUTTON = "voice_enhance_button"

    const val TRASH_ICON = "trash_icon"

    const val WELFARE = "welfare"

    const val SIGN_IN_BUTTON = "sign_in_button"

    /**
     * 上一首按钮(M2)
     */
    const val PLAY_PRE_BUTTON = "last_button"

    /**
     * The reported value is the literal "x_btn" as written here.
     */
    const val X_BTN = "x_btn"

    const val FOLD_TEXT = "fold_text"

    const val TEXT_CORRECTION = "text_correction"

    const val VIEW_ACT_REWARD_BUTTON = "view_act_reward_button"

    const val COVER_SOURCE = "cover_source" //封面来源
    const val COVER_TITLE = "cover_title" //封面标题

    const val TEXT_AREA = "text_area"

    const val BACKGROUND_MUSIC_BUTTON = "background_music_button"

    const val COMMENT_BOX = "comment_box"

    const val LIVE_CLOSE_BTN = "live_close_btn"

    const val JUMP_TO = "jump_to"

    /**
     * The name says PLAY_MODE_BUTTON but the value is "play_type", which also differs from
     * PLAY_MODEL_SWITCH's "play_model_switch" further down.
     */
    const val PLAY_MODE_BUTTON = "play_type"

    const val PLAY_SWITCH_BUTTON = "play_switch_button"
    const val REWARD_ENTRANCE = "reward_entrance"

    //播放设置界面，跳过片头等选项
    const val PLAY_MODEL_SWITCH = "play_model_switch"

    const val CANCEL_DOWNLOAD = "cancel_download"

    const val CAPTION_CLK = "caption_clk"

    /**
     * "cancel_btn" is not the same ID as "cancel_button", so this entry never collides with the
     * three names that share that longer value.
     */
    const val CANCEL_BTN = "cancel_btn"

    const val RETURN_BTN = "return_btn"

    const val FULL_NEW_SELECT_BUTTON = "full_new_select_button"

    const val TEXT_SIZE = "text_size"

    const val DRIVING_PATTERN = "driving_pattern"

    const val WELFARE_BUTTON = "welfare_button"

    /**
     * The reported value is "more_rif_resource_button"; RIF_ENTRANCE earlier uses "rif_entrance",
     * a separate ID.
     */
    const val MORE_RIF_RESOURCE_BUTTON = "more_rif_resource_button" //更多微视频

    const val SHARE_THD_PLATFORM = "share_thd_platform"

    const val SEARCH_BOX = "search_box"

    const val SEARCH_KEY = "search_key"

    const val SEARCH_TELL_US = "search_tell_us"

    const val EMPTY_RESULT_TELL_US = "empty_result_tell_us"

    const val EMPTY_RESULT_TOGO = "empty_result_togo"

    const val SHARE_TIME = "share_time"

    const val MOMENT_TIME = "moment_time"

    const val TO_LOGIN_BUTTON = "to_login_button"

    /**
     * This entry and the two after it each carry their own value and share none with other
     * constants.
     */
    const val TO_RECOMMEND_BOOK_BUTTON = "to_recommend_book_button" //去听推荐内容

    const val TO_PAY_READBOOK_BUTTON = "to_pay_readbook_button" //支付内容

    const val TO_LISTEN_BUTTON = "to_listen_button" //去听

    const val READ_BOOK_ENTRANCE = "read_book_entrance"

    const val TO_READ_BUTTON = "to_read_button" //去看

    const val LEAD_COLLECT_ADD_BUTTON = "lead_collect_add_button" //引导收藏

    const val LEAD_COLLECT_CANCEL_BUTTON = "lead_collect_cancel_button" //引导取消收藏

    //我的喇叭更多-设置
    const val MINE_MORE_SETTING_BUTTON = "more_setting_button"

    //我的喇叭更多-主题
    const val MINE_MORE_TOPIC_PANEL = "more_topic_panel"

    /**
     * Placed just before the alphabetically ordered block but not part of its ordering, since it
     * starts with B and the block starts with A.
     */
    const val BATCH_DOWNLOAD_BUTTON = "batch_download_button"

    /**
     * From here to the end of the object the entries are ordered alphabetically by constant name,
     * which makes it easier to see whether a name is already taken before adding a new one.
     */
    const val ACTIVITY = "activity"

    const val AUTHOR = "author"

    const val AUTO_DELETE_PLAY_RESOURCE = "auto_delete_play_resource"

    const val BEST_MATCH_CONTINUE_PLAY = "best_match_continue_play"

    const val BEST_MATCH_READ_BOOK = "best_match_read_book"

    const val BEST_MATCH_SERISE_MORE = "best_match_serise_more"

    const val BEST_MATCH_START_PLAY = "best_match_start_play"

    const val BEST_MATCH_STOP_PLAY = "best_match_stop_play"

    const val BUY_RECALL_VIP_BUTTON = "buy_recall_vip_button"

    /**
     * Third name for "cancel_button", after DIALOG_ACTION_CANCEL and
     * WEB_DOWNLOAD_PROGRESS_CANCEL_CLICK; all three yield the same element ID.
     */
    const val CANCEL_BUTTON = "cancel_button"

    /**
     * Despite the CARD prefix the value is plain "buy_button", identical to BUY_BUTTON, and
     * CARD_CALL_BUTTON on the next line mirrors CALL_BUTTON the same way.
     */
    const val CARD_BUY_BUTTON = "buy_button"

    const val CARD_CALL_BUTTON = "call_button"

    const val CARD_CLASS_RANK = "class_rank"

    const val CARD_DEFAULT_RANK = "default_rank"

    const val CARD_GIFT_HANG_BALL = "gift_hang_ball"

    /**
     * "type_tab" is distinct from the "type_rank" value of TYPE_RANK and CARD_TYPE_RANK, so tab
     * and rank reports stay separate.
     */
    const val CARD_TYPE_TAB = "type_tab"

    const val CHANNEL = "channel"

    const val COMMENT_BUTTON = "comment_button"

    const val CONTENT_CATEGORY_TAB = "content_category_tab"

    const val CONTENT_DOWNLOAD_BUTTON = "content_download_button"

    const val GET_RIGHT = "get_right"

    const val INTEREST_BUTTON = "interest_button"

    /**
     * The value "vip_recall_close_button" does not follow the name, so search for this string
     * rather than "member_recall" when tracing these reports.
     */
    const val MEMBER_RECALL_PAGE_CLOSE = "vip_recall_close_button"

    const val MOMENT_TAB = "moment_tab"

    /**
     * The MUSIC_LYRIC prefix is absent from the value, which is just "change_duration".
     */
    const val MUSIC_LYRIC_CHANGE_DURATION = "change_duration"

    /**
     * Resolves to "audio_resource", the same as AUDIO_RESOURCE, while MUSIC_RADIO_CATEGORY_LEFT on
     * the next line reports "music_tab".
     */
    const val MUSIC_RADIO_CATEGORY_CONTENT = "audio_resource"

    const val MUSIC_RADIO_CATEGORY_LEFT = "music_tab"

    const val OPEN_BUTTON = "open_button"

    const val RADIO_STATION_CTG_NAME = "radio_station_ctg_name"

    const val RADIO_STATION_CTG_SWITCH_BUTTON = "radio_station_ctg_switch_button"

    const val RADIO_STATION_RES = "radio_station_res"

    const val RANK_BUTTON = "rank_button"

    const val RANK_CATEGORY_TAB = "rank_category_tab"

    /**
     * "rank_tab" differs from RANK_CATEGORY_TAB's "rank_category_tab" and RANK_BUTTON's
     * "rank_button", so these three rank entries report separately.
     */
    const val RANK_TAB = "rank_tab"

    const val RECHARGE_BUTTON = "recharge_button"

    const val RECOMMEND_CLASS_GROUP = "recommend_class_group"

    const val RECOMMEND_SORT_SWITCH = "recommend_sort_switch"

    const val RESOURCE_DETAIL = "resource_detail"

    const val SEARCH_FAST_ENTRANCE = "search_fast_entrance"

    const val SERIES = "series"

    const val SPEED_BUTTON = "speed_button"

    const val TAB_BAR = "tab_bar"

    /**
     * TICKET_ACHIEVE_BUTTON and TICKET_ACHIEVE_ENTRANCE on the next lines share a prefix but have
     * distinct values.
     */
    const val TICKET_ACHIEVE_BUTTON = "ticket_achieve_button"

    const val TICKET_ACHIEVE_ENTRANCE = "ticket_achieve_entrance"

    const val TICKET_MORE_BUTTON = "ticket_more_button"

    const val TIMER_BUTTON = "timer_button"

    const val URGE_CAPTION = "urge_caption"

    /**
     * Last entry; a new constant added after it breaks the alphabetical order of this block unless
     * its name sorts after USE_SWAP_ENTRANCE.
     */
    const val USE_SWAP_ENTRANCE = "use_swap_entrance"

}
