package com.evronia.sdk.playerlib

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import dalsanex.tingshu.mediasupport.MediaSessionManager
import com.evronia.sdk.base.player.provider.PlayerProvider
import com.evronia.sdk.base.player.service.IPlayerApi
import com.evronia.sdk.playerlib.core.AbsPlayerController
import com.evronia.sdk.playerlib.core.PlayApi
import com.evronia.sdk.playerlib.listener.PlayStateChangeListener

/**
 * The SDK's player facade: starts and binds [PlayerService], holds the controller the service
 * binds here, and passes playback-state changes of the media session on to registered callbacks.
 */
object PlayerManager {

    /** The controller of the running PlayerService; null while no service is running. */
    @Volatile
    var playController: AbsPlayerController? = null
        private set

    @JvmName("playController")
    fun getPlayController(): AbsPlayerController? = playController

    /** Listeners of the controller's own state changes, keyed by owner (see PlayApi). */
    val playStateChangeListener = PlayStateChangeListener()

    @JvmName("playStateChangeListener")
    fun getPlayStateChangeListener(): PlayStateChangeListener = playStateChangeListener

    private val playerProvider = PlayerProvider()

    fun getPlayerProvider(): PlayerProvider = playerProvider

    private val playApi: IPlayerApi by lazy { PlayApi() }

    @JvmName("playApi")
    fun getPlayApi(): IPlayerApi = playApi

    private val stateCallbacks = mutableListOf<(PlaybackStateCompat?) -> Unit>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var sessionController: MediaControllerCompat? = null
    private val sessionCallback = object : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            synchronized(stateCallbacks) { stateCallbacks.toList() }.forEach { it(state) }
        }
    }

    /**
     * The callback gets each playback state the media session publishes, on the main thread, from
     * the time the player service runs.
     */
    fun registerPlayerStateCallback(callback: (PlaybackStateCompat?) -> Unit) {
        synchronized(stateCallbacks) {
            if (!stateCallbacks.contains(callback)) stateCallbacks.add(callback)
        }
        attachSession()
    }

    fun unregisterPlayerStateCallback(callback: (PlaybackStateCompat?) -> Unit) {
        synchronized(stateCallbacks) { stateCallbacks.remove(callback) }
    }

    private fun attachSession() {
        if (sessionController != null) return
        val controller = MediaSessionManager.mediaSession?.controller ?: return
        controller.registerCallback(sessionCallback, mainHandler)
        sessionController = controller
    }

    private fun detachSession() {
        sessionController?.unregisterCallback(sessionCallback)
        sessionController = null
    }

    /** Called by PlayerService once its controller is ready. */
    fun bindController(controller: AbsPlayerController) {
        playController = controller
        attachSession()
    }

    /** Called by PlayerService when it is destroyed. */
    fun onServiceDestroy(service: PlayerService) {
        detachSession()
        playController = null
    }

    private var connection: ServiceConnection? = null

    /** Callbacks of calls made while the first bind has not connected yet. */
    private val pendingCallbacks = mutableListOf<MediaPlayerServiceCallback>()

    /**
     * Starts the player service (it moves itself to the foreground) and binds to it; the callback
     * gets the controller once bound. A second call while bound only hands over the controller.
     */
    fun startPlayerService(context: Context, callback: MediaPlayerServiceCallback?) {
        val appContext = context.applicationContext ?: context
        val intent = Intent(appContext, PlayerService::class.java)
        appContext.startService(intent)
        val current = playController
        if (connection != null) {
            if (current != null) callback?.onServiceConnected(current)
            else if (callback != null) pendingCallbacks.add(callback)
            return
        }
        val conn = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                val controller = service as? AbsPlayerController ?: return
                if (playController == null) bindController(controller)
                callback?.onServiceConnected(controller)
                val waiting = pendingCallbacks.toList()
                pendingCallbacks.clear()
                waiting.forEach { it.onServiceConnected(controller) }
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                connection = null
                callback?.onServiceDisconnected()
            }
        }
        connection = conn
        appContext.bindService(intent, conn, Context.BIND_AUTO_CREATE)
    }

    /** Unbinds and stops the player service. */
    fun stopPlayerService(context: Context) {
        val appContext = context.applicationContext ?: context
        connection?.let {
            try {
                appContext.unbindService(it)
            } catch (e: IllegalArgumentException) {
                // not bound any more
            }
        }
        connection = null
        pendingCallbacks.clear()
        appContext.stopService(Intent(appContext, PlayerService::class.java))
    }
}
