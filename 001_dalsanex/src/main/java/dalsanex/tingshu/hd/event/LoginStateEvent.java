package dalsanex.tingshu.hd.event;

/**
 * The login state changed (EventBus event).
 */
public class LoginStateEvent {
}
