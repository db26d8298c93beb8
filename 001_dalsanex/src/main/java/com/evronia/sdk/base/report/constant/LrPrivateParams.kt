/*
 * Defines the string keys used as private reporting parameters, as compile-time constants in one
 * stateless singleton, so there is no shared state and no call order. The key string, not the
 * constant name, is the contract: renaming a constant is harmless, but changing a value changes
 * the key a receiver sees. All keys start with 'lr_' except LR_POSITION_ID and LR_PAGE_ID. Because
 * const val is inlined at each use site, code compiled against an older copy keeps the old string
 * until it is rebuilt.
 */
package com.evronia.sdk.base.report.constant

object LrPrivateParams {

    /**
     * Only key names live here; nothing in this object limits the type, unit or range of the value
     * a caller reports under a key, so such rules stay with each caller.
     */
    const val LR_MOMENT_TIME : String = "lr_moment_time"
    const val LR_READ_TIME : String = "lr_read_time"
    const val LR_MUSIC_TIME : String = "lr_music_time"
    const val LR_PKG_NAME : String = "lr_pkg_name"
    const val LR_PKG_ID : String = "lr_pkg_id"
    const val LR_PAGE_NUM : String = "lr_page_num"
    const val LR_PAGE_SIZE : String = "lr_page_size"
    const val LR_LOGIN_STATUS : String = "lr_login_status"
    const val LR_LOGIN_TYPE : String = "lr_login_type"
    const val LR_SORT_TITLE : String = "lr_sort_title"
    const val LR_SORT_TYPE : String = "lr_sort_type"
    /**
     * Separate from LR_FAIL_TYPE_DETAIL ('lr_fail_type_detail') further down; both can be set on
     * one report without clashing.
     */
    const val LR_FAIL_TYPE : String = "lr_fail_type"
    const val LR_ORDER_STATUS : String = "lr_order_status"
    const val LR_ORDER_ID : String = "lr_order_id"
    const val LR_GOODS_TYPE : String = "lr_goods_type"
    const val LR_GOODS_COUNT : String = "lr_goods_count"
    const val LR_TOTAL_FEE : String = "lr_total_fee"
    const val LR_TEXT_STATUS : String = "lr_text_status"
    const val LR_BUY_STATUS : String = "lr_buy_status"
    const val LR_ENTITY_SON_ID : String = "lr_entity_son_id"
    const val LR_ALGORITHM : String = "lr_algorithm"
    const val LR_TAG_TYPE : String = "lr_tag_type"
    const val LR_PLAY_STATUS : String = "lr_play_status"
    const val LR_SEARCH_UNIQ_ID : String = "lr_search_uniq_id"
    const val LR_CHANNEL : String = "lr_channel"
    /**
     * Three look-alike page keys are distinct strings: this one is 'lr_pageid', LR_PAGE_ID is
     * 'pgid' and LR_LAST_PGID is 'lr_last_pgid', so pick by value, not by name.
     */
    const val LR_PAGEID : String = "lr_pageid"
    /**
     * Not the same key as LR_LAST_PGID: 'lr_last_pageid' here against 'lr_last_pgid' there.
     */
    const val LR_LAST_PAGEID : String = "lr_last_pageid"
    const val LR_MODULE_META : String = "lr_module_meta"
    const val LR_SUB_PAGEID : String = "lr_sub_pageid"

    //播放器相关 Start
    /**
     * 顶部tab栏来源
     */
    const val LR_SRC_TAB : String = "lr_src_tab"
    /**
     * 顶部列表/底部列表 来源 id
     */
    const val LR_SRC_ID : String = "lr_src_id"

    /**
     * 顶部列表/底部列表 来源title
     */
    const val LR_SRC_TITLE : String = "lr_src_title"

    /**
     * 音频 id，可以传 专辑ID 或 合集ID
     */
    const val LR_TGT_MEDIA_ID : String = "lr_tgt_media_id"

    /**
     * 音频类型，比如是 专辑 or 合集
     */
    const val LR_TGT_MEDIA_TYPE : String = "lr_tgt_media_type"

    const val LR_TGT_SECTION : String = "lr_tgt_section"

    /**
     * 二级入口 接口ID参数值
     */
    const val LR_OVER_SRC_ID = "lr_over_src_id"

