/*
 * Routes media-session requests to the player's collaborators and keeps the session queue in step
 * with the player. The constructor binds a SessionCallback to the creating thread's looper, so
 * every session request arrives on that thread. Each request is checked against the action bitmask
 * that its receiver reports before it is forwarded. setPlayer moves the one PlayerListener from
 * the old player to the new one, and that listener passes timeline and item changes to the
 * QueueNavigator. Both inner classes read the player, preparer and navigator fields afresh on each
 * call, so replacing one of them takes effect on the next request.
 */
package connector;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.NonNull;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;

/**
 * Connects a MediaSessionCompat to a media3 Player: the session's transport controls go to the
 * PlaybackController, queue navigation to the QueueNavigator and prepare requests to the
 * PlaybackPreparer, each only for the actions it says it supports; timeline and item changes of
 * the player are passed to the QueueNavigator. Playback state and metadata are published by the
 * caller.
 */
public class SessionConnector {

    /** Receives the custom commands it names in getCommands(). */
    public interface CommandReceiver {
        /**
         * The names this receiver accepts; a null array, or a name missing from it, means
         * SessionConnector never calls onCommand with that name.
         */
        String[] getCommands();

        /**
         * Called only while a player is connected and only for a listed name; other receivers that
         * list the same name get the same command as well.
         */
        void onCommand(Player player, String command, Bundle extras, ResultReceiver cb);
    }

    public interface PlaybackController extends CommandReceiver {
        /**
         * A bitmask of PlaybackStateCompat ACTION_* flags, asked again on every transport request;
         * a request whose flag is clear here is dropped.
         */
        long getSupportedPlaybackActions(Player player);

        void onPlay(Player player);

        void onPause(Player player);

        void onSeekTo(Player player, long positionMs);

        void onFastForward(Player player);

        void onRewind(Player player);

        void onStop(Player player);

        void onSetShuffleMode(Player player, int shuffleMode);

        void onSetRepeatMode(Player player, int repeatMode);
    }

    public interface PlaybackPreparer extends CommandReceiver {
        /**
         * The bitmask takes no player and is checked even when no player is connected; its
         * PLAY_FROM_* bits also gate the play-from requests, which call the matching
         * onPrepareFrom* method.
         */
        long getSupportedPrepareActions();

        void onPrepare();

        void onPrepareFromMediaId(String mediaId, Bundle extras);

        void onPrepareFromSearch(String query, Bundle extras);

        void onPrepareFromUri(Uri uri, Bundle extras);
    }

    public interface QueueNavigator extends CommandReceiver {
        /**
         * Asked on each skip request; SessionConnector tests its ACTION_SKIP_TO_NEXT,
         * ACTION_SKIP_TO_PREVIOUS and ACTION_SKIP_TO_QUEUE_ITEM bits.
         */
        long getSupportedQueueNavigatorActions(Player player);

        /**
         * Called from setPlayer when a player is connected and from the player listener on every
         * timeline change.
         */
        void onTimelineChanged(Player player);

        /**
         * Called only when a position discontinuity lands on a different media item index, never
         * for a seek within the same item.
         */
        void onCurrentWindowIndexChanged(Player player);

        long getActiveQueueItemId(Player player);

        void onSkipToPrevious(Player player);

        void onSkipToQueueItem(Player player, long id);

        void onSkipToNext(Player player);
    }

    /**
     * Public; this class only sets flags and the callback on it, never playback state or metadata.
     */
    public final MediaSessionCompat mediaSession;
    private final PlaybackController playbackController;
    private final Handler handler;
    /**
     * A single instance for the object's lifetime, so setPlayer removes exactly the listener it
     * added earlier.
     */
    private final PlayerListener playerListener = new PlayerListener();
    private Player player;
    private PlaybackPreparer playbackPreparer;
    private QueueNavigator queueNavigator;

