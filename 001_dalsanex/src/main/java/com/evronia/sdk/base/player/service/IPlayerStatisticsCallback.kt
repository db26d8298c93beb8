/*
 * Receives the player's AudioTrack, which may be null, for statistics binding.
 */
package com.evronia.sdk.base.player.service

import android.media.AudioTrack

interface IPlayerStatisticsCallback {
    fun bindAudioPlayerInfo(audioTrack: AudioTrack?)
}
