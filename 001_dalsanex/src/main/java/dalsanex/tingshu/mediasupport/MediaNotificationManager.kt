/*
 * Keeps a Service in the foreground with a media notification built from the shared MediaSession.
 * Call init first: it sets the channel, notification id and controller callback.
 * startForegroundService then registers that callback on the session controller and posts the
 * notification right away. Later controller changes reach NotificationCallback.update, which waits
 * 300 ms on the main looper before rebuilding, so a burst of changes causes a single rebuild.
 * stopForegroundService and destroy cancel any pending rebuild, and destroy also unregisters the
 * callback.
 */
package dalsanex.tingshu.mediasupport

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper

import androidx.core.app.NotificationCompat

import dalsanex.tingshu.mediasupport.notification.MediaControllerCallback
import dalsanex.tingshu.mediasupport.notification.NotificationBuilderHelp
import dalsanex.tingshu.mediasupport.notification.NotificationBuilderProvider
import dalsanex.tingshu.mediasupport.notification.NotificationCallback

class MediaNotificationManager(
    val service: Service
) {
    /**
     * Uses the main looper, so delayed notification rebuilds always run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var mediaControllerCallback: MediaControllerCallback? = null

    var channelId = "MEDIA_PLAY_CHANNEL"
    var channelName = "Media play service notification"
    var notificationId = 22

    private val callback = object : NotificationCallback {
        override fun update() {
            handler.removeCallbacks(notificationUpdateRunnable)
            // Removing the pending run before posting again merges updates: three updates within
            // 300 ms produce one rebuild, 300 ms after the last update.
            handler.postDelayed(notificationUpdateRunnable, 300L)
        }
    }

    /**
     * Empty strings and non-positive ids keep the current values, so init("", "", 0) keeps
     * "MEDIA_PLAY_CHANNEL" and 22.
     */
    fun init(channelId: String, channelName: String, notificationId: Int) {
        if (channelId.isNotEmpty()) this.channelId = channelId
        if (channelName.isNotEmpty()) this.channelName = channelName
        if (notificationId > 0) this.notificationId = notificationId

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                this.channelId, this.channelName, NotificationManager.IMPORTANCE_HIGH
            ).apply {
                // A null sound keeps this high-importance channel silent.
                setSound(null, null)
            }
            (service.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.createNotificationChannel(channel)
        }
        // Created only here, so calling startForegroundService before init registers no callback
        // but still posts the notification.
        mediaControllerCallback = MediaControllerCallback(callback)
    }

    fun startForegroundService() {
        MediaSessionManager.mediaSession?.controller?.apply {
            mediaControllerCallback?.let {
                // Unregistering first stops a repeated start from registering the same callback
                // twice.
                unregisterCallback(it)
                registerCallback(it)
            }
        }
        foregroundNotification()
    }

    fun stopForegroundService(removeNotification: Boolean) {
        // Cancelling the pending rebuild keeps a delayed run from calling startForeground again
        // after the service has left the foreground.
        handler.removeCallbacks(notificationUpdateRunnable)
        service.stopForeground(removeNotification)
    }

    private fun foregroundNotification() {
        service.startForeground(notificationId, getNotification())
    }

    private val notificationUpdateRunnable = Runnable { foregroundNotification() }

    private fun getNotification(): Notification {
        val builder = NotificationCompat.Builder(service, channelId)
        NotificationBuilderHelp.builderNotification(
            service, builder, MediaSessionManager.mediaSession
        )
        return builder.build()
    }

    fun destroy() {
        MediaSessionManager.mediaSession?.controller?.apply {
            mediaControllerCallback?.let {
                unregisterCallback(it)
            }
        }
        try {
            stopForegroundService(true)
        } catch (e: Exception) {
        }
    }

    companion object {
        @JvmStatic
        fun setNotificationBuilderProvider(provider: NotificationBuilderProvider) {
            // Stores the provider on NotificationBuilderHelp, which getNotification uses for every
            // build, so it applies to all manager instances.
            NotificationBuilderHelp.provider = provider
        }
    }
}
