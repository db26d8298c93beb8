package dalsanex.tingshu.mediaplayer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import dalsanex.tingshu.mediaplayer.core.PlayerControl;
import dalsanex.tingshu.mediaplayer.exo.MediaPlayerService;
import dalsanex.tingshu.mediaplayer.exo.PlaybackBinderBase;

/**
 * Connects the app to the older player service ({@link MediaPlayerService}) and hands out its
 * player control.
 */
public class PlayerManager {

    private static final PlayerManager INSTANCE = new PlayerManager();

    private PlaybackBinderBase binder;
    private boolean bound;
    private Runnable onConnected;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service instanceof PlaybackBinderBase) {
                binder = (PlaybackBinderBase) service;
            }
            if (onConnected != null) {
                onConnected.run();
                onConnected = null;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            binder = null;
        }
    };

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    /** The player control, or null while the player service is not running. */
    public PlayerControl getPlayerControl() {
        return binder;
    }

    /** Set by the player service when it has made its player. */
    public void setPlayerBinder(PlaybackBinderBase binder) {
        this.binder = binder;
    }

    /** Starts and binds the player service; onConnected (may be null) runs once it is bound. */
    public void connect(Context context, Runnable onConnected) {
        Context app = context.getApplicationContext();
        PlayerContextHolder.getInstance().setContext(app);
        if (bound) {
            if (onConnected != null && binder != null) {
                onConnected.run();
            } else if (onConnected != null) {
                final Runnable earlier = this.onConnected;
                final Runnable later = onConnected;
                this.onConnected = earlier == null ? later : new Runnable() {
                    @Override
                    public void run() {
                        earlier.run();
                        later.run();
                    }
                };
            }
            return;
        }
        this.onConnected = onConnected;
        bound = app.bindService(new Intent(app, MediaPlayerService.class), connection, Context.BIND_AUTO_CREATE);
    }

    /** Unbinds the player service (it stops when nothing else holds it). */
    public void release(Context context) {
        if (bound) {
            context.getApplicationContext().unbindService(connection);
            bound = false;
        }
        binder = null;
    }
}
