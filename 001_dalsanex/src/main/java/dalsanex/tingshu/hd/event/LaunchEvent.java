package dalsanex.tingshu.hd.event;

/**
 * The app should start its first screen again, with these intent flags (EventBus event).
 */
public class LaunchEvent {
    public final int flags;

    public LaunchEvent(int flags) {
        this.flags = flags;
    }
}
