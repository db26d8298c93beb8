/*
 * Maps a Media3 player state plus its playWhenReady flag to the PlaybackStateCompat state
 * published on the session.
 */
package dalsanex.tingshu.mediasupportexo

import android.support.v4.media.session.PlaybackStateCompat

import androidx.media3.common.Player

internal fun mapPlaybackState(playbackState: Int, playWhenReady: Boolean): Int {
    return when (playbackState) {
        Player.STATE_BUFFERING -> PlaybackStateCompat.STATE_BUFFERING
        // READY maps to playing only when playWhenReady is true. For example, READY with false
        // gives STATE_PAUSED.
        Player.STATE_READY -> if (playWhenReady) {
            PlaybackStateCompat.STATE_PLAYING
        } else {
            PlaybackStateCompat.STATE_PAUSED
        }
        // An ended player is reported as paused, and IDLE or any other value becomes STATE_NONE.
        Player.STATE_ENDED -> PlaybackStateCompat.STATE_PAUSED
        else -> PlaybackStateCompat.STATE_NONE
    }
}
