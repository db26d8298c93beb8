/*
 * Wraps a Media3 ExoPlayer behind IPlayerAdapter, building it in initPlayer with media audio
 * attributes, noisy-output handling, a track selector and a renderers factory picked by a settings
 * switch. The adapter registers itself as the player's Player.Listener and forwards
 * play-when-ready, state and error events to the one PlayerListener set through setPlayerListener.
 * Queries and controls check isPlayerInitialized and return neutral values such as 0, 1f, false or
 * idle before initPlayer or after release. prepare, addListener and removeListener use player
 * without that check, so initPlayer must run first.
 */
package com.evronia.sdk.playerlib.player.exo

import android.content.Context
import android.media.AudioManager
import android.net.Uri

import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.RenderersFactory
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.util.EventLogger

import dalsanex.tingshu.mediasupport.MediaSessionManager

import com.evronia.sdk.base.ProxyIManager
import com.evronia.sdk.base.player.IPlayerListener
import com.evronia.sdk.base.player.model.MediaItem
import com.evronia.sdk.playerlib.core.IPlayerAdapter
import com.evronia.sdk.playerlib.core.PlayerControllerExt
import com.evronia.sdk.playerlib.ext.mapPlaybackState
import com.evronia.sdk.playerlib.model.PlaybackState
import com.evronia.sdk.playerlib.player.MediaPlayerSetting
import com.evronia.sdk.playerlib.player.exo.cache.ExoCacheManager
import com.evronia.sdk.playerlib.toast.ToastUtil

@UnstableApi
class ExoPlayerAdapter : IPlayerAdapter, Player.Listener {

    /**
     * Created fresh by each initPlayer call and set to null by release.
     */
    private var defaultTrackSelector: DefaultTrackSelector? = null
    private var eventLogger: EventLogger? = null
    lateinit var player: ExoPlayer
    /**
     * Needed because a lateinit property stays initialized after player.release(), so
     * ::player.isInitialized alone cannot tell a released player from a live one; initPlayer
     * clears it and release sets it.
     */
    private var isRelease: Boolean = false

    /**
     * The custom factory is used only when the switch returns exactly true; missing settings or a
     * missing switch give null, which falls back to DefaultRenderersFactory.
     */
    private fun getRenderersFactory(context: Context): RenderersFactory {
        val iPlayerSwitch = MediaPlayerSetting.getInstance()?.iPlayerSwitch
        return if (iPlayerSwitch?.canUserCusRenderersFac() == true) {
            CustomRenderersFactory(context)
        } else {
            DefaultRenderersFactory(context)
        }
    }

    /**
     * Listeners that do not also implement Player.Listener are ignored without any error.
     */
    override fun addListener(listener: IPlayerListener) {
        if (listener is Player.Listener) {
            player.addListener(listener)
        }
    }

