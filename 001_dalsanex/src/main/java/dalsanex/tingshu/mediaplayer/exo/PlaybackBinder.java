/*
 * Extends the play list control so each state change also reaches the media session. After the
 * base class sends its broadcast, the play state is mapped onto the session's state and the
 * current item's metadata is set. The base class calls onStateChanged() after each load and on
 * errors, so those paths update the session too.
 */
package dalsanex.tingshu.mediaplayer.exo;

import android.content.Context;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.exoplayer2.y;

import dalsanex.tingshu.mediaplayer.MediaSessionManager;
import dalsanex.tingshu.mediaplayer.base.MusicItem;

/**
 * The control {@link MediaPlayerService} hands out: besides the play state broadcast it keeps the
 * media session (state and metadata of the current item) up to date.
 */
public class PlaybackBinder extends PlaybackBinderBase {

    public PlaybackBinder(Context context, y player, ExoPlayerListener listener) {
        super(context, player, listener);
    }

    @Override
    public void onStateChanged() {
        super.onStateChanged();
        MediaSessionCompat session = MediaSessionManager.getInstance().getMediaSession();
        // Without a session only the base class's broadcast goes out.
        if (session == null) {
            return;
        }
        int state;
        // Example: a player set to play while buffering gives STATE_LOADING, shown as
        // STATE_BUFFERING. STATE_IDLE and any other value fall to STATE_STOPPED.
        switch (getPlayState()) {
            case STATE_PLAYING:
                state = PlaybackStateCompat.STATE_PLAYING;
                break;
            case STATE_LOADING:
                state = PlaybackStateCompat.STATE_BUFFERING;
                break;
            case STATE_PAUSED:
                state = PlaybackStateCompat.STATE_PAUSED;
                break;
            default:
                state = PlaybackStateCompat.STATE_STOPPED;
        }
        session.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_PLAY
                        | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                        | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_STOP)
                .setState(state, getCurrentPosition(), 1f)
                .build());
        MusicItem<?> item = getCurrentItem();
        // Without a current item or its data, the session keeps the metadata it already had.
        if (item != null && item.getData() != null) {
            session.setMetadata(item.getMediaMetadata());
        }
    }
}
