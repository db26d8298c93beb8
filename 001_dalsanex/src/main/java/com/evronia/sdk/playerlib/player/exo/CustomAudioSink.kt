/*
 * Wraps a media3 DefaultAudioSink, passing almost every AudioSink call straight through, and adds
 * a recovery step before each buffer is written. In handleBuffer it uses reflection to check
 * whether the wrapped sink has a live AudioTrack. If it does not, it makes the wrapped sink build
 * one and hands the new track to an optional statistics callback. If play was the last call it
 * saw, it then restarts playback. The playing flag, set by play, pause and release, is the only
 * playback state this class keeps itself. The callback must be set through setStatisticsCallback
 * before buffers arrive for a new track to be reported.
 */
package com.evronia.sdk.playerlib.player.exo

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioTrack

import androidx.media3.common.AudioAttributes
import androidx.media3.common.AuxEffectInfo
import androidx.media3.common.Format
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.util.Clock
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.audio.AudioOffloadSupport
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink

import com.evronia.sdk.base.ProxyIManager
import com.evronia.sdk.base.player.service.IPlayerStatisticsCallback

import java.nio.ByteBuffer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@UnstableApi
class CustomAudioSink(
    private val defaultAudioSink: DefaultAudioSink,
    val context: Context
) : AudioSink {

    /**
     * Optional. When it is null, bindAudioPlayerInfo still reads the track but nothing is
     * reported.
     */
    private var iPlayerStatisticsCallback: IPlayerStatisticsCallback? = null
    /**
     * Mirrors the latest play, pause or release call so handleBuffer can put a recreated track
     * back in the same state. It is false until play is first called.
     */
    private var playing: Boolean = false

    /**
     * The callback runs in a new coroutine on the main dispatcher, so it runs after this method
     * returns and off the thread that calls handleBuffer. If no track can be read, no coroutine is
     * launched.
     */
    private fun bindAudioPlayerInfo() {
        try {
            getAudioTrack()?.let {
                CoroutineScope(Dispatchers.Main).launch {
                    iPlayerStatisticsCallback?.bindAudioPlayerInfo(it)
                }
            }

        } catch (e: Exception) {
            ProxyIManager.logProxyService?.d("audiosink===", " bindAudioPlayerInfo e.msg=${e.message}")
            e.printStackTrace()
        }

    }

    // Reads the private AudioTrack of the wrapped DefaultAudioSink via reflection.
    private fun getAudioTrack(): AudioTrack? {
        try {
            // getDeclaredField searches only the runtime class of the wrapped sink, not its
            // superclasses. A missing field raises NoSuchFieldException, which is caught below.
            val field = defaultAudioSink.javaClass.getDeclaredField("audioTrack")
            field.isAccessible = true
            // When the field holds null, this cast throws, so an absent track also ends in the
            // catch block and a null return.
            return field.get(defaultAudioSink) as AudioTrack
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    private fun initializeAudioTrack() {
        try {
            // Any failure, including an exception thrown inside the invoked method, is logged and
            // swallowed, so handleBuffer still goes on to pass the buffer along.
            val method = defaultAudioSink.javaClass.getDeclaredMethod("initializeAudioTrack")
            method.isAccessible = true
            ProxyIManager.logProxyService?.d("audiosink===", " initializeAudioTrack ")
            method.invoke(defaultAudioSink)
        } catch (e: Exception) {
            ProxyIManager.logProxyService?.d("audiosink===", " initializeAudioTrack error.msg=${e.message}")
            e.printStackTrace()
        }
    }

    private fun isAudioTrackInitialized(): Boolean {
        try {
            val method = defaultAudioSink.javaClass.getDeclaredMethod("isAudioTrackInitialized")
            method.isAccessible = true
            return (method.invoke(defaultAudioSink) as Boolean)
        } catch (e: Exception) {
            ProxyIManager.logProxyService?.d("audiosink===", " isAudioTrackInitialized error.msg=${e.message}")
            e.printStackTrace()
        }
        // Reached only when the reflective call fails. Returning true makes handleBuffer skip
        // recreation and forward the buffer as it is.
        return true
    }


    override fun configure(inputFormat: Format, specifiedBufferSize: Int, outputChannels: IntArray?) {
        defaultAudioSink.configure(inputFormat, specifiedBufferSize, outputChannels)
    }

    override fun disableTunneling() {
        defaultAudioSink.disableTunneling()
    }

    override fun enableTunnelingV21() {
        defaultAudioSink.enableTunnelingV21()
    }

    override fun flush() {
        defaultAudioSink.flush()
    }

    override fun getAudioAttributes(): AudioAttributes? {
        return defaultAudioSink.getAudioAttributes()
    }

    override fun getCurrentPositionUs(sourceEnded: Boolean): Long {
        return defaultAudioSink.getCurrentPositionUs(sourceEnded)
    }

    override fun getFormatOffloadSupport(format: Format): AudioOffloadSupport {
        // Forwarded to the wrapped sink. The overrides that call super use the AudioSink default
        // instead of the wrapped sink.
        return defaultAudioSink.getFormatOffloadSupport(format)
    }

    override fun getFormatSupport(format: Format): Int {
        return defaultAudioSink.getFormatSupport(format)
    }

    override fun getPlaybackParameters(): PlaybackParameters {
        return defaultAudioSink.playbackParameters
    }

    override fun getSkipSilenceEnabled(): Boolean {
        return defaultAudioSink.getSkipSilenceEnabled()
    }

    // Recreates the AudioTrack if it was torn down, rebinds it for statistics and resumes playback.
    override fun handleBuffer(
        buffer: ByteBuffer,
        presentationTimeUs: Long,
        encodedAccessUnitCount: Int
    ): Boolean {
        // This check runs on every buffer, so the reflective method lookup is repeated on each
        // call.
        if (!isAudioTrackInitialized()) {
            // The track must be created before bindAudioPlayerInfo reads it, and before play can
            // start it.
            initializeAudioTrack()
            bindAudioPlayerInfo()
            // Example: after pause the flag is false, so a track rebuilt while paused stays paused
            // until the player calls play again.
            if (playing) {
                play()
            }
        }
        // The buffer always reaches the wrapped sink, whether or not recreation worked. The result
        // tells the caller whether the buffer was fully consumed.
        return defaultAudioSink.handleBuffer(buffer, presentationTimeUs, encodedAccessUnitCount)
    }

    override fun handleDiscontinuity() {
        defaultAudioSink.handleDiscontinuity()
    }

    override fun hasPendingData(): Boolean {
        return defaultAudioSink.hasPendingData()
    }

    override fun isEnded(): Boolean {
        return defaultAudioSink.isEnded()
    }

    override fun pause() {
        playing = false
        defaultAudioSink.pause()
    }

    override fun play() {
        playing = true
        defaultAudioSink.play()
    }

    override fun playToEndOfStream() {
        defaultAudioSink.playToEndOfStream()
    }

    override fun release() {
        defaultAudioSink.release()
        // Cleared after release so that a later handleBuffer that rebuilds the track does not
        // start playback on its own.
        playing = false
    }

    override fun reset() {
        defaultAudioSink.reset()
    }

    override fun setAudioAttributes(audioAttributes: AudioAttributes) {
        defaultAudioSink.setAudioAttributes(audioAttributes)
    }

    override fun setAudioSessionId(audioSessionId: Int) {
        defaultAudioSink.setAudioSessionId(audioSessionId)
    }

    override fun setAuxEffectInfo(auxEffectInfo: AuxEffectInfo) {
        defaultAudioSink.setAuxEffectInfo(auxEffectInfo)
    }

    override fun setClock(clock: Clock) {
        super.setClock(clock)
    }

    override fun setListener(listener: AudioSink.Listener) {
        defaultAudioSink.setListener(listener)
    }

    override fun setOffloadDelayPadding(leadingPaddingFrames: Int, trailingPaddingFrames: Int) {
        super.setOffloadDelayPadding(leadingPaddingFrames, trailingPaddingFrames)
    }

    override fun setOffloadMode(offloadMode: Int) {
        defaultAudioSink.setOffloadMode(offloadMode)
    }

    override fun setOutputStreamOffsetUs(outputStreamStartPositionUs: Long) {
        super.setOutputStreamOffsetUs(outputStreamStartPositionUs)
    }

    override fun setPlaybackParameters(playbackParameters: PlaybackParameters) {
        defaultAudioSink.setPlaybackParameters(playbackParameters)
    }

    override fun setPlayerId(id: PlayerId?) {
        defaultAudioSink.setPlayerId(id)
    }

    override fun setPreferredDevice(info: AudioDeviceInfo?) {
        defaultAudioSink.setPreferredDevice(info)
    }

    override fun setSkipSilenceEnabled(skipSilenceEnabled: Boolean) {
        defaultAudioSink.setSkipSilenceEnabled(skipSilenceEnabled)
    }

    fun setStatisticsCallback(statisticsCallback: IPlayerStatisticsCallback?) {
        this.iPlayerStatisticsCallback = statisticsCallback
    }

    override fun setVolume(volume: Float) {
        defaultAudioSink.setVolume(volume)
    }

    override fun supportsFormat(format: Format): Boolean {
        return defaultAudioSink.supportsFormat(format)
    }
}
