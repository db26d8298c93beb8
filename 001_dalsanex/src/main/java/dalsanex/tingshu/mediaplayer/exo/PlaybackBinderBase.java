/*
 * Plays a list of items one at a time on the given player and reports every change as a play state
 * broadcast. setPlayList() copies the items, and load() puts the url at the chosen index on the
 * player. Play, pause, stop and seek go straight to the player. The listener calls back into
 * onStateChanged(), onCompletion() and onError(), and completion moves on to the next item. After
 * release() the player is null, and every method returns an idle default or does nothing.
 */
package dalsanex.tingshu.mediaplayer.exo;

import android.content.Context;
import android.os.Binder;
import android.util.Log;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;

import com.google.android.exoplayer2.y;

import dalsanex.tingshu.mediaplayer.base.BasePlayItem;
import dalsanex.tingshu.mediaplayer.base.MediaData;
import dalsanex.tingshu.mediaplayer.base.MusicItem;
import dalsanex.tingshu.mediaplayer.base.PlayerBroadcast;
import dalsanex.tingshu.mediaplayer.core.PlayerControl;
import dalsanex.tingshu.mediaplayer.core.PlayerController;

import java.util.ArrayList;
import java.util.List;

/**
 * The player control a player service hands out: a play list of {@link MusicItem}s played one
 * after the other on the service's ExoPlayer. State changes go out as {@link PlayerBroadcast}.
 */
public class PlaybackBinderBase extends Binder implements PlayerControl, PlayerController,
        ExoPlayerListener.StateCallback {

    private static final String TAG = "PlaybackBinder";

    protected final Context context;
    protected y player;
    private final List<MusicItem<? extends MediaData>> playList = new ArrayList<>();
    /**
     * -1 while nothing is loaded; it changes only when load() accepts an index.
     */
    private int index = -1;
    /**
     * True only after a focus loss paused a playing player; play() and stop() clear it.
     */
    private boolean pausedByFocus;

    public PlaybackBinderBase(Context context, y player, ExoPlayerListener listener) {
        this.context = context;
        this.player = player;
        // From here on the listener's events reach this object, replacing any callback it had.
        listener.setStateCallback(this);
    }

    @Override
    public void setPlayList(List<? extends MusicItem<? extends MediaData>> items, int index) {
        playList.clear();
        playList.addAll(items);
        load(index);
    }

    /** Loads the item at i (no-op outside the list); keeps playing if the player was playing. */
    private boolean load(int i) {
        if (player == null || i < 0 || i >= playList.size()) {
            return false;
        }
        String url = playList.get(i).getPlayUrl();
        // An item without a url stops the move. At index 0 with no url at index 1, playNext()
        // leaves index at 0.
        if (url == null || url.isEmpty()) {
            return false;
        }
        index = i;
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
        // Broadcasts at once, so receivers see the new item before the player reports its own
        // change.
        onStateChanged();
        return true;
    }

    @Override
    public MusicItem<? extends MediaData> getCurrentItem() {
        return index >= 0 && index < playList.size() ? playList.get(index) : null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public MusicItem<? extends BasePlayItem> getCurrentMusicItem() {
        return (MusicItem) getCurrentItem();
    }

    @Override
    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    @Override
    public long getBufferedPosition() {
        return player == null ? 0 : player.getBufferedPosition();
    }

    @Override
    public long getDuration() {
        // A negative duration from the player becomes 0.
        return player == null ? 0 : Math.max(0, player.getDuration());
    }

    @Override
    public void seekTo(long position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    @Override
    public boolean isPlaying() {
        // Buffering with playWhenReady set counts as playing.
        return player != null && player.getPlayWhenReady()
                && player.getPlaybackState() != Player.STATE_IDLE && player.getPlaybackState() != Player.STATE_ENDED;
    }

    @Override
    public boolean isPaused() {
        return isActive() && !player.getPlayWhenReady();
    }

    @Override
    public boolean isActive() {
        // An ended item still counts as active. Only the idle state, a missing item or a released
        // player make this false.
        return player != null && getCurrentItem() != null && player.getPlaybackState() != Player.STATE_IDLE;
    }

    @Override
    public int getPlayState() {
        if (!isActive()) {
            return STATE_IDLE;
        }
        if (!player.getPlayWhenReady()) {
            return STATE_PAUSED;
        }
        // Example: playWhenReady set and buffering gives STATE_LOADING (2); playWhenReady set and
        // ready gives STATE_PLAYING (1).
        return player.getPlaybackState() == Player.STATE_BUFFERING ? STATE_LOADING : STATE_PLAYING;
    }

    @Override
    public void play(boolean fromUser) {
        if (player == null || getCurrentItem() == null) {
            return;
        }
        pausedByFocus = false;
        // Idle, after stop or an error, needs prepare() again; ended restarts the item from 0.
        if (player.getPlaybackState() == Player.STATE_IDLE) {
            player.prepare();
        } else if (player.getPlaybackState() == Player.STATE_ENDED) {
            player.seekTo(0);
        }
        player.play();
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void pause(boolean fromUser) {
        pause();
    }

    @Override
    public void pause(int reason) {
        pause();
    }

    @Override
    public void togglePlayPause() {
        if (isPlaying()) {
            pause();
        } else {
            play(true);
        }
    }

    @Override
    public void stop(boolean fromUser) {
        // Cleared so a later focus gain does not restart a stopped player.
        pausedByFocus = false;
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public void changePlayState(int state) {
        if (state == PLAY) {
            play(true);
        } else if (state == PAUSE) {
            pause();
        }
    }

    @Override
    public void handleAudioFocus(int focus) {
        // Example: while playing, focus PAUSE pauses and sets the flag, and a later focus PLAY
        // calls play(false), which clears it. If the player was already paused, the flag stays
        // false and regaining focus leaves it paused.
        if (focus == PAUSE && isPlaying()) {
            pause();
            pausedByFocus = true;
        } else if (focus == PLAY && pausedByFocus) {
            play(false);
        }
    }

    @Override
    public void playNext(boolean auto) {
        // When an item ends, isPlaying() is false, so auto is what makes the next item start. At
        // the last item load() fails and nothing changes.
        boolean wasPlaying = auto || isPlaying();
        if (load(index + 1) && wasPlaying) {
            player.play();
        }
    }

    @Override
    public void playPrevious() {
        boolean wasPlaying = isPlaying();
        if (load(index - 1) && wasPlaying) {
            player.play();
        }
    }

    @Override
    public void onStateChanged() {
        PlayerBroadcast.send(context, getPlayState());
    }

    @Override
    public void onCompletion() {
        playNext(true);
    }

    @Override
    public void onError(Exception error) {
        Log.w(TAG, "play failed: " + (getCurrentItem() == null ? null : getCurrentItem().getPlayUrl()), error);
        onStateChanged();
    }

    /** The service drops its player: this control stops working. */
    public void release() {
        player = null;
        playList.clear();
        index = -1;
    }
}
