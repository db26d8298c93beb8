/*
 * Keeps one media session that forwards play, pause, skip and seek requests from media buttons to
 * PlayerManager's current player control. createSession replaces any earlier session, registers
 * the callback and activates the session; release deactivates and frees it. Each callback looks up
 * the control when the request arrives, so a button pressed while no control is available does
 * nothing.
 */
package dalsanex.tingshu.mediaplayer;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;

import com.google.android.exoplayer2.y;

import dalsanex.tingshu.mediaplayer.core.PlayerControl;

/**
 * The media session of the older player: the car's and the headset's media buttons reach the
 * player through it.
 */
public class MediaSessionManager {

    private static final String TAG = "TsMediaSession";
    private static final MediaSessionManager INSTANCE = new MediaSessionManager();

    private MediaSessionCompat mediaSession;

    public static MediaSessionManager getInstance() {
        return INSTANCE;
    }

    public MediaSessionCompat getMediaSession() {
        return mediaSession;
    }

    /** A session whose buttons go to the player of {@link PlayerManager}. */
    public void createSession(Context context, ComponentName mediaButtonReceiver) {
        // The earlier session is deactivated and released first, so only one session is active and
        // the old one does not stay registered.
        release();
        Intent buttonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON).setComponent(mediaButtonReceiver);
        // The pending intent broadcasts ACTION_MEDIA_BUTTON to the given receiver component, and
        // FLAG_IMMUTABLE keeps its contents fixed.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, buttonIntent, PendingIntent.FLAG_IMMUTABLE);
        mediaSession = new MediaSessionCompat(context, TAG, mediaButtonReceiver, pendingIntent);
        mediaSession.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onPlay() {
                // The control is fetched on each call rather than stored, so it follows the player
                // service as it starts and stops.
                PlayerControl control = PlayerManager.getInstance().getPlayerControl();
                if (control != null) {
                    control.changePlayState(PlayerControl.PLAY);
                }
            }

            @Override
            public void onPause() {
                PlayerControl control = PlayerManager.getInstance().getPlayerControl();
                if (control != null) {
                    control.changePlayState(PlayerControl.PAUSE);
                }
            }

            @Override
            public void onSkipToNext() {
                PlayerControl control = PlayerManager.getInstance().getPlayerControl();
                if (control != null) {
                    control.playNext(false);
                }
            }

            @Override
            public void onSkipToPrevious() {
                PlayerControl control = PlayerManager.getInstance().getPlayerControl();
                if (control != null) {
                    control.playPrevious();
                }
            }

            @Override
            public void onSeekTo(long pos) {
                PlayerControl control = PlayerManager.getInstance().getPlayerControl();
                if (control != null) {
                    control.seekTo(pos);
                }
            }
        });
        // A session receives media button events only while it is active.
        mediaSession.setActive(true);
    }

    /** Same as {@link #createSession}, for the service that owns the player. */
    public void createSessionWithPlayer(Context context, ComponentName mediaButtonReceiver, y player) {
        createSession(context, mediaButtonReceiver);
    }

    public void release() {
        if (mediaSession != null) {
            // Deactivates before releasing and clears the field afterwards, so a second release
            // does nothing.
            mediaSession.setActive(false);
            mediaSession.release();
            mediaSession = null;
        }
    }
}
