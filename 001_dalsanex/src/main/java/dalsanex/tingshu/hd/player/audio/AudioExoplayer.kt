/*
 * Wraps one ExoPlayer for progressive audio playback. Callers use it in this order: initialize
 * builds the player and attaches this object and any extra listener, load turns a path into a
 * ProgressiveMediaSource and prepares it, and play starts output. The released flag and the
 * lateinit state together feed isPlayerInitialized, which guards every operation. Before
 * initialize or after release, calls log a stack trace and do nothing. Calling initialize again
 * makes a released wrapper usable.
 */
package dalsanex.tingshu.hd.player.audio

import android.content.Context
import android.net.Uri
import android.util.Log

import androidx.annotation.OptIn
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector

import com.evronia.sdk.core.log.TLOG

import app.util.AppContext
import util.StringUtils

internal class AudioExoplayer : Player.Listener {
    /**
     * Reads must be guarded by isPlayerInitialized, because touching this before initialize
     * throws.
     */
    lateinit var player: ExoPlayer
    /**
     * Set by release and cleared by initialize.
     */
    private var released = false
    /**
     * Kept so that initialize can attach it to each newly built player.
     */
    private var extraListener: Player.Listener? = null

    fun initialize(context: Context) {
        // The previous live player is released before it is replaced, so that it is not leaked.
        // This is skipped when release already ran, which avoids a second release.
        if (!released && ::player.isInitialized) {
            player.release()
        }
        player = createPlayer(context).apply {
            addListener(this@AudioExoplayer)
            extraListener?.let { addListener(it) }
        }
        released = false
    }

    @OptIn(UnstableApi::class)
    fun createPlayer(context: Context): ExoPlayer {
        val trackSelectionFactory = AdaptiveTrackSelection.Factory()
        // The second argument, true, makes the player handle audio focus.
        // setHandleAudioBecomingNoisy(false) means it does not pause when output becomes noisy,
        // for example when headphones are unplugged.
        return ExoPlayer.Builder(context, DefaultRenderersFactory(context)).setTrackSelector(
            DefaultTrackSelector(
                context,
                trackSelectionFactory
            )
        ).setLoadControl(DefaultLoadControl())
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                    .setUsage(C.USAGE_MEDIA)
                    .build(), true
            ).setHandleAudioBecomingNoisy(false)
            .build()
    }

    val isPlayWhenReady: Boolean
        get() {
            if (!isPlayerInitialized()) return false
            return player.playWhenReady
        }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {

    }

    @OptIn(UnstableApi::class)
    fun createMediaSource(uri: Uri): MediaSource? {
        // Only URIs that inferContentType does not recognise as DASH, HLS or SmoothStreaming get a
        // source. A stream type such as an .m3u8 address returns null.
        return when (val inferContentType: Int = Util.inferContentType(uri)) {
            C.TYPE_OTHER -> {
                val mediaItem = MediaItem.Builder().setUri(uri).build()
                val dataSourceFactory = DefaultDataSource.Factory(AppContext.provide())
                ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(mediaItem)
            }
            else -> {
                TLOG.d(TAG, "Unsupported Uri type: $inferContentType")
                null
            }
        }
    }

    fun isPlayerInitialized(): Boolean {
        val result = !released && ::player.isInitialized
        if (!result) {
            // The stack trace records which caller hit an unusable player.
            val message =
                "[isPlayerInitialized]:player not init or released,isRelease = " + released + ",isInitialized=" + (::player.isInitialized) + " at\n" + Log.getStackTraceString(
                    Throwable()
                )
            TLOG.d(TAG, message)
        }
        return result
    }

    fun play() {
        if (!isPlayerInitialized()) return
        // This only sets playWhenReady. Sound starts once the prepared player reaches STATE_READY.
        player.playWhenReady = true
    }

    @OptIn(UnstableApi::class)
    fun load(path: String, loadNewAudio: Boolean = true) {
        if (!isPlayerInitialized()) return
        // A path that StringUtils rejects is not parsed. Uri.EMPTY goes on to createMediaSource
        // instead.
        var uri = Uri.EMPTY
        if (StringUtils.isValidUri(path)) {
            uri = Uri.parse(path)
        }
        val mediaSource = createMediaSource(uri)
        if (mediaSource == null) {
            TLOG.e(TAG, "[prepare]:parseUriToMediaSource return null!!!")
            return
        }
        // loadNewAudio is the reset-position flag. true starts at the default position, and false
        // keeps the current position.
        player.setMediaSource(mediaSource, loadNewAudio)
        player.prepare()
    }

    fun setExtraListener(listener: Player.Listener?) {
        val oldListener = extraListener
        extraListener = listener
        // If the player does not exist yet, the listener is only stored, and initialize attaches
        // it later.
        if (isPlayerInitialized()) {
            oldListener?.let {
                player.removeListener(it)
            }
            listener?.let {
                player.addListener(it)
            }
        }
    }

    fun stop(reset: Boolean) {
        if (!isPlayerInitialized()) return
        if (reset) {
            // Seeking before stopping makes the next prepare start from the beginning.
            player.seekToDefaultPosition()
        }
        player.stop()
    }

    fun release() {
        if (!isPlayerInitialized()) return
        // The player is released once. Later calls return early through the guard.
        player.release()
        // After this every method is a no-op, because isPlayerInitialized stays false until
        // initialize is called again.
        released = true
    }

    val isLoading: Boolean
        get() {
            return if (isPlayerInitialized()) {
                // The manager treats loading like playing when it decides whether a new clip must
                // wait.
                player.isLoading
            } else {
                false
            }
        }

    val isPlaying: Boolean
        get() {
            return if (isPlayerInitialized()) {
                player.isPlaying
            } else {
                false
            }
        }

    override fun onPlaybackStateChanged(playbackState: Int) {

    }

    override fun onPlayerError(error: PlaybackException) {
        // This only logs. Recovery happens in the extra listener, which gets the same callback.
        TLOG.e(TAG, "onPlayerError:$error")
    }

    companion object {
        private const val TAG: String = "ExoplayerAdapter"
    }
}