    /**
     * 二级入口的标题
     */
    const val LR_OVER_SRC_TITLE = "lr_over_src_title"

    /**
     * 整个楼层的id
     */
    const val LR_OVER_ALL_POS = "lr_overall_pos"

    /**
     * 具体模块的来源id(楼层id+模块id)
     */
    const val LR_OVERALL_SRC_ID = "lr_overall_src_id"

    /**
     * 具体模块的来源title
     */
    const val LR_OVERALL_SRC_TITLE = "lr_overall_src_title"

    /**
     * 唯一标识ID
     */
    const val LR_OVERALL_TRACEID = "lr_overall_traceid"

    /**
     * 二级入口接口 url
     */
    const val LR_API_URL : String = "lr_api_url"
    /**
     * 每个接口的参数
     */
    const val LR_API_PARAMS : String = "lr_api_params"
    /**
     * 接口的返回接口、返回值
     */
    const val LR_API_RESULT : String = "lr_api_result"
    /**
     * 获取本地存储数据整个文件大小
     */
    const val LR_DOWN_SIZE : String = "lr_down_size"
    /**
     * code code+msg(如果有)	需要兼容原始的
     */
    const val LR_DOWN_RESULT : String = "lr_down_result"
    /**
     * 本次下载耗时
     */
    const val LR_DOWN_TIME : String = "lr_down_time"
    //播放器相关 End

    /**
     * 0（新播放器），1（老播放器）
     */
    const val LR_IS_NEW_PLAYER: String = "lr_is_new_player"

    /**
     * 0（新频道），1（老频道）
     */
    const val LR_IS_NEW_CHANNEL: String = "lr_is_new_channel"

    /**
     * 后台返回的traceid
     */
    const val LR_BACKEND_TRACE_ID: String = "lr_backend_trace_id"

    /**
     * One of five trace keys with different strings: 'lr_rec_trace_id' here, 'lr_backend_trace_id'
     * just above, plus 'lr_overall_traceid', 'lr_trace_id' and 'lr_list_search_key_traceid'; two
     * of them spell traceid without an underscore.
     */
    const val LR_REC_TRACE_ID: String = "lr_rec_trace_id"

    /**
     * Declared without a type, like several keys below; a const val set from a string literal is
     * inferred as String, so it behaves like the annotated ones.
     */
    const val LR_SRC_NAME = "lr_src_name"
    const val LR_ANCHOR_NAME = "lr_anchor_name"
    const val LR_ANCHOR_ID = "lr_anchor_id"
    const val LR_TICKET_STATUS: String = "lr_ticket_status"

    /**
     * The allowed values for this key are listed in the comment lines right below it, not above.
     */
    const val LR_TICKET_TYPE: String = "lr_ticket_type"
    //1：在线优惠券
    //2：福利卡券
    //        3：赠品-无门槛
    //        4：赠品-有门槛

    const val LR_TICKET_VALUE: String = "lr_ticket_value"
    //例：0.5  标示：0.5元

    const val LR_TICKET_RANGE: String = "lr_ticket_range"
    //券适用范围
    const val LR_NEW_GIFT_TYPE: String = "lr_new_gift_type"
    //=1：新礼品逻辑（全免费）=0：老礼品逻辑
    /**
     * 云播频道id	如果是非云播，是空，异常打印可上报
     */
    const val LR_RADIO_CTG_ID: String = "lr_radio_ctg_id"

    /**
     *  云播频道名称	取原来老参数名称
     */
    const val LR_RADIO_CTG_NAME: String = "lr_radio_ctg_name"

    /**
     * 广告id
     */
    const val LR_AD_ID: String = "lr_ad_id"

    const val LR_HEARTBEAT_BIZ_TYPE: String = "lr_heartbeat_biz_type"

    const val LR_AD_TYPE: String = "lr_ad_type"

    const val LR_AD_TITLE: String = "lr_ad_title"

    const val LR_RECOMMEND_TYPE: String = "lr_recommend_type"
    //0 单本 1 订阅

    const val LR_SRC_CONTENT: String = "lr_src_content"

    const val LR_LIST_SEARCH_KEY_TRACEID: String = "lr_list_search_key_traceid"//标题搜索traceID,这个搜索在搜索结果列表，点击进入详情也要传回去
    const val LR_NEED_TEMP_SET: String = "lr_need_temp_set" //是否需要走车机温度拉取

