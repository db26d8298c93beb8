/*
 * Plays short audio clips one at a time through a single process-wide AudioExoplayer, and queues
 * at most one more path. Every player call goes through runOnMain, so the player is only touched
 * from the main thread. A play request that arrives while a clip is playing or loading only
 * records its path. When the current clip ends or fails, the listener callbacks hand that path to
 * playPending, which plays it. The init block registers this object as the player's extra
 * listener, and that is how those callbacks reach it.
 */
package dalsanex.tingshu.hd.player.audio

import android.os.Looper

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

import dalsanex.tingshu.hd.baselib.globalScope
import dalsanex.tingshu.hd.baselib.launchIn

import com.evronia.sdk.core.log.TLOG

import kotlinx.coroutines.Dispatchers

import app.util.AppContext

object AudioBroadcastManager : Player.Listener {

    /**
     * Holds only the newest path asked for while busy. Each later request overwrites it, so
     * intermediate requests are dropped.
     */
    private var pendingPath: String? = null
    private val exoPlayer = AudioExoplayer()

    init {
        // Player creation and listener registration follow the same main-thread rule as every
        // other call.
        runOnMain {
            exoPlayer.initialize(AppContext.provide())
            exoPlayer.setExtraListener(this)
        }
    }

    fun play(path: String) = runOnMain {
        // Example: while clip A plays, play(B) and then play(C) leave only C stored. When A
        // reaches STATE_ENDED, C plays and B never does.
        if (!exoPlayer.isPlaying && !exoPlayer.isLoading) {
            pendingPath = null
            exoPlayer.load(path)
            exoPlayer.play()
        } else {
            // Busy with another broadcast: keep the path until that one ends or fails
            pendingPath = path
        }
    }

    fun stop() = runOnMain {
        exoPlayer.stop(true)
    }

    fun release() = runOnMain {
        exoPlayer.release()
    }

    /**
     * Off the main looper this launches the block on globalScope and returns at once, before the
     * block has run.
     */
    fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            globalScope.launchIn(Dispatchers.Main) {
                block()
            }
        }
    }

    fun playPending() {
        val path = pendingPath
        // The field is cleared first, so play() starts from an empty slot. play() checks the busy
        // state again before loading.
        pendingPath = null
        if (!path.isNullOrEmpty()) {
            TLOG.d(TAG, "playPendingPath：开始播放待播放的口播")
            play(path)
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_IDLE -> TLOG.d(TAG, "onPlaybackStateChanged：idle！").run {}
            Player.STATE_BUFFERING -> TLOG.d(
                TAG,
                "onPlaybackStateChanged：buffering！playWhenReady is ${exoPlayer.isPlayWhenReady}"
            ).run {}
            Player.STATE_READY -> TLOG.d(
                TAG,
                "onPlaybackStateChanged：ready！playWhenReady is ${exoPlayer.isPlayWhenReady}"
            ).run {
            }
            // A finished clip is the point at which a waiting path gets its turn.
            Player.STATE_ENDED -> TLOG.d(TAG, "onPlaybackStateChanged：口播播放完成！").run {
                playPending()
            }
        }
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        super.onPlayWhenReadyChanged(playWhenReady, reason)
        TLOG.d(TAG, "onPlayWhenReadyChanged：playWhenReady is $playWhenReady,reason is $reason")
    }

    override fun onPlayerError(error: PlaybackException) {
        TLOG.d(TAG, "onPlayerError：口播播放失败！")
        // A failure is handled like the end of a clip, so a waiting path is not stranded.
        playPending()
    }

    private const val TAG = "AudioBroadcastManager"
}
