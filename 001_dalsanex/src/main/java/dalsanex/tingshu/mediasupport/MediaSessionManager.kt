/*
 * Holds one process-wide MediaSessionCompat and the provider that configures it. Call
 * initMediaSessionProvider first, because initMediaSession reads the provider for the media button
 * receiver and the session activity, and the lazy controller callbacks read it only once. init
 * creates the session if it is missing and then runs the setup block. Playback state and metadata
 * updates build new objects each time and do nothing while no session exists. destroy releases the
 * session so a later init can build a new one, but the lazy callbacks keep their first values.
 */
package dalsanex.tingshu.mediasupport

import android.app.Activity
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import dalsanex.tingshu.mediasupport.session.IMediaSessionProvider
import dalsanex.tingshu.mediasupport.session.IPlayerControllerCallback
import dalsanex.tingshu.mediasupport.session.IPlayerControllerExCallback
import dalsanex.tingshu.mediasupport.session.lazyDefaultInitMediaSessionCallback

import com.evronia.sdk.base.ProxyIManager

object MediaSessionManager {
    var mediaSession: MediaSessionCompat? = null
        private set

    var mediaSessionProvider: IMediaSessionProvider? = null
        private set

    fun initMediaSessionProvider(provider: IMediaSessionProvider) {
        mediaSessionProvider = provider
    }

    /**
    Please call this method on your custom Application to complete the initialization of the MediaSession callbacks.
    [block] Initialization method for initializing the callback for MediaSession.
     */
    @JvmOverloads
    fun init(
        context: Context,
        block: ((session: MediaSessionCompat) -> Unit)? = lazyDefaultInitMediaSessionCallback,
    ) {
        // This check is not locked; initMediaSession checks again under the lock, so a second
        // caller in a race only logs and returns.
        if (mediaSession == null) {
            initMediaSession(context)
        }
        mediaSession?.let {
            // Passing a null block skips callback setup and leaves the session without one.
            block?.invoke(it)
        }
    }

    @Synchronized
    fun initMediaSession(context: Context) {
        if (mediaSession != null) {
            ProxyIManager.getLogProxyService()?.d(TAG,
                "Cannot initialize MediaSession repeatedly"
            )
            return
        }

        val mediaButtonReceiver = mediaSessionProvider?.getMediaButtonReceiver()

        // With no receiver, the session uses the given context. Otherwise it uses the application
        // context, the receiver component and a broadcast PendingIntent.
        mediaSession = if (mediaButtonReceiver == null) {
            MediaSessionCompat(context, MEDIA_SESSION_TAG)
        } else {
            val mediaButtonPendingIntent = getMediaButtonPendingIntent(
                context.applicationContext, mediaButtonReceiver
            )
            MediaSessionCompat(
                context.applicationContext,
                MEDIA_SESSION_TAG,
                mediaButtonReceiver,
                mediaButtonPendingIntent
            )
        }

        mediaSessionProvider?.getSessionActivity()?.let { activity ->
            setSessionActivity(context, activity)
        }

        // The new session starts in STATE_NONE with position 0, speed 0 and no actions until the
        // first update.
        mediaSession?.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setActions(0L)
                .setState(PlaybackStateCompat.STATE_NONE, 0L, 0f, 0L)
                .build()
        )
    }

    /**
     * 设置MediaSession可对接的外部播放控制端
     */
    fun setSessionActivity(context: Context, sessionActivity: Class<out Activity>) {
        mediaSession?.let {
            val sessionIntent = Intent(context, sessionActivity).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // From API 31 (S) the intent is immutable; older versions update the existing one.
            // Request code 0 means every call reuses the same PendingIntent slot.
            val pendingIntentFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
            val sessionActivityPendingIntent = PendingIntent
                .getActivity(context, 0, sessionIntent, pendingIntentFlag)
            it.setSessionActivity(sessionActivityPendingIntent)
        }
    }

    /**
    更新MediaSession的播放状态
     */
    fun updateMediaSessionPlaybackState(block: (PlaybackStateCompat.Builder.() -> Unit)) {
        mediaSession?.let {
            val stateBuilder = PlaybackStateCompat.Builder()
                .setActions(buildPlaybackActions())
            // The block runs after setActions, so it can replace the computed actions.
            stateBuilder.apply(block)
            it.setPlaybackState(stateBuilder.build())
        }
    }

    /**
     * 更新相关MediaMetadata
     */
    fun updateMediaSessionMetadata(block: MediaMetadataCompat.Builder.() -> Unit) {
        mediaSession?.let {
            // The builder starts empty, so any field the block does not set is missing from the
            // new metadata rather than kept from before.
            val metadataBuilder = MediaMetadataCompat.Builder()
            metadataBuilder.apply(block)
            it.setMetadata(metadataBuilder.build())
        }
    }

    // Each callback may only advertise the actions within its own mask.
    private fun buildPlaybackActions(): Long {
        // If a callback reports 0b111 and its ACTIONS mask is 0b011, it adds 0b011; a missing
        // callback or provider adds 0.
        val controllerCallbackSupportActions =
            playerControllerCallback?.getSupportedControllerActions()?.and(IPlayerControllerCallback.ACTIONS) ?: 0L

        val controllerExCallbackSupportActions =
            playerControllerExCallback?.getSupportedControllerExActions()?.and(IPlayerControllerExCallback.ACTIONS) ?: 0L

        return controllerCallbackSupportActions or controllerExCallbackSupportActions
    }

    /**
     * Evaluated once; if first read before initMediaSessionProvider, null is cached for the life
     * of the process.
     */
    val playerControllerCallback: IPlayerControllerCallback? by lazy {
        mediaSessionProvider?.getPlayerControllerCallback()
    }

    val playerControllerExCallback: IPlayerControllerExCallback? by lazy {
        mediaSessionProvider?.getPlayerControllerExCallback()
    }

    fun setActive(active: Boolean) {
        mediaSession?.isActive = active
    }

    fun destroy() {
        mediaSession?.apply {
            // Clearing the callback before release stops further transport events from reaching
            // it.
            setCallback(null)
            isActive = false
            release()
        }
        // Resetting to null lets init or initMediaSession create a fresh session later.
        mediaSession = null
    }

    private fun getMediaButtonPendingIntent(
        context: Context, cn: ComponentName
    ): PendingIntent {
        val intent = Intent(Intent.ACTION_MEDIA_BUTTON).apply {
            component = cn
        }
        // The media button broadcast is aimed at the given receiver component with request code 0.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
    }
}
