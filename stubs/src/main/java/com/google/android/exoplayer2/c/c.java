// Stand-in for ExoPlayer 2 DefaultTrackSelector (shortened name): media3's DefaultTrackSelector with the
// given adaptive selection factory, made when the player is built (it needs a context).
package com.google.android.exoplayer2.c;

import android.content.Context;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import com.google.android.exoplayer2.upstream.h;

public class c {
    private final a_2.a_3 factory;

    public c(a_2.a_3 factory) {
        this.factory = factory;
    }

    public DefaultTrackSelector create(Context context) {
        return new DefaultTrackSelector(context, factory.factory);
    }

    public h bandwidthMeter() {
        return factory.bandwidthMeter;
    }
}
