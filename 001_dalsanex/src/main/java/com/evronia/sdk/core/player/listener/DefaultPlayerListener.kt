/*
 * Player listener that only logs playback state changes under the "player===" tag.
 */
package com.evronia.sdk.core.player.listener

import androidx.media3.common.Player
import com.evronia.sdk.base.player.IPlayerListener
import com.evronia.sdk.core.log.TLOG

/**
 * 系统默认调控器
 */
class DefaultPlayerListener : Player.Listener, IPlayerListener {

    /**
     * Batched events are ignored; individual callbacks such as the one below still arrive.
     */
    override fun onEvents(player: Player, events: Player.Events) {
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        TLOG.d("player===", "DefaultPlayerListener onPlaybackStateChanged playbackState=$playbackState")
    }

}
