package dalsanex.tingshu.mediaplayer.exo;

import androidx.annotation.NonNull;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.google.android.exoplayer2.r;

/**
 * Listens to the ExoPlayer (play state, playing, errors) and hands the changes to the binder that
 * drives it: a state change to {@link StateCallback#onStateChanged()}, the end of an item to
 * {@link StateCallback#onCompletion()}.
 */
public class ExoPlayerListener implements r.b, com.google.android.exoplayer2.audio.d,
        com.google.android.exoplayer2.metadata.d {

    /** The binder's side of the listener. */
    public interface StateCallback {
        void onStateChanged();

        void onCompletion();

        void onError(Exception error);
    }

    private final com.google.android.exoplayer2.c.c trackSelector;
    private StateCallback callback;

    public ExoPlayerListener(com.google.android.exoplayer2.c.c trackSelector) {
        this.trackSelector = trackSelector;
    }

    public com.google.android.exoplayer2.c.c getTrackSelector() {
        return trackSelector;
    }

    public void setStateCallback(StateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (callback == null) {
            return;
        }
        callback.onStateChanged();
        if (playbackState == Player.STATE_ENDED) {
            callback.onCompletion();
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        if (callback != null) {
            callback.onStateChanged();
        }
    }

    @Override
    public void onPlayerError(@NonNull PlaybackException error) {
        if (callback != null) {
            callback.onError(error);
        }
    }
}
