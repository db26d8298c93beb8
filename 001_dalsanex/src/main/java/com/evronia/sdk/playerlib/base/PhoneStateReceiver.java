/*
 * Pauses the current player when a call rings or is answered, and resumes it when the phone goes
 * idle, but only if playback was running when the ringing began. The PHONE_STATE filter from
 * defaultIntentFilter is the one that matches these broadcasts. The controller is looked up from
 * PlayerManager on each broadcast. A broadcast with no controller, no extras or no state is only
 * logged.
 */
package com.evronia.sdk.playerlib.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.evronia.sdk.base.ProxyIManager;
import com.evronia.sdk.base.log.ILogService;
import com.evronia.sdk.playerlib.PlayerManager;
import com.evronia.sdk.playerlib.core.AbsPlayerController;

/**
 * desc :电话状态广播
 */

public class PhoneStateReceiver extends BroadcastReceiver {

    /**
     * Static, so the value is shared by every receiver instance and kept between broadcasts; only
     * an IDLE state that resumes playback clears it.
     */
    private static boolean preRingingIsPlaying = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        ILogService logProxyService = ProxyIManager.INSTANCE.getLogProxyService();
        if (logProxyService != null) logProxyService.d("PhoneStateReceiver", "PhoneStateReceiver");
        AbsPlayerController playController = PlayerManager.INSTANCE.getPlayController();
        Bundle extras = intent.getExtras();
        if (playController != null && extras != null) {
            String state = (String) extras.get(TelephonyManager.EXTRA_STATE);
            if (state == null) {
                if (logProxyService != null) logProxyService.d("PhoneStateReceiver", "PhoneStateReceiver state=null");
                return;
            }
            // 电话响铃时暂停播放，电话空闲时开始播放
            if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_IDLE)) {
                if (preRingingIsPlaying) {
                    if (logProxyService != null) logProxyService.d("PhoneStateReceiver", "PhoneStateReceiver state idle 继续播放");
                    playController.play(false);
                    preRingingIsPlaying = false;
                } else {
                    if (logProxyService != null) logProxyService.d("PhoneStateReceiver", "PhoneStateReceiver state idle 播放状态无变更");
                }
            } else if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING)) {
                // Or-ing keeps the value true once set, so a repeated RINGING broadcast after the
                // first pause, which sees isPlaying false, does not lose the record that playback
                // was running.
                preRingingIsPlaying |= playController.isPlaying();
                playController.pause();
                if (logProxyService != null) logProxyService.d("PhoneStateReceiver", "PhoneStateReceiver state ringing 暂停播放");
            } else if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                // Off-hook pauses without recording anything, so a call placed while playing is
                // not resumed on idle unless a ring came first.
                playController.pause();
                if (logProxyService != null) logProxyService.d("PhoneStateReceiver", "PhoneStateReceiver state offhook 暂停播放");
            } else {
                if (logProxyService != null) logProxyService.d("PhoneStateReceiver", "PhoneStateReceiver state:" + state);
            }
        } else {
            if (logProxyService != null) logProxyService.d("PhoneStateReceiver", "PhoneStateReceiver playController=null extras=null");
        }
    }

    public static IntentFilter defaultIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PHONE_STATE");
        return intentFilter;
    }
    
}