    const val LR_NAV_ID = "lr_nav_id"
    const val LR_NAV_TITLE = "lr_nav_title"
    /**
     * 关键词匹配定向电台搜索
     */
    const val LR_TARGET = "lr_target"    //定向电台目标
    /**
     * 关键词匹配定向电台搜索
     */
    const val LR_TRACE_ID = "lr_trace_id"    //定向电台traceID
    /**
     * 重进直播间
     */
    const val LR_MIX_CHANNEL = "lr_mix_channel"    //直播间int
    const val LR_MIX_CHANNEL_TITLE = "lr_mix_channel_title"    //直播间string

    /**
     * The constant names drop a word that the values keep: LR_FREE_MESSAGE is
     * 'lr_free_flow_message' and LR_FREE_OP_TYPE is 'lr_free_flow_type', so searches by value need
     * the full string.
     */
    const val LR_FREE_MESSAGE = "lr_free_flow_message"
    const val LR_FREE_OP_TYPE = "lr_free_flow_type" // 正常 免流 免流上墙（首页/频道）

    const val LR_EVENT_TYPE = "lr_event_type" //切换链接 关注主播 btn事件 麦上墙 提问

    const val LR_STATUS = "lr_status" //切换链接

    const val LR_LIVE_PLAY_STATUS = "lr_live_play_status" //1直播 2回放

    /**
     * 热词
     */
    const val LR_SEARCH_MODULE_TYPE = "lr_search_module_type"
    const val LR_SEARCH_MODULE_TYPE_NAME = "lr_search_module_type_name"
    const val LR_SEARCH_MODULE_UUID = "lr_search_module_uuid"
    const val LR_SEARCH_ORIGIN = "lr_search_origin"
    const val LR_MATCH_TYPE = "lr_match_type"

    /**
     * 通知打开app
     */
    const val LR_SCHEMA_URL = "lr_schema_url"

    /**
     * 开屏广告
     */
    const val LR_MODEL_TYPE = "lr_model_type"
    const val LR_CONTROLL_STATUS = "lr_controll_status"

    /** 搜索词汇在搜索结果页展示的tab类型 */
    const val LR_SOURCE_TYPE = "lr_source_type"

    /**
     * 首页业务中间件，是不是从首页过来的
     */
    const val LR_POS = "lr_pos"

    const val LR_PT = "lr_pt"

    /**
     * Separate from LR_SEARCH_TYPE ('lr_search_type'), LR_SEARCH_ORIGIN and LR_SEARCH_MODULE_TYPE;
     * each is its own key even where the names overlap.
     */
    const val LR_SEARCH_MODE = "lr_search_mode"

    /**
     * 最后一次对话页面id
     */
    const val LR_LAST_PGID = "lr_last_pgid"

    const val LR_SUBSIDY_TYPE = "lr_subsidy_type"

    /**
     * 卡券购买id
     */
    const val LR_CARD_ID = "lr_card_id"

    /**
     * 卡券购买类型
     */
    const val LR_CARD_TYPE_ID = "lr_type_id"

    /**
     * 卡券名称
     */
    const val LR_CARD_TYPE_NAME = "lr_type_name"

    /**
     * 卡券赠品金额
     */
    const val LR_CARD_GIFT_ID = "lr_gift_id"

    /**
     * 卡券赠品类型
     */
    const val LR_CARD_GIFT_NAME = "lr_gift_name"

    /**
     * 卡券入口类型
     */
    const val LR_CARD_ENTRANCE = "lr_card_entrance"

    /**
     * 卡券支付类型
     */
    const val LR_CARD_PAY_TYPE = "lr_pay_type"

    /**
     * 专辑卡券-推荐卡券-普通卡券
     */
    const val LR_CARD_CALL_TYPE = "lr_call_type"

    /**
     * 赠品文本路由位置
     */
    const val LR_CARD_PGIN_TAB = "lr_card_pgin_tab"

    /**
     * 专辑卡券确认弹窗名称
     */
    const val LR_CARD_DISCOUNT_TAB = "lr_discount_tab"

    /**
     * 优惠券挽留弹窗 类型
     */
    const val LR_ARREST_TYPE = "lr_arrest_type"

