/*
 * A single shared slot: SimpleBinder writes its control here when it is made and clears it on
 * release.
 */
package dalsanex.tingshu.mediaplayer.simplenew;

import dalsanex.tingshu.mediaplayer.simplenew.core.SimplePlayerControl;

/**
 * Holds the control of the running {@link SimpleMediaPlayerService} for its receivers.
 */
public class SimplePlayerRegistry {

    private static final SimplePlayerRegistry INSTANCE = new SimplePlayerRegistry();

    /**
     * Null whenever no simple binder is alive, so callers check before use.
     */
    private SimplePlayerControl playerControl;

    public static SimplePlayerRegistry getInstance() {
        return INSTANCE;
    }

    public SimplePlayerControl getPlayerControl() {
        return playerControl;
    }

    public void setPlayerControl(SimplePlayerControl playerControl) {
        this.playerControl = playerControl;
    }
}
