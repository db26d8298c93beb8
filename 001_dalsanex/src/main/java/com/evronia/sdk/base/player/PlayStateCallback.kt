/*
 * Listener with one argument-free hook for playback state changes.
 */
package com.evronia.sdk.base.player

interface PlayStateCallback {

    fun onPlaybackStateChanged()

}
