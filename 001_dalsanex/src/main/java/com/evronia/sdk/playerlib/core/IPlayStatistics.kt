/*
 * Declares the playback-statistics hooks for play time, state events, final failure events and
 * player binding. How each one is reported is left to the subclass. Because the class also
 * implements IPlayerStatisticsCallback, a concrete subclass must supply those methods as well. The
 * three TYPE_PLAY_URL constants are codes for a play URL that succeeded, was empty or failed.
 */
package com.evronia.sdk.playerlib.core

import com.evronia.sdk.base.player.model.MediaItem
import com.evronia.sdk.base.player.service.IPlayerStatisticsCallback

/**
 * 播放状态上报
 */
abstract class IPlayStatistics : IPlayerStatisticsCallback {

    companion object {
        const val TYPE_PLAY_URL_SUCCEED = 1
        const val TYPE_PLAY_URL_EMPTY = 2
        const val TYPE_PLAY_URL_ERROR = 3
    }

    /**
     * 播放统计
     */
    abstract fun playStat(mediaItem: MediaItem<*>?, playTimeLength: Long, playPosition: Long, speed: String?)

    /**
     * 上报播放状态事件
     */
    abstract fun playStateReport(type: Int, stateCode: Int, err: Int, errMsg: Int, mediaItem: MediaItem<*>?)

    /**
     *  播放异常上报 - 业务方实现具体如何上报
     */
    abstract fun uploadPlayFailFinalEvent(mediaItem: MediaItem<*>?,exception: Exception?, exceptionType: Int, playUrlErrorType: Int)

    /**
     * 绑定播放器信息 - 业务方实现具体如何上报 - 如果需要上报实现，否则空实现
     */
    abstract fun bindAudioPlayerInfo(audioTrack: Any?, mediaItem: MediaItem<*>?, duration: Long, playMode: Int)
}
