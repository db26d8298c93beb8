// Stand-in for ExoPlayer 2 AudioListener (shortened name): audio session / volume events, as media3
// Player.Listener callbacks (onAudioSessionIdChanged, onVolumeChanged, onAudioAttributesChanged).
package com.google.android.exoplayer2.audio;

import androidx.media3.common.Player;

public interface d extends Player.Listener {
}
