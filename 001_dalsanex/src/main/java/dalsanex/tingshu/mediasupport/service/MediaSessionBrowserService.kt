/*
 * Exposes the shared media session held by MediaSessionManager to media browser clients. On
 * creation it may initialize the session and start the player service, then publishes the session
 * token. Clients get a root only once a token exists, and the children are the provider's play
 * queue. Media button intents arriving as start commands are handed to the session, and removing
 * the task stops the service.
 */
package dalsanex.tingshu.mediasupport.service

import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat.MediaItem

import androidx.media.MediaBrowserServiceCompat
import androidx.media.session.MediaButtonReceiver

import dalsanex.tingshu.mediasupport.MediaSessionManager

import com.evronia.sdk.base.ProxyIManager

private const val ROOT_ID = "TingShuCarMediaBrowser"

class MediaSessionBrowserService : MediaBrowserServiceCompat() {
    private val TAG = "MediaSessionBrowserService"

    override fun onCreate() {
        super.onCreate()
        val provider = MediaSessionManager.mediaSessionProvider
        ProxyIManager.getLogProxyService()?.d(TAG, "onCreate mediaProvider is null:${provider == null}")

        // A session is created here only when none exists and the provider opts into auto start;
        // with no session at all, sessionToken stays unset.
        if (MediaSessionManager.mediaSession == null && provider?.isAutoStartMediaPlayerService() == true) {
            MediaSessionManager.initMediaSession(this)
            provider.startMediaPlayerService()
            ProxyIManager.getLogProxyService()?.d(TAG, "onCreate initMediaSession and startMediaPlayerService")
        }

        // Set the session's token so that client activities can communicate with it.
        MediaSessionManager.mediaSession?.also {
            sessionToken = it.sessionToken
            ProxyIManager.getLogProxyService()?.d(TAG, "onCreate setSessionToken")
        }
    }

    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?
    ): BrowserRoot? {
        ProxyIManager.getLogProxyService()?.d(TAG, "sessionToken is null:${sessionToken == null}")
        // Returning null refuses the connection, so clients that connect before a token is set are
        // rejected.
        return sessionToken?.let { BrowserRoot(ROOT_ID, null) }
    }

    override fun onLoadChildren(
        parentId: String,
        result: Result<List<MediaItem>>
    ) {
        val provider = MediaSessionManager.mediaSessionProvider
        ProxyIManager.getLogProxyService()?.d(TAG, "provider is null:${provider == null}")
        if (provider == null) {
            // Sending an empty list still answers the request when no provider is registered.
            result.sendResult(emptyList())
            return
        }
        val children = provider.getPlayQueue()?.map {
            // Queue entries are flagged playable.
            MediaItem(it.description, MediaItem.FLAG_PLAYABLE)
        }
        ProxyIManager.getLogProxyService()?.d(TAG, "children is null:${children == null}")
        // A null queue sends null rather than an empty list.
        result.sendResult(children?.toMutableList())
    }

    /**
     * Forwards media button intents to the media session's callback.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        ProxyIManager.getLogProxyService()?.d(TAG, "onStartCommand handleIntent")
        // Without a session or an intent, the intent is ignored, and the superclass still picks
        // the restart mode.
        MediaSessionManager.mediaSession?.let { session ->
            intent?.also { MediaButtonReceiver.handleIntent(session, it) }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)

        ProxyIManager.getLogProxyService()?.d(TAG, "onTaskRemoved stopSelf()")
        stopSelf()
    }
}
