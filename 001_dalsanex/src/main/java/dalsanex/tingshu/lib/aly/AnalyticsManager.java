package dalsanex.tingshu.lib.aly;

import android.content.Context;

import app.util.AppContext;

/**
 * Entry of the analytics module: holds the listener the app registers at start and reads the
 * online configuration values the module keeps ("preference_config_param_name", written by
 * {@code onlineconfig.ConfigParam}).
 */
public class AnalyticsManager {

    public static AnalyticsManager instance;

    private final Object listener;

    private AnalyticsManager(Object listener) {
        this.listener = listener;
    }

    /** Starts the module with the app's listener (replaces an earlier one). */
    public static synchronized void init(Object listener) {
        instance = new AnalyticsManager(listener);
    }

    /** Starts the module with the listener unless it already has one. */
    public static synchronized void register(Object listener) {
        if (instance == null || instance.listener == null) {
            init(listener);
        }
    }

    public Object getListener() {
        return listener;
    }

    /** An online configuration value, or null when the configuration has not brought it yet. */
    public static String getConfigValue(Context context, String key) {
        return context.getSharedPreferences("preference_config_param_name", Context.MODE_PRIVATE).getString(key, null);
    }

    /** The application context for the module's background work. */
    public static class AppContextProvider {
        public static Context getContext() {
            return AppContext.getContext();
        }
    }
}
