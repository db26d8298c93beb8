/*
 * Registers each new simple player control in SimplePlayerRegistry on construction and clears the
 * entry on release. The registry therefore holds the latest live control, or null.
 */
package dalsanex.tingshu.mediaplayer.simplenew;

import android.content.Context;

import com.google.android.exoplayer2.y;

import dalsanex.tingshu.mediaplayer.exo.ExoPlayerListener;

/**
 * The simple player's control; registered with {@link SimplePlayerRegistry} while it lives.
 */
public class SimpleBinder extends SimpleBinderBase {

    public SimpleBinder(Context context, y player, ExoPlayerListener listener) {
        super(context, player, listener);
        SimplePlayerRegistry.getInstance().setPlayerControl(this);
    }

    @Override
    public void release() {
        // Clears only its own entry, so releasing an older binder leaves a newer one registered.
        if (SimplePlayerRegistry.getInstance().getPlayerControl() == this) {
            SimplePlayerRegistry.getInstance().setPlayerControl(null);
        }
        super.release();
    }
}
