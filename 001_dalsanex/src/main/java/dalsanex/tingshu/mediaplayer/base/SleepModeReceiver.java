/*
 * Stops playback when the sleep timer fires, and announces the timer end only when audio was
 * actually playing.
 */
package dalsanex.tingshu.mediaplayer.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dalsanex.tingshu.mediaplayer.PlayerContextHolder;
import dalsanex.tingshu.mediaplayer.PlayerManager;
import dalsanex.tingshu.mediaplayer.core.PlayerControl;

/**
 * 休眠模式广播接收器
 */
public class SleepModeReceiver extends BroadcastReceiver {

    private void sendTimeEndBroadcast() {
        Intent endIntent = new Intent("yystory.time.end.mode");
        PlayerContextHolder.getInstance().getContext().sendBroadcast(endIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PlayerControl playerControl = PlayerManager.getInstance().getPlayerControl();
        if (playerControl == null) {
            return;
        }

        // A playing player is paused and the end broadcast is sent. An active player that is
        // neither playing nor paused is paused silently. A paused or inactive player is left
        // alone.
        if (playerControl.isPlaying()) {
            playerControl.pause(false);
            sendTimeEndBroadcast();
        } else if (playerControl.isActive() && !playerControl.isPlaying() && !playerControl.isPaused()) {
            playerControl.pause(false);
        }
    }
}
