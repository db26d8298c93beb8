/*
 * Declares player-service lifecycle callbacks: boolean results for launch and destroy,
 * preparation, stop, playback exceptions, and resource errors carrying a code, message and item.
 */
package com.evronia.sdk.base.player.service

import com.evronia.sdk.base.player.model.MediaItem

/**
 * 主要处理一些服务周期通知
 */
interface IPlayerNotify {
    /**
     * 播放器服务启动成功
     */
    fun playerServiceLaunched():Boolean

    /**
     * 播放器服务停止
     */
    fun playerServiceDestroy():Boolean
    /**
     * 播放准备
     */
    fun onPrepare()

    fun onPlayError(e: Exception)

    fun onStop()

    fun onResError(code: Int, msg: String, mediaItem: MediaItem<*>)
}
