/*
 * Fills a caller-supplied NotificationCompat.Builder for a media session. The shared provider may
 * take over the whole build. Otherwise the session's current metadata description supplies the
 * texts, the icon and the tap intent. Provider hooks then add color, actions, and delete and
 * cancel intents, and a MediaStyle bound to the session token is applied last. The provider is
 * mutable state read on each call, so it must be set before building for its hooks to apply.
 */
package dalsanex.tingshu.mediasupport.notification

import android.content.Context
import android.support.v4.media.session.MediaSessionCompat

import androidx.core.app.NotificationCompat

import dalsanex.tingshu.mediasupport.R

object NotificationBuilderHelp {
    var provider: NotificationBuilderProvider? = null

    fun NotificationCompat.Builder.builderDefaultNotification() {
        setContentTitle("暂无内容")
        setContentText("点击收听")
    }

    /**
     * Build the notification.
     */
    fun builderNotification(
        context: Context,
        builder: NotificationCompat.Builder,
        mediaSession: MediaSessionCompat?,
    ) {
        // A provider that returns true has filled the builder itself, and every default below is
        // skipped.
        if (provider?.preBuilderNotification(context, builder, mediaSession) == true) return

        builder.setSmallIcon(R.drawable.stat_notify_musicplayer)

        // Fall back to the placeholder text when there is no description or no media id.
        mediaSession?.controller?.metadata?.description?.also { description ->
            if (description.mediaId.isNullOrEmpty()) {
                builder.builderDefaultNotification()
            } else {
                builder.setContentTitle(description.title)
                builder.setContentText(description.description)
                builder.setSubText(description.subtitle)
                builder.setLargeIcon(description.iconBitmap)
                // Only this branch sets a content intent, so the placeholder path leaves whatever
                // intent the builder already held.
                builder.setContentIntent(mediaSession.controller.sessionActivity)
            }
        } ?: builder.builderDefaultNotification()

        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        provider?.getPrimaryColor(context)?.let { builder.color = it }

        val notifyActions = provider?.getNotificationAction(context)
        var actionsInCompactView: IntArray? = null
        if (provider != null && notifyActions != null) {
            // At most the first five actions are added.
            val shownActions = notifyActions.take(5)

            if (!shownActions.isNullOrEmpty()) {
                // Compact-view indices are taken only when at least one action is actually added;
                // with seven actions, the indices refer to positions among the first five kept.
                actionsInCompactView = provider?.showActionsInCompactView
                shownActions.forEach {
                    builder.addAction(it)
                }
            }
        }

        provider?.getDeleteIntent(context)?.also {
            builder.setDeleteIntent(it)
        }

        // setProgress(0, 0, false) removes any progress bar, and alerting only once keeps repeated
        // rebuilds from sounding again.
        builder.setProgress(0, 0, false)
        builder.setAllowSystemGeneratedContextualActions(false)
        builder.setOnlyAlertOnce(true)

        // Apply the MediaStyle.
        val cancelButtonIntent = provider?.getCancelButtonIntent(context)
        // With no cancel intent, the cancel button is hidden and null is passed as its intent.
        builder.setStyle(
            androidx.media.app.NotificationCompat.MediaStyle()
                .setMediaSession(mediaSession?.sessionToken)
                .let {
                    actionsInCompactView?.apply { it.setShowActionsInCompactView(*this) }
                    it
                }
                .setShowCancelButton(cancelButtonIntent != null)
                .setCancelButtonIntent(cancelButtonIntent)
        )
    }
}