    /**
     * playbackController is fixed for the object's lifetime; if it is null, canDispatchPlayback
     * rejects every transport request.
     */
    public SessionConnector(MediaSessionCompat mediaSession, PlaybackController playbackController) {
        this.mediaSession = mediaSession;
        this.playbackController = playbackController;
        // The session delivers its callbacks through this handler: on the constructing thread's
        // looper, or on the main looper when that thread has none.
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        // Because of the handler, SessionCallback and the player calls it makes run on the looper
        // chosen above.
        mediaSession.setCallback(new SessionCallback(), handler);
    }

    /**
     * The navigator is only stored here; a queue is first published at the next setPlayer or
     * timeline change, so it must be set before setPlayer for the new player's queue to appear at
     * once.
     */
    public void setQueueNavigator(QueueNavigator queueNavigator) {
        this.queueNavigator = queueNavigator;
    }

    /** Connects the player (null disconnects) and the preparer of prepare requests. */
    public void setPlayer(Player player, PlaybackPreparer playbackPreparer) {
        // The old player is detached first so that it stops sending timeline events once it has
        // been replaced.
        if (this.player != null) {
            this.player.removeListener(playerListener);
        }
        this.player = player;
        this.playbackPreparer = playbackPreparer;
        if (player != null) {
            player.addListener(playerListener);
            // Publishes the queue for the new player now, instead of waiting for its first
            // timeline change.
            if (queueNavigator != null) {
                queueNavigator.onTimelineChanged(player);
            }
        }
    }

    /**
     * Example: if the controller reports ACTION_PLAY | ACTION_PAUSE, a seek request ANDs
     * ACTION_SEEK_TO against that mask, gets 0, and is dropped.
     */
    private boolean canDispatchPlayback(long action) {
        return player != null && playbackController != null
                && (playbackController.getSupportedPlaybackActions(player) & action) != 0;
    }

    private boolean canDispatchQueue(long action) {
        return player != null && queueNavigator != null
                && (queueNavigator.getSupportedQueueNavigatorActions(player) & action) != 0;
    }

    /**
     * There is no player check here, so prepare requests reach the preparer even while no player
     * is connected.
     */
    private boolean canDispatchPrepare(long action) {
        return playbackPreparer != null && (playbackPreparer.getSupportedPrepareActions() & action) != 0;
    }

    /**
     * A linear search that returns false for a null receiver, a null command or a null list, so
     * receivers without commands are passed over.
     */
    private static boolean names(CommandReceiver receiver, String command) {
        if (receiver == null || command == null) return false;
        String[] commands = receiver.getCommands();
        if (commands == null) return false;
        for (String c : commands) {
            if (command.equals(c)) return true;
        }
        return false;
    }

    private final class PlayerListener implements Player.Listener {
        @Override
        public void onTimelineChanged(@NonNull Timeline timeline, int reason) {
            // The timeline argument and the reason are ignored; the navigator reads the player's
            // current timeline itself.
            if (queueNavigator != null && player != null) {
                queueNavigator.onTimelineChanged(player);
            }
        }

        @Override
        public void onPositionDiscontinuity(@NonNull Player.PositionInfo oldPosition,
                                            @NonNull Player.PositionInfo newPosition, int reason) {
            // Only a change of media item index counts; for example, a seek inside item 3 leaves
            // both indexes at 3 and nothing is sent.
            if (queueNavigator != null && player != null
                    && oldPosition.mediaItemIndex != newPosition.mediaItemIndex) {
                queueNavigator.onCurrentWindowIndexChanged(player);
            }
        }
    }

    private final class SessionCallback extends MediaSessionCompat.Callback {
        @Override
        public void onPlay() {
            // Each transport callback passes the current player on only when its flag survives
            // canDispatchPlayback; otherwise the request does nothing.
            if (canDispatchPlayback(PlaybackStateCompat.ACTION_PLAY)) playbackController.onPlay(player);
        }

        @Override
        public void onPause() {
            if (canDispatchPlayback(PlaybackStateCompat.ACTION_PAUSE)) playbackController.onPause(player);
        }

        @Override
        public void onSeekTo(long pos) {
            if (canDispatchPlayback(PlaybackStateCompat.ACTION_SEEK_TO)) playbackController.onSeekTo(player, pos);
        }

