/*
 * Handles queue navigation for the session connector. Skip requests and advertised actions go to
 * the MediaSessionManager callbacks. The session queue, the active item id and the window
 * descriptions come from the provider instead of the player timeline.
 */
package dalsanex.tingshu.mediasupportexo

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat

import androidx.media3.common.Player

import dalsanex.tingshu.mediasupport.MediaSessionManager

import com.evronia.sdk.base.Config

import connector.TimelineQueueNavigator

/**
 * maxQueueSize defaults to 10 and is passed to TimelineQueueNavigator unchanged.
 */
class ExoQueueNavigator(mediaSession: MediaSessionCompat, maxQueueSize: Int = 10) : TimelineQueueNavigator(mediaSession, maxQueueSize) {
    /**
     * Uses the same rule as the playback controller: 0 without a primary callback, otherwise the
     * OR of both masks.
     */
    override fun getSupportedQueueNavigatorActions(player: Player): Long {
        val callback = MediaSessionManager.playerControllerCallback ?: return 0L
        return callback.getSupportedControllerActions() or
                (MediaSessionManager.playerControllerExCallback?.getSupportedControllerExActions() ?: 0L)
    }

    /**
     * Skip next and previous are the only actions gated by isMediaButtonEnabled; skipping to a
     * queue item is not.
     */
    override fun onSkipToNext(player: Player) {
        if (isMediaButtonEnabled()) {
            MediaSessionManager.playerControllerCallback?.onSkipToNext()
        }
    }

    override fun onSkipToPrevious(player: Player) {
        if (isMediaButtonEnabled()) {
            MediaSessionManager.playerControllerCallback?.onSkipToPrevious()
        }
    }


    override fun onSkipToQueueItem(player: Player, id: Long) {
        MediaSessionManager.playerControllerExCallback?.onSkipToQueueItem(id)
    }

    override fun getActiveQueueItemId(player: Player): Long {
        // The provider's id takes precedence. The timeline-based id from the superclass is used
        // when there is no provider or it returns null.
        return MediaSessionManager.mediaSessionProvider?.getPlaybackStateActiveQueueItemId()
            ?: super.getActiveQueueItemId(player)
    }

    override fun onTimelineChanged(player: Player) {
        // Both timeline and window index changes replace the session queue with the provider's
        // list.
        MediaSessionManager.mediaSession?.setQueue(MediaSessionManager.mediaSessionProvider?.getPlayQueue())
    }

    override fun onCurrentWindowIndexChanged(player: Player) {
        MediaSessionManager.mediaSession?.setQueue(MediaSessionManager.mediaSessionProvider?.getPlayQueue())
    }

    override fun getMediaDescription(windowIndex: Int): MediaDescriptionCompat? {
        return MediaSessionManager.exoMediaControllerProvider?.getMediaDescription(windowIndex)
    }

    private fun isMediaButtonEnabled(): Boolean {
        // 该接入方在媒体会话未激活时禁掉所有媒体按键
        if (Config.appId == "10003") {
            // A missing session counts as active, so the buttons stay enabled.
            val activeState = MediaSessionManager.mediaSession?.run { this.isActive } ?: true
            if (!activeState) {
                return false
            }
        }
        return true
    }
}
