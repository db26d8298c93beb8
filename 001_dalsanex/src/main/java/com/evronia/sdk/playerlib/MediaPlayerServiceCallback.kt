/*
 * Tells callers when binding to the player service yields a controller or is lost.
 */
package com.evronia.sdk.playerlib

import com.evronia.sdk.playerlib.core.AbsPlayerController

/**
 * Mediaplay的服务回调
 * 服务绑定成功和失败的回调
 */
interface MediaPlayerServiceCallback {
    fun onServiceConnected(controller: AbsPlayerController)
    fun onServiceDisconnected()
}
