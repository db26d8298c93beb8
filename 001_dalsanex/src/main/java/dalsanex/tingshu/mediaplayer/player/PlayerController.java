package dalsanex.tingshu.mediaplayer.player;

/**
 * What screens that only stop or check playback need of the player.
 */
public interface PlayerController {

    boolean isPlaying();

    /** Pauses; reason is who asked (see {@link dalsanex.tingshu.mediaplayer.core.PlayerControl}). */
    void pause(int reason);
}
