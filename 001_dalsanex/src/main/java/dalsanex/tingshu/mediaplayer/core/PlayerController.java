package dalsanex.tingshu.mediaplayer.core;

import dalsanex.tingshu.mediaplayer.base.BasePlayItem;
import dalsanex.tingshu.mediaplayer.base.MusicItem;

/**
 * The player as the media keys and the chapter lists drive it.
 */
public interface PlayerController extends dalsanex.tingshu.mediaplayer.player.PlayerController {

    /** One of {@link PlayerControl}'s STATE_ values. */
    int getPlayState();

    void togglePlayPause();

    void play(boolean fromUser);

    void stop(boolean fromUser);

    void playNext(boolean auto);

    void playPrevious();

    MusicItem<? extends BasePlayItem> getCurrentMusicItem();
}
