/*
 * Connects the player to the media session when a player is initialised. Only an ExoPlayerAdapter
 * whose ExoPlayer is not null gets bound; the session is then marked active and a debug line is
 * logged. Other adapter types are left as they are.
 */
package com.evronia.sdk.playerlib.player.component

import android.content.Context

import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer

import dalsanex.tingshu.mediasupport.MediaSessionManager
import dalsanex.tingshu.mediasupportexo.initForExo

import com.evronia.sdk.base.ProxyIManager
import com.evronia.sdk.base.log.ILogService
import com.evronia.sdk.playerlib.core.IPlayerAdapter
import com.evronia.sdk.playerlib.player.exo.ExoPlayerAdapter

@UnstableApi
class MediaSessionComponent : IMediaSessionComponent {

    private fun bindExoPlayer(context: Context, player: ExoPlayer?) {
        player ?: return
        MediaSessionManager.initForExo(context, player)
        MediaSessionManager.setActive(true)
        // Logging is skipped when no log service is registered.
        val logProxyService: ILogService? = ProxyIManager.getLogProxyService()
        logProxyService?.d("player_report", "[MediaSessionComponent.bindExoPlayer]:bind player to MediaSession finish!")
    }

    override fun bindPlayer(context: Context, playerAdapter: IPlayerAdapter) {
        if (playerAdapter is ExoPlayerAdapter) {
            val player = playerAdapter.getExoPlayer()
            bindExoPlayer(context, player)
        }
    }

    /**
     * Runs on every player initialisation and uses the same adapter check as bindPlayer.
     */
    override fun onInitPlayer(context: Context, adapter: IPlayerAdapter) {
        bindPlayer(context, adapter)
    }

    override fun release() {
    }
}
