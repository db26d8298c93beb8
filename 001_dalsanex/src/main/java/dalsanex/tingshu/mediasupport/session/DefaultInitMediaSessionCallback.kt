/*
 * Sets up a MediaSessionCompat when invoked. It turns on media-button and transport-control
 * handling, installs a DefaultMediaSessionCallback on the handler from getCallbackHandler, seeds
 * the initial playback state through MediaSessionManager, then calls the metadata hook. The open
 * methods are hooks a subclass overrides to change the callback, the handler, the initial state or
 * the metadata. Each transport command the session receives is checked against the action mask of
 * the matching controller held by MediaSessionManager and, if allowed, forwarded to it. The
 * controller is read from MediaSessionManager on every command, so it can be set or replaced after
 * the session is built.
 */
package dalsanex.tingshu.mediasupport.session

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.RatingCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import dalsanex.tingshu.mediasupport.MediaSessionManager

internal open class DefaultInitMediaSessionCallback : (MediaSessionCompat) -> Unit {

    override fun invoke(mediaSession: MediaSessionCompat) {
        // Both capabilities are combined with or into one flags value, because setFlags replaces
        // whatever flags were set before.
        mediaSession.setFlags(
            MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
        )
        // Session callbacks run on the thread of the handler returned by getCallbackHandler, so
        // overriding it moves command handling to another thread.
        mediaSession.setCallback(getMediaSessionCallback(), getCallbackHandler())
        // The playback-state hook always runs before the metadata hook.
        initMediaSessionPlaybackState(mediaSession)
        initMediaSessionMetadata(mediaSession)
    }

    /**
     * 初始化媒体会话的元数据[MediaMetadataCompat]，重写扩展用
     */
    open fun initMediaSessionMetadata(mediaSession: MediaSessionCompat) {}

    /**
     * 初始化媒体会话的状态[PlaybackStateCompat]，重写扩展用
     */
    open fun PlaybackStateCompat.Builder.setPlaybackState() {
        // Default state means nothing is loaded, at position 0 with speed 0, so controllers see no
        // progress advancing.
        setState(PlaybackStateCompat.STATE_NONE, 0L, 0f)
        // -1 is the value of MediaSessionCompat.QueueItem.UNKNOWN_ID, meaning no queue item is
        // active.
        setActiveQueueItemId(-1L)
        setBufferedPosition(0L)
    }

    private fun initMediaSessionPlaybackState(session: MediaSessionCompat) {
        // The block runs with a PlaybackStateCompat.Builder as receiver, which is why the
        // extension setPlaybackState can be called here; overriding that extension changes the
        // initial state.
        MediaSessionManager.updateMediaSessionPlaybackState {
            setPlaybackState()
        }
    }

    /**
     * 获取媒体会话的回调[MediaSessionCompat.Callback]，重写扩展用
     */
    open fun getMediaSessionCallback(): DefaultMediaSessionCallback {
        return DefaultMediaSessionCallback()
    }

    /**
     * 获取回调的线程[Handler]，重写扩展用
     */
    open fun getCallbackHandler(): Handler {
        // Looper.myLooper() is null on a thread with no looper, such as a plain worker thread; the
        // main looper is then used so a handler can still be built.
        return Handler(Looper.myLooper() ?: Looper.getMainLooper())
    }

    /**
     * Returns true only when a base controller is registered and the action bit is both advertised
     * by getSupportedControllerActions and present in IPlayerControllerCallback.ACTIONS; with no
     * controller it returns false.
     */
    fun canDispatchToPlaybackController(action: Long): Boolean {
        return MediaSessionManager.playerControllerCallback
            ?.run {
                // Infix and binds tighter than !=, so this reads (action and mask) != 0. For
                // example, ACTION_PLAY (4) with supported actions PLAY|PAUSE (6) gives 4 and 6 =
                // 4, which is true; ACTION_FAST_FORWARD (64) is cleared by ACTIONS even if the
                // controller advertises it.
                action and (getSupportedControllerActions() and IPlayerControllerCallback.ACTIONS) != 0L
            }
            ?: false
    }

    /**
     * This is the same check for the extended controller and IPlayerControllerExCallback.ACTIONS.
     * For example, ACTION_REWIND (8) passes only if getSupportedControllerExActions includes bit
     * 8.
     */
    fun canDispatchToPlaybackControllerEx(action: Long): Boolean {
        return MediaSessionManager.playerControllerExCallback
            ?.run {
                action and (getSupportedControllerExActions() and IPlayerControllerExCallback.ACTIONS) != 0L
            }
            ?: false
    }

