/*
 * Defines the extended controller for fast forward, rewind, prepare, play-from, rating, command,
 * repeat and shuffle requests. DefaultMediaSessionCallback forwards only fast forward, rewind,
 * repeat mode and shuffle mode to it, each gated by ACTIONS intersected with
 * getSupportedControllerExActions. It calls none of the other handlers, and every handler defaults
 * to doing nothing.
 */
package dalsanex.tingshu.mediasupport.session

import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.RatingCompat
import android.support.v4.media.session.PlaybackStateCompat

interface IPlayerControllerExCallback {

    companion object {
        /**
         * ACTION_SKIP_TO_QUEUE_ITEM is not in this mask; its bit belongs to
         * IPlayerControllerCallback.ACTIONS, even though this interface also declares
         * onSkipToQueueItem.
         */
        const val ACTIONS =
            PlaybackStateCompat.ACTION_FAST_FORWARD or
                    PlaybackStateCompat.ACTION_REWIND or
                    PlaybackStateCompat.ACTION_PREPARE or
                    PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID or
                    PlaybackStateCompat.ACTION_PREPARE_FROM_SEARCH or
                    PlaybackStateCompat.ACTION_PREPARE_FROM_URI or
                    PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                    PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH or
                    PlaybackStateCompat.ACTION_PLAY_FROM_URI or
                    PlaybackStateCompat.ACTION_SET_RATING or
                    PlaybackStateCompat.ACTION_SET_REPEAT_MODE or
                    PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE
    }

    /**
     * 用于控制具体支持的对应[PlaybackStateCompat]的Action
     */
    fun getSupportedControllerExActions(): Long

    fun onFastForward() {

    }

    fun onRewind() {

    }

    fun onPrepare() {

    }

    fun onPrepareFromMediaId(mediaId: String?, extras: Bundle?) {

    }

    fun onPrepareFromSearch(query: String?, extras: Bundle?) {

    }

    fun onPrepareFromUri(uri: Uri?, extras: Bundle?) {

    }

    fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {

    }

    fun onPlayFromSearch(query: String?, extras: Bundle?) {

    }

    fun onPlayFromUri(uri: Uri?, extras: Bundle?) {

    }

    fun onSkipToQueueItem(id: Long) {

    }

    fun onSetRating(rating: RatingCompat) {

    }

    /**
     * Unlike the onCommand of MediaSessionCompat.Callback, all three parameters here are non-null.
     */
    fun onCommand(command: String, extras: Bundle, cb: ResultReceiver) {

    }

    fun onSetRepeatMode(repeatMode: Int) {

    }

    fun onSetShuffleMode(shuffleMode: Int) {

    }
}
