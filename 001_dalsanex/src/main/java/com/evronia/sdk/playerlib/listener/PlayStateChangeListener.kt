/*
 * Stores PlayStateCallback instances keyed by the hashCode of their owner object, and notifies
 * every stored non-null callback when the playback state changes.
 */
package com.evronia.sdk.playerlib.listener

import com.evronia.sdk.base.player.PlayStateCallback
import com.evronia.sdk.playerlib.model.PlaybackState

class PlayStateChangeListener {

    private val callbackMap: MutableMap<Int, PlayStateCallback?> = HashMap()

    fun onPlaybackStateChanged(playbackState: PlaybackState) {
        for (key in callbackMap.keys) {
            val callback = callbackMap[key]
            callback?.onPlaybackStateChanged()
        }
    }

    /**
     * Owners with equal hashCode share one slot, so a later registration replaces the earlier one.
     */
    fun registerCallback(any: Any, playStateCallback: PlayStateCallback) {
        callbackMap[any.hashCode()] = playStateCallback
    }

    fun removeCallback(any: Any) {
        callbackMap.remove(any.hashCode())
    }
}
