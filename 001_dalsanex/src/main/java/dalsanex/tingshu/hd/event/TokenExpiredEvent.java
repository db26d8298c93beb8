package dalsanex.tingshu.hd.event;

/**
 * The server refused the user's token (EventBus event): code 482 the token expired (log in again),
 * 481 the account logged in elsewhere.
 */
public class TokenExpiredEvent {
    private final int code;

    public TokenExpiredEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