        @Override
        public void onFastForward() {
            if (canDispatchPlayback(PlaybackStateCompat.ACTION_FAST_FORWARD)) playbackController.onFastForward(player);
        }

        @Override
        public void onRewind() {
            if (canDispatchPlayback(PlaybackStateCompat.ACTION_REWIND)) playbackController.onRewind(player);
        }

        @Override
        public void onStop() {
            if (canDispatchPlayback(PlaybackStateCompat.ACTION_STOP)) playbackController.onStop(player);
        }

        @Override
        public void onSetShuffleMode(int shuffleMode) {
            if (canDispatchPlayback(PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE)) {
                playbackController.onSetShuffleMode(player, shuffleMode);
            }
        }

        @Override
        public void onSetRepeatMode(int repeatMode) {
            if (canDispatchPlayback(PlaybackStateCompat.ACTION_SET_REPEAT_MODE)) {
                playbackController.onSetRepeatMode(player, repeatMode);
            }
        }

        @Override
        public void onSkipToNext() {
            // Skips follow the same rule against the navigator's mask and require both a player
            // and a navigator.
            if (canDispatchQueue(PlaybackStateCompat.ACTION_SKIP_TO_NEXT)) queueNavigator.onSkipToNext(player);
        }

        @Override
        public void onSkipToPrevious() {
            if (canDispatchQueue(PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)) queueNavigator.onSkipToPrevious(player);
        }

        @Override
        public void onSkipToQueueItem(long id) {
            if (canDispatchQueue(PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM)) queueNavigator.onSkipToQueueItem(player, id);
        }

        @Override
        public void onPrepare() {
            if (canDispatchPrepare(PlaybackStateCompat.ACTION_PREPARE)) playbackPreparer.onPrepare();
        }

        @Override
        public void onPrepareFromMediaId(String mediaId, Bundle extras) {
            if (canDispatchPrepare(PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID)) {
                playbackPreparer.onPrepareFromMediaId(mediaId, extras);
            }
        }

        @Override
        public void onPrepareFromSearch(String query, Bundle extras) {
            if (canDispatchPrepare(PlaybackStateCompat.ACTION_PREPARE_FROM_SEARCH)) {
                playbackPreparer.onPrepareFromSearch(query, extras);
            }
        }

        @Override
        public void onPrepareFromUri(Uri uri, Bundle extras) {
            if (canDispatchPrepare(PlaybackStateCompat.ACTION_PREPARE_FROM_URI)) {
                playbackPreparer.onPrepareFromUri(uri, extras);
            }
        }

        /**
         * A play-from request is gated by its PLAY_FROM flag, reuses the matching prepare call,
         * and then sets play-when-ready, which is skipped when no player is connected.
         */
        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            if (canDispatchPrepare(PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID)) {
                playbackPreparer.onPrepareFromMediaId(mediaId, extras);
                if (player != null) player.setPlayWhenReady(true);
            }
        }

        @Override
        public void onPlayFromSearch(String query, Bundle extras) {
            if (canDispatchPrepare(PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH)) {
                playbackPreparer.onPrepareFromSearch(query, extras);
                if (player != null) player.setPlayWhenReady(true);
            }
        }

        @Override
        public void onPlayFromUri(Uri uri, Bundle extras) {
            if (canDispatchPrepare(PlaybackStateCompat.ACTION_PLAY_FROM_URI)) {
                playbackPreparer.onPrepareFromUri(uri, extras);
                if (player != null) player.setPlayWhenReady(true);
            }
        }

        @Override
        public void onCommand(String command, Bundle extras, ResultReceiver cb) {
            // Without a player nothing is forwarded; otherwise the command reaches every receiver
            // that names it, in the order controller, navigator, preparer.
            if (player == null) return;
            if (names(playbackController, command)) playbackController.onCommand(player, command, extras, cb);
            if (names(queueNavigator, command)) queueNavigator.onCommand(player, command, extras, cb);
            if (names(playbackPreparer, command)) playbackPreparer.onCommand(player, command, extras, cb);
        }
    }
}
