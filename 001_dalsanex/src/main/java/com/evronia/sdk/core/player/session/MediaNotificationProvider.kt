/*
 * Supplies the media notification's buttons, its dismiss intent and, on certain device brands and
 * SDK levels, a hand-built notification layout. Every button and the delete intent are
 * media-button pending intents, so taps reach the media session as standard playback actions
 * rather than custom broadcasts. The play/pause button's icon depends on the controller's current
 * playing state. The compact-view indices refer to positions in the action array, so the two must
 * change together. The simplified layout is chosen from a fixed brand-to-SDK table in the
 * companion object.
 */
package com.evronia.sdk.core.player.session

import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.media.session.MediaButtonReceiver
import dalsanex.tingshu.mediasupport.notification.NotificationBuilderProvider
import com.evronia.sdk.playerlib.PlayerManager
import com.evronia.sdk.playerlib.R

class MediaNotificationProvider: NotificationBuilderProvider {

    override fun getNotificationAction(context: Context): Array<NotificationCompat.Action> {
        // A missing controller counts as not playing, so the play icon is shown.
        val isPlaying = PlayerManager.getPlayController()?.isPlaying ?: false
        // Both branches send the same ACTION_PLAY_PAUSE toggle; only the icon and title differ.
        val playPause = if (isPlaying) {
            NotificationCompat.Action(
                R.drawable.icon_stop_widget_nor,
                "pause",
                MediaButtonReceiver.buildMediaButtonPendingIntent(
                    context,
                    PlaybackStateCompat.ACTION_PLAY_PAUSE
                )
            )
        } else {
            NotificationCompat.Action(
                R.drawable.icon_play_widget_nor,
                "play",
                MediaButtonReceiver.buildMediaButtonPendingIntent(
                    context,
                    PlaybackStateCompat.ACTION_PLAY_PAUSE
                )
            )
        }

        val prev = NotificationCompat.Action(
            R.drawable.icon_prev_widget_nor,
            "previous",
            MediaButtonReceiver.buildMediaButtonPendingIntent(
                context,
                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
            )
        )

        val next = NotificationCompat.Action(
            R.drawable.icon_next_widget_nor,
            "next",
            MediaButtonReceiver.buildMediaButtonPendingIntent(
                context,
                PlaybackStateCompat.ACTION_SKIP_TO_NEXT
            )
        )

        val forward = NotificationCompat.Action(
            R.drawable.icon_advance15_widget_nor,
            "forward",
            MediaButtonReceiver.buildMediaButtonPendingIntent(
                context,
                PlaybackStateCompat.ACTION_FAST_FORWARD
            )
        )

        val rewind = NotificationCompat.Action(
            R.drawable.icon_back15_widget_nor,
            "rewind",
            MediaButtonReceiver.buildMediaButtonPendingIntent(
                context,
                PlaybackStateCompat.ACTION_REWIND
            )
        )
        // Array order matters: showActionsInCompactView picks entries from it by index.
        return arrayOf(rewind, prev, playPause, next, forward)
    }

    override fun preBuilderNotification(
        context: Context,
        builder: NotificationCompat.Builder,
        session: MediaSessionCompat?
    ): Boolean {
        // Returns true only after configuring the builder itself. On other devices it returns
        // false and leaves the builder unchanged.
        if (isNeedSimpleNotification()) {
            builder.setSmallIcon(R.drawable.stat_notify_musicplayer)
            val description = session?.controller?.metadata?.description
            // A null session, missing metadata or an empty media id all lead to the fixed
            // placeholder title and text.
            if (description?.mediaId.isNullOrEmpty()) {
                builder.setContentTitle("暂无内容")
                builder.setContentText("点击收听")
            } else {
                builder.setContentTitle(description?.title)
                builder.setContentText(description?.description)
                builder.setSubText(description?.subtitle)
                builder.setLargeIcon(description?.iconBitmap)
                // The content intent is set only when real metadata exists, so the placeholder
                // notification opens nothing when tapped.
                builder.setContentIntent(session?.controller?.sessionActivity)
            }
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            // Passing zero max and progress with indeterminate false removes any progress bar.
            builder.setProgress(0, 0, false)
            builder.setAllowSystemGeneratedContextualActions(false)
            builder.setOnlyAlertOnce(true)
            return true
        }
        return false
    }

    /**
     * Dismissing the notification sends ACTION_STOP to the session.
     */
    override fun getDeleteIntent(context: Context): PendingIntent {
        return MediaButtonReceiver.buildMediaButtonPendingIntent(
                context,
                PlaybackStateCompat.ACTION_STOP
            )
    }


    /**
     * Indices 1, 2 and 3 select prev, playPause and next from the array (rewind, prev, playPause,
     * next, forward).
     */
    override val showActionsInCompactView: IntArray get() = intArrayOf(1, 2, 3)

    companion object {
        // Keys are brand names and values are the SDK_INT levels that need the simplified
        // notification.
        private val needSimpleNotificationMap = mapOf("huawei" to listOf(21, 22),
            "meitu" to listOf(19, 23, 25))

        private fun isNeedSimpleNotification(): Boolean {
            val currentBrand = Build.BRAND ?: return false
            val currentSdkInt = Build.VERSION.SDK_INT
            val entries = needSimpleNotificationMap.entries;
            for (entry in entries) {
                val brand = entry.key
                val sdkInt = entry.value
                // The brand match ignores case. For example, BRAND "HUAWEI" on SDK 22 matches,
                // while the same brand on SDK 23 does not.
                if (brand.equals(currentBrand, true) && sdkInt.contains(currentSdkInt)) {
                    return true
                }
            }
            return false
        }
    }
}
