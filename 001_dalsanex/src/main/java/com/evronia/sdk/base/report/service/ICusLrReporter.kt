package com.evronia.sdk.base.report.service

import android.app.Application

import com.evronia.sdk.base.player.model.MediaItem

/**
 * Play statistics reporter; speed is a free-form string, not an enum.
 */
interface ICusLrReporter {

    fun init(application: Application)

    /**
     * 播放统计
     * @param playPosition 播放进度
     */
    fun playStat(mediaItem: MediaItem<*>?, playTimeLength: Long, playPosition: Long, speed: String?)

}
