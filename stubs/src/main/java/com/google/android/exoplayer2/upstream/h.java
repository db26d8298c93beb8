// Stand-in for ExoPlayer 2 DefaultBandwidthMeter (shortened name): the media3 bandwidth meter of a context.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

public class h {
    public DefaultBandwidthMeter meter(Context context) {
        return DefaultBandwidthMeter.getSingletonInstance(context);
    }
}
