package dalsanex.tingshu.mediaplayer;

import dalsanex.tingshu.mediaplayer.core.PlayerController;

/**
 * The older player as the media keys and chapter lists drive it: the control of
 * {@link PlayerManager}'s player service.
 */
public class MediaPlayerManager {

    private static final MediaPlayerManager INSTANCE = new MediaPlayerManager();

    public static MediaPlayerManager getInstance() {
        return INSTANCE;
    }

    /** The player controller, or null while the player service is not running. */
    public PlayerController getPlayerController() {
        Object control = PlayerManager.getInstance().getPlayerControl();
        return control instanceof PlayerController ? (PlayerController) control : null;
    }
}
