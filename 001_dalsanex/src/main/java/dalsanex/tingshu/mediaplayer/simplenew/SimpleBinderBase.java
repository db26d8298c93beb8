/*
 * Adds the SimplePlayerControl view to the play list control without new code. isPlaying() and
 * handleAudioFocus() come from PlaybackBinderBase, whose PLAY (1) and PAUSE (2) match the focus
 * values that interface documents.
 */
package dalsanex.tingshu.mediaplayer.simplenew;

import android.content.Context;

import com.google.android.exoplayer2.y;

import dalsanex.tingshu.mediaplayer.exo.ExoPlayerListener;
import dalsanex.tingshu.mediaplayer.exo.PlaybackBinderBase;
import dalsanex.tingshu.mediaplayer.simplenew.core.SimplePlayerControl;

/**
 * The control {@link SimpleMediaPlayerService} hands out (the same play list player).
 */
public class SimpleBinderBase extends PlaybackBinderBase implements SimplePlayerControl {

    public SimpleBinderBase(Context context, y player, ExoPlayerListener listener) {
        super(context, player, listener);
    }
}
