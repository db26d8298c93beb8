package com.evronia.sdk.core.utils

/**
 * MODE_CLOSE means no sleep timer. The other modes stop playback after a time or a chapter count.
 */
enum class SleepMode {
    MODE_CLOSE,//关闭
    MODE_TIME,//定时
    MODE_SECTION,//分段
}
