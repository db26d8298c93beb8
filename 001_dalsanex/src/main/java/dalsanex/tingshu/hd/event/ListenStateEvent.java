package dalsanex.tingshu.hd.event;

/**
 * The listening records changed (EventBus event); type 1 = recent plays.
 */
public class ListenStateEvent {
    public final int type;

    public ListenStateEvent(int type) {
        this.type = type;
    }
}
