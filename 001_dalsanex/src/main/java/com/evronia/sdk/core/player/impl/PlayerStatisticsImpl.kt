/*
 * Forwards player statistics to the report proxy service. Audio-player binding goes to its
 * dtReport reporter and play statistics go to its lrReport reporter. Each call is skipped without
 * error when the service or reporter is null.
 */
package com.evronia.sdk.core.player.impl

import android.media.AudioTrack

import com.evronia.sdk.base.ProxyIManager
import com.evronia.sdk.base.player.model.MediaItem
import com.evronia.sdk.playerlib.PlayerManager
import com.evronia.sdk.playerlib.core.IPlayStatistics

class PlayerStatisticsImpl : IPlayStatistics() {
    override fun bindAudioPlayerInfo(
        audioTrack: Any?,
        mediaItem: MediaItem<*>?,
        duration: Long,
        playMode: Int
    ) {
        ProxyIManager.getReportProxyService()
            ?.dtReport()
            ?.bindAudioPlayerInfo(
                audioTrack,
                mediaItem,
                duration,
                playMode
            )
    }

    override fun bindAudioPlayerInfo(audioTrack: AudioTrack?) {

        // Without a current play controller nothing is reported.
        val absPlayerController = PlayerManager.getPlayController() ?: return

        // Fills in the item, duration and play mode from the controller and reuses the overload
        // above.
        bindAudioPlayerInfo(audioTrack, absPlayerController.getCurrentMediaItem(),
            absPlayerController.getDuration(), absPlayerController.getPlayMode())
    }

    /**
     * Empty, so play state reports are dropped.
     */
    override fun playStateReport(
        playerCode: Int,
        systemErrorCode: Int,
        bizCode: Int,
        preloadStatus: Int,
        musicItem: MediaItem<*>?
    ) {
    }

    override fun playStat(
        mediaItem: MediaItem<*>?,
        playTimeLength: Long,
        playPosition: Long,
        speed: String?
    ) {
        ProxyIManager.getReportProxyService()
            ?.lrReport()
            ?.playStat(
                mediaItem,
                playTimeLength,
                playPosition,
                speed
            )
    }

    /**
     * Empty, so final playback-failure events are not reported.
     */
    override fun uploadPlayFailFinalEvent(
        musicItem: MediaItem<*>?,
        e: Exception?,
        retryCount: Int,
        errorStage: Int
    ) {

    }

}
