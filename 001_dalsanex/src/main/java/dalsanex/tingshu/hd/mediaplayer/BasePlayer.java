/*
 * Wraps one MediaPlayer that is reused across tracks. setDataSource resets it, attaches fresh
 * listeners from the subclass factories and starts asynchronous preparation. The initialized and
 * prepared flags decide getState, which moves from idle to preparing and then to playing or
 * paused. This class only ever clears prepared, so its getters answer 0 or false until a subclass
 * sets it.
 */
package dalsanex.tingshu.hd.mediaplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * A player over android's {@link MediaPlayer}: opens a path or URL, prepares it asynchronously and
 * hands the player's events to the listeners a subclass makes.
 */
public abstract class BasePlayer {
    public static final int STATE_IDLE = 0, STATE_PREPARING = 1, STATE_PAUSED = 2, STATE_PLAYING = 3;

    protected final Context context;
    protected MediaPlayer mediaPlayer = new MediaPlayer();
    protected boolean initialized;
    protected boolean prepared;
    protected int bufferPercent;

    public BasePlayer(Context context) {
        this.context = context;
    }

    protected abstract MediaPlayer.OnBufferingUpdateListener createBufferingListener();

    protected abstract MediaPlayer.OnCompletionListener createCompletionListener();

    protected abstract MediaPlayer.OnErrorListener createErrorListener();

    protected abstract MediaPlayer.OnPreparedListener createPreparedListener();

    /** Opens the path (file or URL) and starts preparing it; the prepared listener follows. */
    public void setDataSource(String path) throws IOException {
        // reset returns the player to its idle state, so a new source can be set even while a
        // previous track is playing.
        mediaPlayer.reset();
        initialized = false;
        prepared = false;
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnBufferingUpdateListener(createBufferingListener());
        mediaPlayer.setOnCompletionListener(createCompletionListener());
        mediaPlayer.setOnErrorListener(createErrorListener());
        mediaPlayer.setOnPreparedListener(createPreparedListener());
        mediaPlayer.setDataSource(path);
        mediaPlayer.prepareAsync();
        // This is set only once prepareAsync has returned; if setDataSource throws IOException,
        // initialized stays false and getState reports STATE_IDLE.
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    /**
     * For example, initialized true and prepared false gives STATE_PREPARING, which is 1.
     */
    public int getState() {
        if (!initialized) return STATE_IDLE;
        if (!prepared) return STATE_PREPARING;
        return mediaPlayer.isPlaying() ? STATE_PLAYING : STATE_PAUSED;
    }

    /** Position in ms. */
    public long getPosition() {
        // Returns 0 until prepared instead of asking MediaPlayer for a position it may not have
        // yet.
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    /** Duration in ms. */
    public long getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public long seek(long whereto) {
        // The cast to int keeps milliseconds exact up to about 24 days.
        mediaPlayer.seekTo((int) whereto);
        return whereto;
    }

    public void setVolume(float volume) {
        mediaPlayer.setVolume(volume, volume);
    }

    public void start() {
        mediaPlayer.start();
    }

    public void pause() {
        if (prepared) mediaPlayer.pause();
    }

    public void stop() {
        // reset rather than MediaPlayer.stop puts the player back in its idle state, ready for the
        // next setDataSource.
        mediaPlayer.reset();
        initialized = false;
        prepared = false;
    }
}
