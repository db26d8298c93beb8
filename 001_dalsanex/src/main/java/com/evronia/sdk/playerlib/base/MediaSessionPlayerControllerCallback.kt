/*
 * Translates media-session transport commands into calls on the player controller that
 * PlayerManager returns, and reports which actions the session should advertise. Each handler
 * first fetches the controller and does nothing if it is null, and most handlers then require a
 * current chapter before they act. When play, next or previous find no current chapter, they use
 * checkIsNeedDelayRun to repost themselves on the main thread every 300 ms while
 * isInitPlayQueueFinish is false. This retries commands that arrive before the play queue is ready
 * instead of dropping them. Queue and media-id requests resolve an id against the ChapterInfo
 * resourceId of each playlist item.
 */
package com.evronia.sdk.playerlib.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.PlaybackStateCompat
import dalsanex.tingshu.mediasupport.session.IPlayerControllerCallback
import dalsanex.tingshu.mediasupport.session.IPlayerControllerExCallback
import com.evronia.sdk.base.ProxyIManager
import com.evronia.sdk.base.player.model.ChapterInfo
import com.evronia.sdk.playerlib.PlayerManager

class MediaSessionPlayerControllerCallback : IPlayerControllerCallback, IPlayerControllerExCallback {

    /**
     * isInitPlayQueueFinish lives in the companion object, so every instance shares one flag.
     * Until something sets it to true, pending retries keep rescheduling themselves.
     */
    companion object {
        /**
         * 是否初始化播放列表成功
         */
        var isInitPlayQueueFinish = false
    }

    /**
     * The handler is bound to the main looper, so retried commands run on the main thread
     * whichever thread delivered the original call.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The result is a bitmask built by OR-ing PlaybackStateCompat action flags, and an action left
     * out of it is not advertised to controllers.
     */
    override fun getSupportedControllerActions(): Long {
        // 目前我们支持 PLAY/PAUSE/PLAY_PAUSE/STOP/NEXT/PREVIOUS/SEEK_TO/SKIP_TO_QUEUE_ITEM
        return PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or PlaybackStateCompat.ACTION_SEEK_TO or
                PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM
    }

    override fun getSupportedControllerExActions(): Long {
        return PlaybackStateCompat.ACTION_REWIND or PlaybackStateCompat.ACTION_FAST_FORWARD or PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                PlaybackStateCompat.ACTION_SET_REPEAT_MODE or PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE
    }

    override fun onPlay() {
        ProxyIManager.logProxyService?.d("play_trace", "MediaSessionPlayerControllerCallback->onPlay")
        val playController = PlayerManager.getPlayController()
        playController?.run {
            if (getCurrentChapterInfo() != null) {
                // An idle controller starts the current chapter through playCurrent, and a
                // non-idle one that is not playing resumes through play. If it is already playing,
                // the call does nothing.
                if (isIdle) {
                    playCurrent(false)
                } else if (!isPlaying) {
                    play(false)
                }
            } else {
                //针对初始化的时候获取到 CurrentChapterInfo=null 的情况
                checkIsNeedDelayRun {
                    // This retries the same handler after 300 ms. Once the queue flag is true and
                    // the chapter is still null, checkIsNeedDelayRun posts nothing and the command
                    // is dropped.
                    onPlay()
                }
            }
        }
    }

    override fun onPause() {
        ProxyIManager.logProxyService?.d("play_trace", "MediaSessionPlayerControllerCallback->onPause")
        val playController = PlayerManager.getPlayController()
        playController?.run {
            // Pause is only attempted while playing, so a pause on an idle or paused player does
            // nothing.
            if (isPlaying) {
                pause()
            }
        }
    }

    override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
        if (onEventIntercept("onPlayFromMediaId")) {
            return
        }

