package dalsanex.tingshu.hd.mediaplayer;

import android.content.Context;

/**
 * A car maker's control of the player (its buttons, screen and progress), loaded by name by
 * {@link MediaPlaybackService}; none ships with the app.
 */
public interface MediaPlayerControl {
    void init(Context context);

    MediaPlaybackService getService();

    void setService(MediaPlaybackService service);

    boolean isPlaying();

    void setPlayState(int state);

    void onFocusGain();

    void onFocusLoss();

    void registerButtons();

    void unregisterButtons();

    void resetInfo();

    void setTitle(String title);

    void setCover(String cover);

    /** Duration and position in seconds. */
    void updateProgress(long duration, long position);
}
