/*
 * Exposes prepare requests from the session connector and forwards each one to the extended
 * controller callback. It advertises only those prepare and play-from actions that the callback
 * itself reports.
 */
package dalsanex.tingshu.mediasupportexo

import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.session.PlaybackStateCompat

import androidx.media3.common.Player

import dalsanex.tingshu.mediasupport.MediaSessionManager

import connector.SessionConnector

class ExoPlaybackPreparer : SessionConnector.PlaybackPreparer {
    override fun getSupportedPrepareActions(): Long {
        // The callback's action mask is ANDed with the prepare and play-from bits. For example, a
        // mask of ACTION_PLAY_FROM_URI or ACTION_REWIND yields only ACTION_PLAY_FROM_URI, and a
        // missing callback yields 0.
        return (MediaSessionManager.playerControllerExCallback?.getSupportedControllerExActions()
            ?: 0L) and (PlaybackStateCompat.ACTION_PREPARE or
                PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID or
                PlaybackStateCompat.ACTION_PREPARE_FROM_SEARCH or
                PlaybackStateCompat.ACTION_PREPARE_FROM_URI or
                PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH or
                PlaybackStateCompat.ACTION_PLAY_FROM_URI)
    }

    override fun onPrepare() {
        MediaSessionManager.playerControllerExCallback?.onPrepare()
    }

    override fun onPrepareFromMediaId(mediaId: String?, extras: Bundle?) {
        MediaSessionManager.playerControllerExCallback?.onPrepareFromMediaId(mediaId, extras)
    }

    override fun onPrepareFromSearch(query: String?, extras: Bundle?) {
        MediaSessionManager.playerControllerExCallback?.onPrepareFromSearch(query, extras)
    }

    override fun onPrepareFromUri(uri: Uri?, extras: Bundle?) {
        MediaSessionManager.playerControllerExCallback?.onPrepareFromUri(uri, extras)
    }

    /**
     * No custom commands are declared here, and the empty onCommand ignores any command passed to
     * it.
     */
    override fun getCommands(): Array<String>? {
        return null
    }

    override fun onCommand(
        player: Player?,
        command: String?,
        extras: Bundle?,
        cb: ResultReceiver?
    ) {
    }

}
