/*
 * Converts ExoPlayer's playWhenReady flag and raw playback state into the library's PlaybackState.
 * The two raw values stay attached as an ExoPlayerStateExtra. The file also adds a guard that runs
 * a block only when a list index is in range.
 */
package com.evronia.sdk.playerlib.ext

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.evronia.sdk.playerlib.model.ExoPlayerStateExtra
import com.evronia.sdk.playerlib.model.PlaybackState

fun ExoPlayer.mapPlaybackState(): PlaybackState = mapPlaybackState(playWhenReady, playbackState)

inline fun List<*>.validIndexContinue(index:Int,block:()->Unit){
    if(index < 0 || index >= this.size){
        return
    }
    block()
}

/**
 * READY splits into playing or paused depending on playWhenReady. Any state other than buffering,
 * ready or ended, such as Player.STATE_IDLE, maps to STATE_IDLE.
 */
fun mapPlaybackState(playWhenReady: Boolean, playbackState: Int): PlaybackState {
    val extra = ExoPlayerStateExtra(playWhenReady, playbackState)
    return when (playbackState) {
        Player.STATE_BUFFERING ->
            PlaybackState(PlaybackState.State.STATE_LOADING, extra)
        Player.STATE_READY ->
            if (playWhenReady) {
                PlaybackState(PlaybackState.State.STATE_PLAYING, extra)
            } else {
                PlaybackState(PlaybackState.State.STATE_PAUSE, extra)
            }
        Player.STATE_ENDED ->
            PlaybackState(PlaybackState.State.STATE_ENDED, extra)
        else ->
            PlaybackState(PlaybackState.State.STATE_IDLE, extra)
    }
}
