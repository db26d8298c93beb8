// Stand-in for ExoPlayer 2 AdaptiveTrackSelection (shortened name); a_3 is its Factory, given the bandwidth meter.
package com.google.android.exoplayer2.c;

import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection;

import com.google.android.exoplayer2.upstream.h;

public final class a_2 {
    private a_2() {
    }

    public static final class a_3 {
        final h bandwidthMeter;
        final AdaptiveTrackSelection.Factory factory = new AdaptiveTrackSelection.Factory();

        public a_3(h bandwidthMeter) {
            this.bandwidthMeter = bandwidthMeter;
        }
    }
}
