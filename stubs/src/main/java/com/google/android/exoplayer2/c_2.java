// Stand-in for ExoPlayer 2 DefaultLoadControl (shortened name): media3's default buffering policy.
package com.google.android.exoplayer2;

import androidx.media3.exoplayer.DefaultLoadControl;

public class c_2 {
    final DefaultLoadControl control = new DefaultLoadControl();
}
