/*
 * Defines the basic transport controller that receives stop, play, pause, seek, skip and
 * queue-item commands from DefaultMediaSessionCallback. A command arrives only if its bit is in
 * both ACTIONS and getSupportedControllerActions, and every handler defaults to doing nothing.
 */
package dalsanex.tingshu.mediasupport.session

import android.support.v4.media.session.PlaybackStateCompat

interface IPlayerControllerCallback {

    companion object {
        /**
         * ACTION_PLAY_PAUSE is part of the mask but has no handler of its own in this interface.
         */
        const val ACTIONS =
            PlaybackStateCompat.ACTION_STOP or
                    PlaybackStateCompat.ACTION_PAUSE or
                    PlaybackStateCompat.ACTION_PLAY or
                    PlaybackStateCompat.ACTION_PLAY_PAUSE or
                    PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                    PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                    PlaybackStateCompat.ACTION_SEEK_TO or
                    PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM
    }

    /**
     * 用于控制具体支持的对应[PlaybackStateCompat]的Action
     */
    fun getSupportedControllerActions(): Long

    fun onStop() {

    }

    fun onPause() {

    }

    fun onPlay() {

    }

    fun onSeekTo(position: Long) {

    }

    fun onSkipToNext() {

    }

    fun onSkipToPrevious() {

    }

    fun onSkipToQueueItem(id: Long) {

    }
}