        mediaId?.run {
            ProxyIManager.logProxyService?.d("play_trace", "MediaSessionPlayerControllerCallback->onPlayFromMediaId,mediaId=$mediaId")
            val playController = PlayerManager.getPlayController()
            playController?.let { it ->
                val playList = it.getPlayList()
                // A null or empty playlist ends the request, since there is nothing to look the id
                // up in.
                if (playList.isNullOrEmpty()) return
                // A mediaId that does not parse as a Long ends the call without playing.
                val id = mediaId.toLongOrNull() ?: return
                // The lookup compares the parsed id with the resourceId of items whose data is a
                // ChapterInfo. Other items never match, and if ids repeat, the first match wins.
                val mediaItem = playList.find { (it.data as? ChapterInfo)?.resourceId == id }
                val pos = playList.indexOf(mediaItem)
                it.play(playList, pos)
            }
        }
    }

    override fun onSkipToQueueItem(id: Long) {
        if (onEventIntercept("onSkipToQueueItem")) {
            return
        }

        ProxyIManager.logProxyService?.d("play_trace", "MediaSessionPlayerControllerCallback->onSkipToQueueItem,id=$id")
        val playController = PlayerManager.getPlayController()
        playController?.let { it ->
            val playList = it.getPlayList()
            if (playList.isNullOrEmpty()) return
            // This is the same lookup as in onPlayFromMediaId, except that the queue id already
            // arrives as a Long and needs no parsing.
            val mediaItem = playList.find { (it.data as? ChapterInfo)?.resourceId == id }
            val pos = playList.indexOf(mediaItem)
            it.play(playList, pos)
        }
    }

    override fun onFastForward() {
        ProxyIManager.logProxyService?.d("play_trace", "MediaSessionPlayerControllerCallback->onFastForward")
        val playController = PlayerManager.getPlayController()
        playController?.run {
            // The skip only applies to a loaded chapter that is paused or playing, so an idle
            // player ignores it.
            if (getCurrentChapterInfo() != null && (isPausing || isPlaying)) {
                // This moves 15 * 1000 = 15000 position units forward. For example, a position of
                // 40000 seeks to 55000.
                seek(getCurrentPlayPosition() + 15 * 1000)
            }
        }
    }

    override fun onRewind() {
        ProxyIManager.logProxyService?.d("play_trace", "MediaSessionPlayerControllerCallback->onRewind")
        val playController = PlayerManager.getPlayController()
        playController?.run {
            if (getCurrentChapterInfo() != null && (isPausing || isPlaying)) {
                // This mirrors fast-forward: a position of 40000 seeks to 25000.
                seek(getCurrentPlayPosition() - 15 * 1000)
            }
        }
    }

    override fun onSeekTo(pos: Long) {
        ProxyIManager.logProxyService?.d("play_trace", "MediaSessionPlayerControllerCallback->onSeekTo, position $pos")
        val playController = PlayerManager.getPlayController()
        playController?.run {
            // The requested position is passed through unchanged, and only the presence of a
            // current chapter is checked.
            if (getCurrentChapterInfo() != null) {
                seek(pos)
            }
        }
    }

    override fun onSkipToNext() {
        ProxyIManager.logProxyService?.d("play_trace", "MediaSessionPlayerControllerCallback->onSkipToNext")
        val playController = PlayerManager.getPlayController()
        playController?.run {
            if (getCurrentChapterInfo() != null) {
                next(false)
            } else {
                //针对初始化的时候获取到 CurrentChapterInfo=null 的情况
                checkIsNeedDelayRun {
                    onSkipToNext()
                }
            }
        }
    }

    override fun onSkipToPrevious() {
        ProxyIManager.logProxyService?.d("play_trace", "MediaSessionPlayerControllerCallback->onSkipToPrevious")
        val playController = PlayerManager.getPlayController()
        playController?.run {
            if (getCurrentChapterInfo() != null) {
                pre()
            } else {
                //针对初始化的时候获取到 CurrentChapterInfo=null 的情况
                checkIsNeedDelayRun {
                    onSkipToPrevious()
                }
            }
        }
    }

    override fun onStop() {
        ProxyIManager.logProxyService?.d("play_trace", "MediaSessionPlayerControllerCallback->onStop")
        val playController = PlayerManager.getPlayController()
        playController?.run {
            // Stop requires a current chapter. With none loaded, the command is ignored and,
            // unlike play, is not retried.
            if (getCurrentChapterInfo() != null) {
                stop(false)
            }
        }
    }

    /**
     * 是否需要进行延时操作：播放列表初始化未完成时，延时 300ms 再执行 block
     */
    private fun checkIsNeedDelayRun(block: () -> Unit): Boolean {

        // The Boolean result tells whether the block was deferred. A false result means the
        // caller's command does not run at all here.
        if (!isInitPlayQueueFinish) {
            // The block is posted only once. The repeated retries come from the handlers passing
            // themselves as the block, which calls this method again if the chapter is still
            // missing.
            handler.postDelayed({
                block()
            }, 300L)
            return true
        }

        return false
    }

    private fun onEventIntercept(methodName: String): Boolean {
        return false
    }
}