    /**
     * Distinct from LR_COLLECT_ID ('lr_collect_id') further down; the two strings share no prefix
     * beyond 'lr_'.
     */
    const val LR_VIDEO_COLLECTION_ID = "lr_video_collection_id"

    /**
     * 双入口策略
     */
    const val LR_STATION_TYPE = "lr_station_type"
    const val LR_STATION_ID = "lr_station_id"
    const val LR_STATION_NAME = "lr_station_name"

    //联合卡券实验 VIP分类ID
    const val LR_UNION_VIP_CTG = "lr_union_vip_ctg"

    //回流卡券实验 VIP分类ID
    const val LR_RECALL_VIP_CTG = "lr_recall_vip_ctg"

    // 播放开始结束时间
    const val LR_PLAY_DURATION = "lr_play_duration"
    // 媒体id
    const val LR_MEDIA_ID = "lr_media_id"
    // 媒体title（电台、专辑、录播、回放、直播间）
    const val LR_MEDIA_NAME = "lr_media_name"
    // 媒体分类（公开课、相声、段子、评书等）
    const val LR_MEDIA_TYPE = "lr_media_type"
    // 媒体总时长（直播时媒体总时长为 -2）
    const val LR_MEDIA_DURATION = "lr_media_duration"
    // 启播来源（0 推荐 1 自动 2 手动）
    const val LR_PLAY_TYPE = "lr_play_type"
    // 电台id
    const val LR_RADIO_ID = "lr_radio_id"
    // 电台title
    const val LR_RADIO_NAME = "lr_radio_name"
    // 鉴权状态（0 鉴权通过 非0 不通过）
    const val LR_CHECK_STATUS = "lr_check_status"
    // 0：free; 1: vip; 2:tal
    const val LR_PRODUCT_TYPE = "lr_product_type"
    // 参数总大小
    const val LR_REQUEST_CNT_INFO = "lr_request_cnt_info"
    // 电台切台失败时的详细信息
    const val LR_REQUEST_FAIL_INFO = "lr_request_fail_info"
    // 电台切台失败时的状态码
    const val LR_REQUEST_FAIL_STATUS = "lr_request_fail_status"
    // 切台到下一个内容的时间
    const val LR_REQUSET_TIME = "lr_requset_time"
    // 算法返回的副标题
    const val LR_AUTHOR = "lr_author"
    // 算法返回的副标题id
    const val LR_AUTHOR_ID = "lr_author_id"

    const val LR_POP_TYPE = "lr_pop_type"

    // 1: vip专辑, 2: 广播剧, 3: 脱口秀
    const val LR_FAIL_TYPE_DETAIL = "lr_fail_type_detail"

    // 不同的音频id (专辑id, 直播间id), 广告id
    const val LR_AUDIO_CONTENT_ID = "lr_audio_content_id"

    /**
     * Differs from LR_AUDIO_CONTENT_ID only by the underscore: 'lr_audio_contentid' and
     * 'lr_audio_content_id' are two keys, and a value set under one is not found under the other.
     */
    const val LR_AUDIO_CONTENTID = "lr_audio_contentid"

    /**
     * Follows the same no-underscore spelling as LR_AUDIO_CONTENTID; it is a separate key from
     * LR_MEDIA_NAME ('lr_media_name').
     */
    const val LR_AUDIO_CONTENTNAME = "lr_audio_contentname"

    // 当前页面的类型, 如专辑, 直播间等
    const val LR_SRC = "lr_src"

    //vip子分类
    const val LR_VIP_CTG = "lr_vip_ctg"

    // 订单类型 1:单次购买 2:连续包月 3:绑定手机免密购买
    const val LR_ORDER_TYPE = "lr_order_type"

    /**
     * Holds the same string, 'lr_pay_type', as LR_CARD_PAY_TYPE above, so both constants name one
     * key and a receiver cannot tell which constant was used.
     */
    const val LR_PAY_TYPE = "lr_pay_type"

    const val LR_TRACK_ID = "lr_track_id"

    const val LR_SCENE_RADIO_EVENT_TYPE = "lr_scene_radio_event_type"

    const val LR_SIGN_IN_STATUS = "lr_sign_in_status"

