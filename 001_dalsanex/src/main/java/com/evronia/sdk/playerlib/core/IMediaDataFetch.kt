/*
 * Obtains the play path for a media item and reports it through an InterceptorCallback.
 */
package com.evronia.sdk.playerlib.core

import com.evronia.sdk.base.player.model.MediaItem

/**
 * 拦截器，获取媒体的播放地址
 */
interface IMediaDataFetch {
    fun getPlayPath(item: MediaItem<*>, callback: InterceptorCallback)
}
