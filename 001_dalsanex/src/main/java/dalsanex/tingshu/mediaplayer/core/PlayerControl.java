package dalsanex.tingshu.mediaplayer.core;

import dalsanex.tingshu.mediaplayer.base.MediaData;
import dalsanex.tingshu.mediaplayer.base.MusicItem;

import java.util.List;

/**
 * The player as the screens, receivers and links drive it.
 */
public interface PlayerControl {

    /** Play states. */
    int STATE_PAUSED = 0;
    int STATE_PLAYING = 1;
    int STATE_LOADING = 2;
    int STATE_IDLE = 3;

    /** {@link #changePlayState} / {@link #handleAudioFocus} arguments. */
    int PLAY = 1;
    int PAUSE = 2;

    /** Sets the items to play and loads the one at index (does not start playing). */
    void setPlayList(List<? extends MusicItem<? extends MediaData>> items, int index);

    MusicItem<? extends MediaData> getCurrentItem();

    long getCurrentPosition();

    long getBufferedPosition();

    long getDuration();

    void seekTo(long position);

    boolean isPlaying();

    boolean isPaused();

    /** Whether an item is loaded (playing, paused or loading). */
    boolean isActive();

    void pause(boolean fromUser);

    /** {@link #PLAY} plays, {@link #PAUSE} pauses. */
    void changePlayState(int state);

    /** {@link #PLAY}: focus back, plays again if the loss paused it; {@link #PAUSE}: focus lost, pauses. */
    void handleAudioFocus(int focus);

    void playNext(boolean auto);

    void playPrevious();
}
