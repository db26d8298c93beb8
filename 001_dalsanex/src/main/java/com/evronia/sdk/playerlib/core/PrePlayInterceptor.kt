/*
 * Hook run before playback with a nullable media item, reporting through an InterceptorCallback.
 */
package com.evronia.sdk.playerlib.core

import com.evronia.sdk.base.player.model.MediaItem

interface PrePlayInterceptor {

    fun <T> interceptor(item: MediaItem<T>?, callBack: InterceptorCallback)
}
