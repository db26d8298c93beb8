/*
 * Publishes player progress through one shared LiveData that refreshes every second on the main
 * thread while observers are active. Becoming active pushes a value at once, and starts the
 * one-second loop only if the player is playing. Each tick updates progress, refreshes the media
 * session state, reschedules itself and triggers preloading. Becoming inactive cancels the pending
 * tick.
 */
package com.evronia.sdk.core.player

import android.os.Handler
import android.os.Looper

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData

import dalsanex.tingshu.mediasupportexo.updateMediaSessionPlaybackStateForExo

import com.evronia.sdk.base.Config
import com.evronia.sdk.core.player.model.PlayProgress
import com.evronia.sdk.core.player.model.obtainPlayProgress
import com.evronia.sdk.playerlib.PlayerManager
import com.evronia.sdk.playerlib.player.MediaPlayerSetting

/**
 * 提供使用观察者模式监听当前播放进度
 */
class PlayProgressLiveData : LiveData<PlayProgress>() {
    private val handler = Handler(Looper.getMainLooper())

    // 每秒刷新一次进度，无观察者时停止
    private val mRunnable: Runnable by lazy {
        Runnable {
            // A tick may already be queued when the last observer leaves, so this check runs again
            // here; returning skips the reschedule and ends the loop.
            if (!hasActiveObservers()) {
                return@Runnable
            }
            updateProgressValue()
            updateMediaSessionMeta()
            postRunnable()
            toPreLoad()
        }
    }

    override fun onActive() {
        updateProgressValue()
        val playController = PlayerManager.playController
        // When the player is not playing, only the single value above is published until
        // postRunnable is called.
        if (playController != null && playController.isPlaying) {
            postRunnable()
        }
    }

    fun postRunnable() {
        // Removing first keeps at most one pending tick, so repeated calls never make updates come
        // faster.
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, 1000L)
    }

    private val runnable: Runnable
        get() = mRunnable

    private fun toPreLoad(): Boolean {
        MediaPlayerSetting.getInstance()?.iPlayerImplManager?.absPlayerPreload?.progressToPreload(Config.application)
        return true
    }


    private fun updateMediaSessionMeta() {
        updateMediaSessionPlaybackStateForExo()
    }

    private fun updateProgressValue() {
        value = PlayerManager.playController.obtainPlayProgress()
    }

    override fun onInactive() {
        removeRunnable()
    }

    fun removeRunnable() {
        handler.removeCallbacks(runnable)
    }

    companion object {
        private val sInstance: PlayProgressLiveData by lazy { PlayProgressLiveData() }

        @MainThread
        fun get(): PlayProgressLiveData {
            return sInstance
        }
    }
}
