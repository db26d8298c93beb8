package dalsanex.tingshu.hd.event;

/**
 * The user logged in (state 1) or out (state 2) (EventBus event).
 */
public class UserLoginEvent {
    public final int state;

    public UserLoginEvent(int state) {
        this.state = state;
    }
}
