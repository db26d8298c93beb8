package com.evronia.sdk.base.report.service

import android.app.Application

import com.evronia.sdk.base.player.model.MediaItem

/**
 * Play statistics reporter; statType is a free-form string, not an enum.
 */
interface ICusLrReporter {

    fun init(application: Application)

    /**
     * 播放统计
     * @param position 播放进度
     */
    fun playStat(mediaItem: MediaItem<*>?, albumId: Long, position: Long, statType: String?)

}
