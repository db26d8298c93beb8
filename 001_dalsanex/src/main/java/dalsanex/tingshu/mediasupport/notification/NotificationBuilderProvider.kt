/*
 * Optional hooks that NotificationBuilderHelp calls while building a media notification. Each
 * defaults to null, false or nothing, so an implementation overrides only what it needs.
 */
package dalsanex.tingshu.mediasupport.notification

import android.app.PendingIntent
import android.content.Context
import android.support.v4.media.session.MediaSessionCompat

import androidx.core.app.NotificationCompat

interface NotificationBuilderProvider {
    val showActionsInCompactView: IntArray? get() = null

    /**
     * Returning true makes the helper skip its own building.
     */
    fun preBuilderNotification(context: Context, builder: NotificationCompat.Builder, mediaSession: MediaSessionCompat?): Boolean = false

    fun getPrimaryColor(context: Context): Int? = null

    fun getDeleteIntent(context: Context): PendingIntent? = null

    fun getNotificationAction(context: Context): Array<out NotificationCompat.Action?>? = null

    fun getCancelButtonIntent(context: Context): PendingIntent? = null
}