    /**
     * The cache key is built from the parsed URL and the chapter name, so it only matches data
     * cached under that same pair. The hasCached log before and after deletion shows whether the
     * span was removed. Exceptions are printed and swallowed, so callers never see a failure.
     */
    override fun deleteCachedMediaData(item: MediaItem<*>?) {
        if (item == null) return
        try {
            if (item.playUrl.isNullOrEmpty()) return
            val uri = Uri.parse(item.playUrl)
            val cacheKey = ExoCacheManager.createCacheKey(uri, PlayerControllerExt.getChapterName(item))
            ProxyIManager.logProxyService?.d("lr_player",
                "deleteCachedData hasCached=" +
                        ExoCacheManager.hasCached(ExoCacheManager.cache, cacheKey)
            )
            ExoCacheManager.deleteCacheSpan(ExoCacheManager.cache, cacheKey)
            ProxyIManager.logProxyService?.d("lr_player",
                "deleteCachedData hasCached=" +
                        ExoCacheManager.hasCached(ExoCacheManager.cache,cacheKey) + " cacheKey=" + cacheKey
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getBufferPos(): Long {
        if (!isPlayerInitialized()) return 0
        return player.bufferedPosition
    }

    override fun getCurrentPlayPosition(): Long {
        if(!isPlayerInitialized()) return 0
        return player.currentPosition
    }

    override fun getCurrentPosition(): Long {
        if(!isPlayerInitialized()) return 0
        return player.currentPosition
    }

    /**
     * ExoPlayer reports C.TIME_UNSET here while the duration is still unknown, so callers may see
     * that value rather than 0.
     */
    override fun getDuration(): Long {
        if(!isPlayerInitialized()) return 0
        return player.duration
    }

    override fun getPlaybackState(): PlaybackState {
        if(!isPlayerInitialized()) return PlaybackState(PlaybackState.State.STATE_IDLE)
        return player.mapPlaybackState()
    }

    override fun getSpeed(): Float {
        if(!isPlayerInitialized()) return 1f
        return player.playbackParameters.speed
    }

    /**
     * Any earlier player is released first, so only one instance holds decoders. The false passed
     * with the audio attributes turns off ExoPlayer's own focus handling; focus is instead
     * requested through the listener in play.
     */
    override fun initPlayer(context: Context): ExoPlayer {
        if (isPlayerInitialized()) {
            player.release()
        }
        defaultTrackSelector = DefaultTrackSelector(context)
        eventLogger = EventLogger()
        player = ExoPlayer.Builder(context)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                    .build(),
                false
            )
            .setHandleAudioBecomingNoisy(true)
            .setTrackSelector(defaultTrackSelector!!)
            .setRenderersFactory(getRenderersFactory(context))
           .build().apply {
                // The adapter receives its own player's events here and forwards them to
                // playerListener.
                addListener(this@ExoPlayerAdapter)
                addAnalyticsListener(eventLogger!!)
            }
        isRelease = false
        return player
    }

    override fun isPlayWhenReady(): Boolean {
        if(!isPlayerInitialized()) return false
        return player.playWhenReady
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        super.onPlayWhenReadyChanged(playWhenReady, reason)
        playerListener?.onPlayWhenReadyChanged(playWhenReady, reason)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        // The raw state is combined with playWhenReady, so a ready player that is paused maps to a
        // different state than one that is playing.
        playerListener?.onPlaybackStateChanged(mapPlaybackState(player.playWhenReady, playbackState))
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        playerListener?.onPlayerError(error)
    }

    override fun pause(): Int {
        if(!isPlayerInitialized()) return 0
        player.playWhenReady = false
        return 0
    }

    /**
     * Playback starts only if the listener reports AUDIOFOCUS_REQUEST_GRANTED. With no listener
     * set, the result is null, so play is refused and a toast is shown. Every path returns 0.
     */
    override fun play(resetPosition: Boolean): Int {
        ProxyIManager.logProxyService?.d("player",
            "ExoPlayerControllerImpl->play:resetPosition:$resetPosition isPlayerInitialized:${isPlayerInitialized()}"
        )
        if(!isPlayerInitialized()) return 0
        if (playerListener?.requestPlayerAudioFocus() != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            ToastUtil.show("当前其他音源正在播放", 2000)
            return 0
        }
        player.playWhenReady = true
        MediaSessionManager.setActive(true)
        return 0
    }

    /**
     * Reads "mediaItem", "uri", "canUseCache" and "resetPosition" from extras. A missing or
     * non-Uri "uri" returns without preparing. The two flags default to true, and mediaItem may be
     * null when the source is built.
     */
    override fun prepare(context: Context, extras: Map<String, Any>) {
        val mediaItem = extras["mediaItem"] as? MediaItem<*>
        val uri = extras["uri"] as? Uri ?: return
        val canUseCache = extras["canUseCache"] as? Boolean ?: true
        val resetPosition = extras["resetPosition"] as? Boolean ?: true
        val mediaSource = PlayerControllerExt.buildMediaSource(context, mediaItem, uri, canUseCache)
        player.setMediaSource(mediaSource, resetPosition)
        player.prepare()
    }

    /**
     * player is not reassigned here, so isRelease is what blocks later calls from reaching the
     * released instance.
     */
    override fun release() {
        if(isPlayerInitialized()) {
            player.release()
        }
        defaultTrackSelector = null
        eventLogger = null
        isRelease = true
    }

    override fun removeListener(listener: IPlayerListener) {
        if (listener is Player.Listener) {
            player.removeListener(listener)
        }
    }

    override fun seek(position: Long): Long {
        if(!isPlayerInitialized()) return 0
        player.seekTo(position)
        return 0
    }

    override fun setSpeed(speed: Float) {
        if(!isPlayerInitialized()) return
        player.playbackParameters = PlaybackParameters(speed)
    }

    /**
     * With reset, the player seeks to the default position before stopping, so the next prepare
     * starts there instead of at the old position.
     */
    override fun stop(reset: Boolean): Int {
        if(!isPlayerInitialized()) return 0
        if(reset) {
            player.seekToDefaultPosition()
        }
        player.stop()
        return 0
    }

    private fun isPlayerInitialized() : Boolean {
        return  !isRelease && ::player.isInitialized
    }

    override fun callMethodOnPlayCore(methodName: String, extras: Any?): Any? {
        return null
    }

    /**
     * Returns null rather than a released player, so callers should check before use.
     */
    fun getExoPlayer():ExoPlayer? {
        if(!isPlayerInitialized()) return null
        return player
    }

    override fun isInitPlayer() = isPlayerInitialized()

    private var playerListener: IPlayerAdapter.PlayerListener? = null

    override fun setPlayerListener(listener: IPlayerAdapter.PlayerListener?) {
        this.playerListener = listener
    }
}
