/*
 * Pauses the shared PlayerControl when a call rings or is taken, and resumes it when the line goes
 * idle, but only if playback was running when the call began.
 */
package dalsanex.tingshu.mediaplayer.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import dalsanex.tingshu.mediaplayer.PlayerManager;
import dalsanex.tingshu.mediaplayer.core.PlayerControl;

/**
 * 来电监听器
 */
public class PhoneStateReceiver extends BroadcastReceiver {

    /**
     * Static so the flag survives between broadcasts, since each broadcast may be handled by a new
     * receiver instance.
     */
    private static boolean pausedByCall;

    public static IntentFilter buildIntentFilter() {
        return new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PlayerControl playerControl = PlayerManager.getInstance().getPlayerControl();
        Bundle bundle = intent.getExtras();
        if (playerControl == null || bundle == null) {
            return;
        }

        String phoneState = (String) bundle.get(TelephonyManager.EXTRA_STATE);
        Log.i("LRTS", "phone state = " + phoneState);
        if (phoneState == null) {
            return;
        }
        if (phoneState.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_IDLE)) {
            // Resume only when this receiver did the pausing; a player that was already stopped
            // stays stopped.
            if (pausedByCall) {
                playerControl.handleAudioFocus(PlayerControl.PLAY);
            }
            pausedByCall = false;
        } else if (phoneState.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING) ||
                phoneState.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
            // The OR keeps the flag once it is set: RINGING while playing sets it true, and the
            // later OFFHOOK, seen while already paused, cannot clear it before IDLE resumes.
            pausedByCall = pausedByCall || playerControl.isPlaying();
            playerControl.handleAudioFocus(PlayerControl.PAUSE);
        }
    }
}
