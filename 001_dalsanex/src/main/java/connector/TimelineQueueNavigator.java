/*
 * Publishes a sliding window of the player's timeline as the media-session queue and turns skip
 * requests into player seeks. publishFloatingQueueWindow rebuilds the queue from
 * getMediaDescription and records the current window index as the active item. Timeline changes
 * always rebuild the queue, while item changes rebuild it only when the window may need to move.
 * getCommands returns null, so SessionConnector never forwards custom commands here.
 */
package connector;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;

import java.util.ArrayList;
import java.util.List;

/**
 * A QueueNavigator over the player's timeline: the session queue holds up to maxQueueSize items
 * around the current one, each item's id being its window index; skips move the player.
 */
public abstract class TimelineQueueNavigator implements SessionConnector.QueueNavigator {
    private final MediaSessionCompat mediaSession;
    private final int maxQueueSize;
    /**
     * Holds UNKNOWN_ID until the first publish and again after an empty timeline; otherwise it is
     * the window index of the current item.
     */
    private long activeQueueItemId = MediaSessionCompat.QueueItem.UNKNOWN_ID;

    protected TimelineQueueNavigator(MediaSessionCompat mediaSession, int maxQueueSize) {
        this.mediaSession = mediaSession;
        this.maxQueueSize = maxQueueSize;
    }

    /** The description of the item at windowIndex in the queue. */
    public abstract MediaDescriptionCompat getMediaDescription(int windowIndex);

    @Override
    public long getSupportedQueueNavigatorActions(Player player) {
        Timeline timeline = player.getCurrentTimeline();
        // Skipping to a queue item needs at least two windows; previous and next follow the
        // player's own hasPrevious and hasNext answers.
        if (timeline.isEmpty()) return 0;
        long actions = 0;
        if (timeline.getWindowCount() > 1) actions |= PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM;
        if (player.hasPreviousMediaItem()) actions |= PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
        if (player.hasNextMediaItem()) actions |= PlaybackStateCompat.ACTION_SKIP_TO_NEXT;
        return actions;
    }

    @Override
    public void onTimelineChanged(Player player) {
        publishFloatingQueueWindow(player);
    }

    @Override
    public void onCurrentWindowIndexChanged(Player player) {
        // When the whole timeline fits in the queue the items stay the same and only the active id
        // moves; with a longer timeline, or no queue yet, the queue is rebuilt so the window is
        // centred again.
        if (activeQueueItemId == MediaSessionCompat.QueueItem.UNKNOWN_ID
                || player.getCurrentTimeline().getWindowCount() > maxQueueSize) {
            publishFloatingQueueWindow(player);
        } else if (!player.getCurrentTimeline().isEmpty()) {
            activeQueueItemId = player.getCurrentMediaItemIndex();
        }
    }

    @Override
    public long getActiveQueueItemId(Player player) {
        return activeQueueItemId;
    }

    @Override
    public void onSkipToPrevious(Player player) {
        player.seekToPrevious();
    }

    @Override
    public void onSkipToQueueItem(Player player, long id) {
        Timeline timeline = player.getCurrentTimeline();
        if (timeline.isEmpty()) return;
        // Queue ids are window indexes, so an id maps straight back to its window; ids outside the
        // timeline are ignored.
        int windowIndex = (int) id;
        if (0 <= windowIndex && windowIndex < timeline.getWindowCount()) {
            player.seekTo(windowIndex, C.TIME_UNSET);
        }
    }

    @Override
    public void onSkipToNext(Player player) {
        player.seekToNext();
    }

    @Override
    public String[] getCommands() {
        return null;
    }

    @Override
    public void onCommand(Player player, String command, Bundle extras, ResultReceiver cb) {
    }

    private void publishFloatingQueueWindow(Player player) {
        Timeline timeline = player.getCurrentTimeline();
        if (timeline.isEmpty()) {
            mediaSession.setQueue(new ArrayList<>());
            activeQueueItemId = MediaSessionCompat.QueueItem.UNKNOWN_ID;
            return;
        }
        int count = timeline.getWindowCount();
        int current = player.getCurrentMediaItemIndex();
        int size = Math.min(maxQueueSize, count);
        // Centres the window on the current item and clamps it to the timeline. Example with 10
        // windows and a maximum of 5: current 8 gives min(6, 5) = 5, so items 5 to 9; current 1
        // gives max(0, -1) = 0, so items 0 to 4.
        int first = Math.max(0, Math.min(current - size / 2, count - size));
        List<MediaSessionCompat.QueueItem> queue = new ArrayList<>(size);
        for (int i = first; i < first + size; i++) {
            MediaDescriptionCompat description = getMediaDescription(i);
            // A null description drops that item, so the queue can hold fewer than size items,
            // while the remaining ids are still window indexes.
            if (description != null) queue.add(new MediaSessionCompat.QueueItem(description, i));
        }
        mediaSession.setQueue(queue);
        activeQueueItemId = current;
    }
}
