/*
 * Log tag and MediaSession tag shared within this module.
 */
@file:JvmName("MediaSessionManagerKt")

package dalsanex.tingshu.mediasupport

internal const val TAG = "MediaSessionManager"
internal const val MEDIA_SESSION_TAG = "TingShu_Car_Media_Session"
