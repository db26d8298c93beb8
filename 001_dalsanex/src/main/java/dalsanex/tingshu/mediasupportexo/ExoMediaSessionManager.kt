/*
 * Connects a Media3 player to the shared MediaSessionManager and publishes its metadata and
 * playback state to the session. initForExo must run first: it builds a SessionConnector with the
 * Exo controller, queue navigator and preparer, and stores the player. The metadata update asks
 * the provider to fill a builder before publishing it. The playback state update reads that stored
 * player on every call. The top-level functions at the end forward to the MediaSessionManager
 * extensions for callers without that receiver.
 */
package dalsanex.tingshu.mediasupportexo

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.media3.common.Player

import dalsanex.tingshu.mediasupport.MediaSessionManager

import connector.SessionConnector

import java.lang.ref.WeakReference

/**
 * Held weakly so this module does not keep the player alive; once it is collected, getExoPlayer
 * returns null and the published state becomes STATE_NONE.
 */
private var wrExoPlayer: WeakReference<Player>? = null

/**
 * The cast runs once, on first read, and the result is cached. A provider assigned after that
 * first read is not picked up here.
 */
val MediaSessionManager.exoMediaControllerProvider: ExoMediaControllerProvider? by lazy {
    MediaSessionManager.mediaSessionProvider as? ExoMediaControllerProvider
}

fun MediaSessionManager.initForExo(context: Context, player: Player) {
    // The block receives the media session from init and attaches the playback controller, queue
    // navigator and preparer to it through one connector.
    init(context) { mediaSession ->
        val connector = SessionConnector(mediaSession, ExoPlaybackController())
        connector.setQueueNavigator(ExoQueueNavigator(mediaSession))
        connector.setPlayer(player, ExoPlaybackPreparer())
        wrExoPlayer = WeakReference(player)
    }
}

/**
 * The provider fills the builder first. The block can then add fields and decides, by its return
 * value, whether the result is published.
 */
fun MediaSessionManager.updateMediaSessionMetadataFromProvide(
    resync: Boolean = true,
    block: (b: MediaMetadataCompat.Builder) -> Boolean
) {
    // Without an Exo-capable provider nothing is built or published.
    val provider = mediaSessionProvider as? ExoMediaControllerProvider
    if (provider != null) {
        val builder = MediaMetadataCompat.Builder()
        provider.updateMediaSessionMetadata(builder, resync)
        if (block(builder)) {
            mediaSession?.setMetadata(builder.build())
        }
    }
}

/**
 * Sets the builder's state from the live player and the session's current state.
 */
fun MediaSessionManager.updateMediaSessionPlaybackStateForExo() {
    updateMediaSessionPlaybackState {
        val builder = this
        val player = getExoPlayer()
        if (player == null) {
            builder.setState(PlaybackStateCompat.STATE_NONE, 0, 0f, 0)
        } else {
            val controller = mediaSession?.controller
            val playbackState = controller?.playbackState
            // An error already on the session is kept only while the player is idle. For example,
            // if the player becomes READY with playWhenReady true, the state maps to STATE_PLAYING
            // and the error is dropped.
            val state = when {
                playbackState?.state == PlaybackStateCompat.STATE_ERROR
                        && player.playbackState == Player.STATE_IDLE -> {
                    builder.setErrorMessage(playbackState.errorCode, playbackState.errorMessage)
                    PlaybackStateCompat.STATE_ERROR
                }
                else -> mapPlaybackState(player.playbackState, player.playWhenReady)
            }
            val customParam = Bundle()
            customParam.putFloat("EXO_PITCH", player.playbackParameters.pitch)
            // 接入包需要传递的播放器状态相关信息
            mediaSessionProvider?.getPlaybackStateExtras()?.let(customParam::putAll)
            val bufferedPosition = player.bufferedPosition
            // Giving the position with the elapsedRealtime timestamp and the speed lets
            // controllers project the position forward between updates.
            builder.setState(
                state,
                player.currentPosition,
                player.playbackParameters.speed,
                SystemClock.elapsedRealtime()
            )
            builder.setBufferedPosition(bufferedPosition)
            builder.setExtras(customParam)
        }

    }
}

val exoMediaControllerProvider: ExoMediaControllerProvider?
    get() = MediaSessionManager.exoMediaControllerProvider

fun initForExo(context: Context, player: Player) = MediaSessionManager.initForExo(context, player)

/**
 * Always publishes, because the block returns true.
 */
fun updateMediaSessionMetadataFromProvide(
    resync: Boolean = true
) = MediaSessionManager.updateMediaSessionMetadataFromProvide(resync) { true }

fun updateMediaSessionPlaybackStateForExo() = MediaSessionManager.updateMediaSessionPlaybackStateForExo()

private fun getExoPlayer() = wrExoPlayer?.get()
