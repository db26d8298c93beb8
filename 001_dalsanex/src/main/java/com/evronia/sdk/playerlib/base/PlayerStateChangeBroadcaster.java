/*
 * Sends player state changes as in-app broadcasts through LocalBroadcastManager and supplies the
 * matching filter for listeners. The action and extra keys are prefixed with the package name from
 * MediaPlayerSetting. The prefix is computed once when the class loads, so the setting must exist
 * by then or the prefix is empty.
 */
package com.evronia.sdk.playerlib.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evronia.sdk.base.player.model.MediaItem;
import com.evronia.sdk.playerlib.player.MediaPlayerSetting;

/**
 * desc :播放器状态变化广播
 */
public class PlayerStateChangeBroadcaster {
    public static final String ACTION = packagePrefix() + "player.state.change";
    public static final String PLAYER_STATE = packagePrefix() + "player_state";
    public static final String MUSIC_ITEM = packagePrefix() + "music_item";

    private static String packagePrefix() {
        MediaPlayerSetting setting = MediaPlayerSetting.Companion.getInstance();
        return setting != null ? setting.getPackageName() : "";
    }


    public PlayerStateChangeBroadcaster() {
    }

    public static void broadcast(Context context, int playerState, MediaItem trackItem) {
        Intent intent = new Intent(ACTION);
        intent.putExtra(PLAYER_STATE, playerState);
        intent.putExtra(MUSIC_ITEM, trackItem);
        // With a null context the intent is built but never sent, and the caller gets no error.
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    public static IntentFilter createPlayerStateIntentFilter() {
        return new IntentFilter(ACTION);
    }

}
