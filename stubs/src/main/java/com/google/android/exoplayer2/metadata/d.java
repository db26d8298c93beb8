// Stand-in for ExoPlayer 2 MetadataOutput (shortened name): timed metadata, as media3 Player.Listener.onMetadata.
package com.google.android.exoplayer2.metadata;

import androidx.media3.common.Player;

public interface d extends Player.Listener {
}
