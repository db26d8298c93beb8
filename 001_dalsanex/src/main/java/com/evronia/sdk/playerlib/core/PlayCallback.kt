/*
 * Playback lifecycle callbacks: load, play, pause, stop (force defaults to true), error and end.
 */
package com.evronia.sdk.playerlib.core

import androidx.media3.common.PlaybackException

interface PlayCallback {
    fun onLoad()

    fun onPlay()

    fun onPause()

    fun onStop(force: Boolean = true)

    fun onError(error: PlaybackException)

    fun onPlayEnd()
}
