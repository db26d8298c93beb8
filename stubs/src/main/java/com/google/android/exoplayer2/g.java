// Stand-in for ExoPlayer 2 ExoPlayerFactory (shortened name): a(context, trackSelector, loadControl) builds a
// media3 ExoPlayer with them and the selector's bandwidth meter.
package com.google.android.exoplayer2;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;

public final class g {
    private g() {
    }

    public static y a(Context context, com.google.android.exoplayer2.c.c trackSelector, c_2 loadControl) {
        ExoPlayer.Builder builder = new ExoPlayer.Builder(context)
                .setTrackSelector(trackSelector.create(context))
                .setLoadControl(loadControl.control);
        if (trackSelector.bandwidthMeter() != null) builder.setBandwidthMeter(trackSelector.bandwidthMeter().meter(context));
        return new y(builder.build());
    }
}
