/*
 * Receives player events as a name plus optional Bundle extras.
 */
package com.evronia.sdk.core.player.listener

import android.os.Bundle

/**
 * 播放器事件监听
 */
interface IMediaEventListener {
    fun onEvent(event: String, bundle: Bundle?)
}