    /**
     * Its value is 'position_id' with no 'lr_' prefix, so any prefix check on 'lr_' does not match
     * it.
     */
    const val LR_POSITION_ID = "position_id"

    const val LR_API_NAME = "lr_api_name"

    const val LR_PLAY_CDN_SIZE = "lr_play_cdn_size"

    const val LR_PLAY_P2P_SIZE = "lr_play_p2p_size"

    const val LR_TEMPLATE_TYPE = "lr_template_type"

//公共参数
    const val LR_MOBILE_MODEL : String = "lr_mobile_model"
    const val LR_INT_VERSION : String = "lr_int_version"
    const val LR_INTEREST_TYPE : String = "lr_interest_type"
    const val LR_TEXT_TIME = "lr_text_time"
    const val LR_TEXT_TYPE = "lr_text_type"
    //电台风格
    const val LR_RANK_TYPE = "lr_rank_type"
    const val LR_DIRECTION = "lr_direction"
    const val LR_TARGET_STATUS = "lr_target_status"


    const val LR_FOLLOW_STATUS = "lr_follow_status"
    const val LR_KEEP_REMIND = "lr_keep_remind"
    /**
     * Value is the bare 'pgid', not 'lr_pageid' (LR_PAGEID) nor TmePrivateParams.DT_PGID
     * ('dt_pgid'); all three are different keys.
     */
    const val LR_PAGE_ID : String = "pgid"

    const val LR_LIKE_TYPE = "lr_like_type"
    const val LR_SRC_ORDER = "lr_src_order"
    const val LR_TF = "lr_tf"
    const val LR_COMMENT_ID = "lr_comment_id"
    const val LR_COMMENT_SCORE = "lr_comment_score"
    const val LR_SHARE_TYPE = "lr_share_type"
    const val LR_ANNOUNCER_SRC = "lr_announcer_src"
    const val LR_BTN_TYPE = "lr_btn_type"
    const val LR_AUTO_CP_KEY = "lr_auto_cp_key"
    const val LR_SEARCH_KEY = "lr_search_key"
    const val LR_SEARCH_TYPE = "lr_search_type"
    /**
     * Distinct from LR_SOURCE_TYPE ('lr_source_type') and from LR_SRC ('lr_src'); the short 'src'
     * and long 'source' spellings are not interchangeable.
     */
    const val LR_SRC_TYPE = "lr_src_type"
    const val LR_SUB_ID = "lr_sub_id"
    /**
     * Not the same as LR_SUB_ID ('lr_sub_id'): this key adds the 'src_' part, and LR_SRC_SUB_TITLE
     * below pairs with it by the same prefix.
     */
    const val LR_SRC_SUB_ID = "lr_src_sub_id"
    const val LR_SRC_SUB_TITLE = "lr_src_sub_title"

    /**
     * 收藏
     */
    const val LR_COLLECT_ID = "lr_collect_id"
    const val LR_COLLECT_NAME = "lr_collect_name"
    const val LR_COLLECT_STATUS = "lr_collect_status"
    const val LR_SUB_FILTER_TYPE = "lr_sub_filter_type"
    const val LR_SUB_FILTER_TITLE = "lr_sub_filter_title"
    /**
     * Distinct from LR_COLLECT_NAME ('lr_collect_name'); the 'sub_' part is inside the value, so
     * each needs its own entry.
     */
    const val LR_SUB_COLLECT_NAME = "lr_sub_collect_name"


    const val LR_AUTO_SEARCH = "lr_auto_search"
    const val LR_SCAN_TYPE = "lr_scan_type"
    const val LR_SCAN_STATUS = "lr_scan_status"

    const val LR_PATH_META = "lr_path_meta"
    /**
     * 'lr_param' is a separate key from LR_API_PARAMS ('lr_api_params'), differing by the prefix
     * and the plural.
     */
    const val LR_PARAM = "lr_param"
    const val LR_P_TYPE = "lr_p_type"
    const val LR_P_VAL = "lr_p_val"
    const val LR_ELEMENT_TITLE = "lr_element_title"
    const val LR_ELEMENT_VAL = "lr_element_val"
    /**
     * Distinct from LR_ELEMENT_VAL above; the 'father_' part keeps the two keys apart, so both can
     * appear in one report.
     */
    const val LR_FATHER_ELEMENT_VAL = "lr_father_element_val"

}
