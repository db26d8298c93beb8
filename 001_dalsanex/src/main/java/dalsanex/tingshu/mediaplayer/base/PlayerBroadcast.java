package dalsanex.tingshu.mediaplayer.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * The broadcast the player sends when its play state or item changes (extra "state", see
 * {@link dalsanex.tingshu.mediaplayer.core.PlayerControl}).
 */
public final class PlayerBroadcast {

    public static final String ACTION_PLAY_STATE_CHANGED = "dalsanex.tingshu.mediaplayer.PLAY_STATE_CHANGED";
    public static final String EXTRA_STATE = "state";

    private PlayerBroadcast() {
    }

    public static IntentFilter getIntentFilter() {
        return new IntentFilter(ACTION_PLAY_STATE_CHANGED);
    }

    public static void send(Context context, int state) {
        context.sendBroadcast(new Intent(ACTION_PLAY_STATE_CHANGED)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_STATE, state));
    }
}
