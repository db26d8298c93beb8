package dalsanex.tingshu.mediaplayer.simplenew.core;

/**
 * The simple player as the headset and phone receivers drive it.
 */
public interface SimplePlayerControl {

    boolean isPlaying();

    /** 1: focus back, plays again if the loss paused it; 2: focus lost (call, headset out), pauses. */
    void handleAudioFocus(int focus);
}
