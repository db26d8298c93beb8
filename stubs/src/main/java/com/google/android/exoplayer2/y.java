// Stand-in for ExoPlayer 2 SimpleExoPlayer (shortened name): a media3 ExoPlayer (all Player methods by
// delegation); a(...)/b(...) add listeners, h() releases it.
package com.google.android.exoplayer2;

import androidx.media3.common.ForwardingPlayer;
import androidx.media3.exoplayer.ExoPlayer;

public class y extends ForwardingPlayer {
    private final ExoPlayer exoPlayer;

    public y(ExoPlayer player) {
        super(player);
        exoPlayer = player;
    }

    public ExoPlayer getExoPlayer() {
        return exoPlayer;
    }

    public void a(r.b listener) {
        addListener(listener);
    }

    public void a(com.google.android.exoplayer2.audio.d listener) {
        addListener(listener);
    }

    public void b(com.google.android.exoplayer2.metadata.d listener) {
        addListener(listener);
    }

    public void h() {
        release();
    }
}
