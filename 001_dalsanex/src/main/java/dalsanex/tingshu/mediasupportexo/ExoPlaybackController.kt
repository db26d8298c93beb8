/*
 * Routes transport commands from the session connector to the callbacks registered on
 * MediaSessionManager. Play, pause, stop and seek go to the primary callback, while rewind,
 * fast-forward, repeat, shuffle and custom commands go to the extended one. A missing callback
 * turns the command into a no-op.
 */
package dalsanex.tingshu.mediasupportexo

import android.os.Bundle
import android.os.ResultReceiver

import androidx.media3.common.Player

import dalsanex.tingshu.mediasupport.MediaSessionManager

import connector.SessionConnector

class ExoPlaybackController : SessionConnector.PlaybackController {

    override fun getSupportedPlaybackActions(player: Player): Long {
        // With no primary callback no action is advertised, even if the extended callback exists.
        // Otherwise the result is the bitwise OR of both callbacks' action masks, with the
        // extended mask counting as 0 when that callback is absent.
        val callback = MediaSessionManager.playerControllerCallback ?: return 0L
        return callback.getSupportedControllerActions() or
                (MediaSessionManager.playerControllerExCallback?.getSupportedControllerExActions() ?: 0L)
    }

    override fun onPlay(player: Player) {
        MediaSessionManager.playerControllerCallback?.onPlay()
    }

    override fun onPause(player: Player) {
        MediaSessionManager.playerControllerCallback?.onPause()
    }

    override fun onStop(player: Player) {
        MediaSessionManager.playerControllerCallback?.onStop()
    }

    override fun onSeekTo(player: Player, positionMs: Long) {
        MediaSessionManager.playerControllerCallback?.onSeekTo(positionMs)
    }

    override fun onRewind(player: Player) {
        MediaSessionManager.playerControllerExCallback?.onRewind()
    }

    override fun onFastForward(player: Player) {
        MediaSessionManager.playerControllerExCallback?.onFastForward()
    }

    override fun onSetRepeatMode(player: Player, repeatMode: Int) {
        MediaSessionManager.playerControllerExCallback?.onSetRepeatMode(repeatMode)
    }

    override fun onSetShuffleMode(player: Player, shuffleMode: Int) {
        MediaSessionManager.playerControllerExCallback?.onSetShuffleMode(shuffleMode)
    }

    /**
     * Custom command names come from the Exo provider, or none when no provider exists.
     */
    override fun getCommands(): Array<String> {
        return MediaSessionManager.exoMediaControllerProvider?.getExoCommands() ?: emptyArray()
    }

    override fun onCommand(player: Player, command: String, extras: Bundle, cb: ResultReceiver) {
        MediaSessionManager.playerControllerExCallback?.onCommand(command, extras, cb)
    }

}
