/*
 * Reports play, live-play and control states as three integers, with 1 and 0 named below for
 * playing and paused.
 */
package com.evronia.sdk.report.model.lr.custom

import com.evronia.sdk.report.model.BaseModel

/**
 * 耳机状态
 */
data class HeadSetReportInfo(
    val playStatus: Int,//播放状态 播放中:1
    val livePlayStatus: Int,//直播播放状态
    val controllStatus: Int//单机控制状态
) : BaseModel() {
    companion object {
        const val STATUS_PLAY = 1
        const val STATUS_PAUSE = 0
    }
}
