/*
 * Turns player state changes into periodic progress updates. A callback registered with
 * PlayerManager when the view model is built starts the PlayProgressLiveData runnable while
 * playing and stops it on none, paused or stopped. onCleared unregisters that callback, and
 * observers attach either bound to a lifecycle or permanently.
 */
package com.evronia.sdk.core.player

import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.evronia.sdk.core.player.model.PlayProgress
import com.evronia.sdk.playerlib.PlayerManager

class PlayerProgressViewModel : ViewModel() {

    /**
     * Lazy, so the LiveData is built on the first state callback or the first observe call.
     */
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
        // A null state, and states other than those listed, such as buffering, leave the runnable
        // as it is.
        when (state?.state) {
            PlaybackStateCompat.STATE_NONE,
            PlaybackStateCompat.STATE_PAUSED,
            PlaybackStateCompat.STATE_STOPPED -> {
                progressLiveData.removeRunnable()
            }
            PlaybackStateCompat.STATE_PLAYING -> {
                // Each PLAYING callback clears the runnable before posting it again.
                progressLiveData.removeRunnable()
                progressLiveData.postRunnable()
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Unregistering needs the same lambda instance that was registered, which is why it is
        // kept in a field.
        PlayerManager.unregisterPlayerStateCallback(callback)
    }

    /**
     * 注册进度
     */
    fun observe(viewLifecycleOwner: LifecycleOwner, observer: Observer<PlayProgress>) {
        progressLiveData.observe(viewLifecycleOwner, observer)
    }

    /**
     * 注册进度
     */
    fun observeForever(observer: Observer<PlayProgress>) {
        // These observers are not removed by any lifecycle; each must be paired with
        // unObserveForever.
        progressLiveData.observeForever(observer)
    }

    /**
     * 反注册进度
     */
    fun unObserveForever(observer: Observer<PlayProgress>) {
        progressLiveData.removeObserver(observer)
    }

}
