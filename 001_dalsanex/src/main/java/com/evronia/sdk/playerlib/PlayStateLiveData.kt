/*
 * Posts playback states from any thread; observers receive only the newest pending value.
 */
package com.evronia.sdk.playerlib

import androidx.lifecycle.LiveData
import com.evronia.sdk.playerlib.model.PlaybackState

class PlayStateLiveData : LiveData<PlaybackState>() {

    fun playStateChange(playbackState: PlaybackState) {
        postValue(playbackState)
    }
}
