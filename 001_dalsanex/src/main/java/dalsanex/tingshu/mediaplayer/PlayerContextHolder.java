package dalsanex.tingshu.mediaplayer;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;

import dalsanex.tingshu.hd.mediaplayer.MediaButtonReceiver;

import app.util.AppContext;

/**
 * What the player services take from the app: the context, the receiver of the media buttons and
 * an optional binder that replaces the service's own one.
 */
public class PlayerContextHolder {

    private static final PlayerContextHolder INSTANCE = new PlayerContextHolder();

    private Context context;
    private ComponentName receiverComponent;
    private IBinder customBinder;

    public static PlayerContextHolder getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context != null ? context : AppContext.getContext();
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The media button receiver of the media session (the app's {@link MediaButtonReceiver} unless set). */
    public ComponentName getReceiverComponent() {
        return receiverComponent != null ? receiverComponent : new ComponentName(getContext(), MediaButtonReceiver.class);
    }

    public void setReceiverComponent(ComponentName receiverComponent) {
        this.receiverComponent = receiverComponent;
    }

    public IBinder getCustomBinder() {
        return customBinder;
    }

    public void setCustomBinder(IBinder customBinder) {
        this.customBinder = customBinder;
    }
}
