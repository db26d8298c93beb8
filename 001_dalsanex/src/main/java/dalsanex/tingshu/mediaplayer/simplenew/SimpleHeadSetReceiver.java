/*
 * Sends code 2 to the SimplePlayerControl from SimplePlayerRegistry when a headset is unplugged.
 */
package dalsanex.tingshu.mediaplayer.simplenew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import dalsanex.tingshu.mediaplayer.simplenew.core.SimplePlayerControl;

/**
 * 拔出耳机监听器
 */
public class SimpleHeadSetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // For ACTION_HEADSET_PLUG, state 0 means unplugged and 1 means plugged; -1 marks a missing
        // extra, which is ignored just like a plug-in.
        int state = intent.getIntExtra("state", -1);

        if (AudioManager.ACTION_HEADSET_PLUG.equals(action)
                && state == 0) {
            SimplePlayerControl playerControl = SimplePlayerRegistry.getInstance().getPlayerControl();
            if (playerControl != null) {
                playerControl.handleAudioFocus(2);
            }
        }
    }
}
