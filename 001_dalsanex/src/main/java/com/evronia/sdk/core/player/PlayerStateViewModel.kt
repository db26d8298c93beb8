/*
 * Drives a PlayProgressLiveData from player state in the same way: the callback registered in init
 * starts the progress runnable on PLAYING and stops it on none, paused or stopped, and onCleared
 * unregisters it. Only lifecycle-bound observation is offered.
 */
package com.evronia.sdk.core.player

import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.evronia.sdk.core.player.model.PlayProgress
import com.evronia.sdk.playerlib.PlayerManager

class PlayerStateViewModel : ViewModel() {

    private val progressLiveData: PlayProgressLiveData by lazy {
        PlayProgressLiveData()
    }

    /**
     * 播放更新回调
     */
    private val callback: (PlaybackStateCompat?) -> Unit = {
        onPlaybackStateChanged(it)
    }

    init {
        PlayerManager.registerPlayerStateCallback(callback)
    }

    private fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
        // A null state and any unlisted state change nothing.
        when (state?.state) {
            PlaybackStateCompat.STATE_NONE,
            PlaybackStateCompat.STATE_PAUSED,
            PlaybackStateCompat.STATE_STOPPED -> {
                progressLiveData.removeRunnable()
            }
            PlaybackStateCompat.STATE_PLAYING -> {
                progressLiveData.removeRunnable()
                progressLiveData.postRunnable()
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // This removes the exact lambda instance registered in init.
        PlayerManager.unregisterPlayerStateCallback(callback)
    }

    /**
     * 注册进度
     */
    fun observe(viewLifecycleOwner: LifecycleOwner, observer: Observer<PlayProgress>) {
        // The observer is removed automatically when the owner's lifecycle is destroyed.
        progressLiveData.observe(viewLifecycleOwner, observer)
    }

}
