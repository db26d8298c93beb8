@file:JvmName("DefaultInitMediaSessionCallbackKt")

package dalsanex.tingshu.mediasupport.session

import android.support.v4.media.session.MediaSessionCompat

// 媒体会话基础Flags
private const val BASE_MEDIA_SESSION_FLAGS =
    MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS

/**
 * 默认的媒体会话初始化回调[DefaultInitMediaSessionCallback]
 */
val lazyDefaultInitMediaSessionCallback: (MediaSessionCompat) -> Unit by lazy { DefaultInitMediaSessionCallback() }
