/*
 * Overrides how DefaultRenderersFactory builds its audio sink, so audio renderers write through a
 * CustomAudioSink that wraps a standard DefaultAudioSink and reports rebuilt tracks.
 */
package com.evronia.sdk.playerlib.player.exo

import android.content.Context

import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink

import com.evronia.sdk.playerlib.player.MediaPlayerSetting

@UnstableApi
class CustomRenderersFactory(
    context: Context,
) : DefaultRenderersFactory(context) {

    override fun buildAudioSink(
        context: Context,
        enableFloatOutput: Boolean,
        enableAudioTrackPlaybackParams: Boolean
    ): AudioSink {
        // The float-output and playback-params flags chosen by the factory are passed through
        // unchanged.
        val audioSink = DefaultAudioSink.Builder(context)
            .setEnableFloatOutput(enableFloatOutput)
            .setEnableAudioTrackPlaybackParams(enableAudioTrackPlaybackParams).build()
        val sink = CustomAudioSink(audioSink, context)
        // Read once for each sink built. If the settings instance or its manager is null, the sink
        // gets no callback and track rebuilds go unreported.
        val iPlayerStatisticsCallback =
            MediaPlayerSetting.instance?.iPlayerImplManager?.iPlayStatistics
        sink.setStatisticsCallback(iPlayerStatisticsCallback)
        return sink
    }
}
