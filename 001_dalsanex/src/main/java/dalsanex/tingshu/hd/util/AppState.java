package dalsanex.tingshu.hd.util;

/**
 * How the app runs. App type 2 is the car-key mode, where the older player screens act on media keys
 * themselves (onKeyUp); in the default type 1 the keys reach the player through KeyEventUtil.
 */
public class AppState {
    public static final int APP_TYPE_DEFAULT = 1;
    public static final int APP_TYPE_CAR_KEYS = 2;

    private static final AppState INSTANCE = new AppState();
    private final int appType = APP_TYPE_DEFAULT;

    public static AppState getInstance() {
        return INSTANCE;
    }

    public int getAppType() {
        return appType;
    }
}