    /**
     * The class is inner so it can call the outer instance's dispatch checks. Each forwarded
     * command checks its action first, then reads the controller again with ?., so a controller
     * cleared between the two reads is skipped rather than causing a crash.
     */
    inner class DefaultMediaSessionCallback : MediaSessionCompat.Callback() {

        override fun onStop() {
            if (canDispatchToPlaybackController(PlaybackStateCompat.ACTION_STOP)) {
                MediaSessionManager.playerControllerCallback?.onStop()
            }
        }

        override fun onPlay() {
            if (canDispatchToPlaybackController(PlaybackStateCompat.ACTION_PLAY)) {
                MediaSessionManager.playerControllerCallback?.onPlay()
            }
        }

        override fun onPause() {
            if (canDispatchToPlaybackController(PlaybackStateCompat.ACTION_PAUSE)) {
                MediaSessionManager.playerControllerCallback?.onPause()
            }
        }

        /**
         * The command goes to the base controller, whose ACTIONS holds ACTION_SKIP_TO_QUEUE_ITEM;
         * the extended interface's onSkipToQueueItem is not called here.
         */
        override fun onSkipToQueueItem(id: Long) {
            if (canDispatchToPlaybackController(PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM)) {
                MediaSessionManager.playerControllerCallback?.onSkipToQueueItem(id)
            }
        }

        /**
         * Queue edits, custom actions, ratings, play-from and prepare-from requests and commands
         * reach this callback but do nothing in it.
         */
        override fun onAddQueueItem(description: MediaDescriptionCompat?) {}

        override fun onAddQueueItem(description: MediaDescriptionCompat?, index: Int) {}

        override fun onRemoveQueueItem(description: MediaDescriptionCompat?) {}

        override fun onRemoveQueueItemAt(index: Int) {}

        override fun onSeekTo(progress: Long) {
            if (canDispatchToPlaybackController(PlaybackStateCompat.ACTION_SEEK_TO)) {
                MediaSessionManager.playerControllerCallback?.onSeekTo(progress)
            }
        }

        override fun onCustomAction(action: String, extras: Bundle?) {}

        override fun onSetRating(rating: RatingCompat) {}

        override fun onSkipToNext() {
            if (canDispatchToPlaybackController(PlaybackStateCompat.ACTION_SKIP_TO_NEXT)) {
                MediaSessionManager.playerControllerCallback?.onSkipToNext()
            }
        }

        override fun onSkipToPrevious() {
            if (canDispatchToPlaybackController(PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)) {
                MediaSessionManager.playerControllerCallback?.onSkipToPrevious()
            }
        }

        /**
         * Fast forward, rewind, repeat mode and shuffle mode go to the extended controller and are
         * gated by its mask instead of the base one.
         */
        override fun onFastForward() {
            if (canDispatchToPlaybackControllerEx(PlaybackStateCompat.ACTION_FAST_FORWARD)) {
                MediaSessionManager.playerControllerExCallback?.onFastForward()
            }
        }

        override fun onRewind() {
            if (canDispatchToPlaybackControllerEx(PlaybackStateCompat.ACTION_REWIND)) {
                MediaSessionManager.playerControllerExCallback?.onRewind()
            }
        }

        override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {}

        override fun onPlayFromSearch(query: String?, extras: Bundle?) {}

        override fun onPlayFromUri(uri: Uri?, extras: Bundle?) {}

        override fun onPrepare() {}

        override fun onPrepareFromMediaId(mediaId: String?, extras: Bundle?) {}

        override fun onPrepareFromSearch(query: String?, extras: Bundle?) {}

        override fun onPrepareFromUri(uri: Uri?, extras: Bundle?) {}

        override fun onCommand(command: String?, extras: Bundle?, cb: ResultReceiver?) {}

        override fun onSetRepeatMode(repeatMode: Int) {
            if (canDispatchToPlaybackControllerEx(PlaybackStateCompat.ACTION_SET_REPEAT_MODE)) {
                MediaSessionManager.playerControllerExCallback?.onSetRepeatMode(repeatMode)
            }
        }

        override fun onSetShuffleMode(shuffleMode: Int) {
            if (canDispatchToPlaybackControllerEx(PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE)) {
                MediaSessionManager.playerControllerExCallback?.onSetShuffleMode(shuffleMode)
            }
        }
    }
}
