/*
 * Keeps one notification in step with the player. The constructor registers a receiver for the
 * player's state broadcast, and each broadcast makes update() read the binder's current item and
 * state, then post or cancel the notification. On Android 8 and later, createChannel() has to run
 * before the first broadcast. release() undoes the registration and removes the notification.
 */
package dalsanex.tingshu.mediaplayer.base;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import dalsanex.tingshu.mediaplayer.exo.PlaybackBinderBase;

/**
 * The player's notification: shows the item playing while the player plays, and goes away when
 * it stops.
 */
public class MediaNotificationManager {

    private static final String CHANNEL_ID = "ts_media_playback";
    /**
     * A single fixed id, so each notify() replaces the one notification instead of adding another,
     * and cancel() removes it.
     */
    private static final int NOTIFICATION_ID = 0x7510;

    private final Context context;
    private final PlaybackBinderBase binder;
    private final NotificationManager notificationManager;
    /**
     * Runs update() on every play state broadcast; update reads the state from the binder, not
     * from the intent's extra.
     */
    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            update();
        }
    };

    public MediaNotificationManager(Context context, PlaybackBinderBase binder) {
        this.context = context;
        this.binder = binder;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        IntentFilter filter = PlayerBroadcast.getIntentFilter();
        // From Android 13 a runtime receiver has to declare whether other apps may reach it; not
        // exported limits it to this app's broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(stateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(stateReceiver, filter);
        }
    }

    /**
     * Notification channels exist only from Android 8. On those versions a notification posted to
     * a channel that was never created is not shown.
     */
    public void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "播放", NotificationManager.IMPORTANCE_LOW));
        }
    }

    private void update() {
        MusicItem<? extends MediaData> item = binder == null ? null : binder.getCurrentItem();
        // The null check on item comes first, so a null binder never reaches isActive(). An idle
        // player removes the notification.
        if (item == null || item.getData() == null || !binder.isActive()) {
            notificationManager.cancel(NOTIFICATION_ID);
            return;
        }
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(item.getData().chapterName)
                .setContentText(item.getData().entityName)
                .setOngoing(binder.isPlaying())
                .build();
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Unregistering a receiver that is not registered throws, so this runs once per instance.
     */
    public void release() {
        context.unregisterReceiver(stateReceiver);
        notificationManager.cancel(NOTIFICATION_ID);
    }
}
