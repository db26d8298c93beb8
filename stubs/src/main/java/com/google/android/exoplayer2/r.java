// Stand-in for ExoPlayer 2 Player under its shortened name (used by the old player services): r.b is the
// player event listener, here a media3 Player.Listener.
package com.google.android.exoplayer2;

import androidx.media3.common.Player;

public interface r {
    interface b extends Player.Listener {
    }
}
