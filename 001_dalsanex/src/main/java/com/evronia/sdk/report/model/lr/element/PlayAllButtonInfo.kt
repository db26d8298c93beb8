/*
 * Carries play-all click report data; the companion names playStatus values 0 (pause) and 1
 * (play).
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

/**
 * 全部播放点击上报详情信息
 */
data class PlayAllButtonInfo(
    val any: Any?,
    val playStatus: Int
): BaseModel() {
    companion object {
        const val PLAY_STATUS_PAUSE = 0
        const val PLAY_STATUS_PLAY = 1
    }
}
