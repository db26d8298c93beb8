/*
 * Lists the event names for custom reports: API calls, page performance and traffic, reading,
 * short video and FM viewing time, clicks, orders, home page pulls, interface failures, hippy
 * loading and ad playback errors.
 */
package com.evronia.sdk.report.constants.lr

object LrCustomEventId {
    /**
     * Each value is its constant's name in lower case.
     */
    const val LR_COMMON_EVENT = "lr_common_event"

    //api请求数据
    const val LR_API = "lr_api"

    //页面性能监控
    const val LR_PERFORMANCE = "lr_performance"

    //页面请求流量监控
    const val LR_FREE_FLOW = "lr_free_flow"

    const val LR_HEAD_SET_RECEIVER = "lr_head_set_receiver"

    //用户阅读时长统计
    const val LR_READ_EVENT = "lr_read_event"
    //用户每次看短视频观看时长统计
    const val LR_SHORT_VIDEO_END = "lr_short_video_end"
    //用户每次FM观看时长统计
    const val LR_HEARTBEAT_EVENT = "lr_heartbeat_event"
    //直播按钮点击事件
    const val LR_LIVE_BUTTON_CLCK = "lr_live_button_clck"
    //下载按钮点击上报事件
    const val LR_DOWN_EVENT = "lr_down_event"
    //用户下单和完成下单事件
    const val LR_ORDER_EVENT = "lr_order_event"
    //首页uv&pv统计
    const val LR_APP_PULL_UP="lr_app_pull_up"
    //接口监控 接口请求失败的时候上报
    const val LR_APP_APM ="lr_app_apm"
    //hippy性能监控
    const val LR_APP_HIPPY_EVENT = "lr_app_hippy_event"
    //hippy引擎加载失败
    const val LR_APP_HIPPY_FAIL = "lr_app_hippy_fail"
    //广告启播失败错误上报
    const val LR_PATCH_AD_PLAY_ERROR = "lr_patch_ad_play_error"
}
