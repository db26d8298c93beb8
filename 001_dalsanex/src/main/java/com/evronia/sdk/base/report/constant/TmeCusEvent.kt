package com.evronia.sdk.base.report.constant

/**
 * 事件ID
 */
object TmeCusEvent {

    // lr_car_login             登录中心
    const val LR_CAR_LOGIN: String = "lr_car_login"

    // lr_car_collect           触屏收藏/取消收藏
    const val LR_CAR_COLLECT: String = "lr_car_collect"

    // lr_car_download          下载/取消下载
    const val LR_CAR_DOWNLOAD = "lr_car_download"

    // lr_car_scan              扫一扫
    const val LR_CAR_SCAN = "lr_car_scan"

    // lr_car_order_event       购买
    const val LR_CAR_ORDER_EVENT = "lr_car_order_event"

    // lr_car_fail_event        鉴权/下载失败
    const val LR_CAR_FAIL_EVENT = "lr_car_fail_event"

    // lr_car_search            搜索
    const val LR_CAR_SEARCH = "lr_car_search"
}
