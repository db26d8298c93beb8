/*
 * Call-state receiver for the simple player. It sends code 2 when a call rings or is answered, and
 * code 1 when the line goes idle, but only if the player was playing at the last ring.
 */
package dalsanex.tingshu.mediaplayer.simplenew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import dalsanex.tingshu.mediaplayer.simplenew.core.SimplePlayerControl;

/**
 * 来电监听器
 */
public class SimplePhoneStateReceiver extends BroadcastReceiver {

    private static boolean pausedByCall;

    @Override
    public void onReceive(Context context, Intent intent) {
        SimplePlayerControl playerControl = SimplePlayerRegistry.getInstance().getPlayerControl();
        Bundle bundle = intent.getExtras();
        if (playerControl == null || bundle == null) {
            return;
        }

        String phoneState = (String) bundle.get(TelephonyManager.EXTRA_STATE);
        if (phoneState == null) {
            return;
        }
        if (phoneState.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_IDLE)) {
            if (pausedByCall) {
                pausedByCall = false;
                playerControl.handleAudioFocus(1);
            }
        } else if (phoneState.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING)) {
            // Overwritten rather than combined, so it records only whether playback was running at
            // the most recent ring.
            pausedByCall = playerControl.isPlaying();
            playerControl.handleAudioFocus(2);
        } else if (phoneState.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
            // Sends code 2 but leaves the flag as the last ring set it, so an answered call still
            // resumes at IDLE.
            playerControl.handleAudioFocus(2);
        }
    }
}
