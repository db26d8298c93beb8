package dalsanex.tingshu.hd.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.evronia.sdk.core.common.AccountHelper;

import app.util.AppContext;

/**
 * The older screens' settings and account values (shared preferences "app_settings"); the login
 * tokens are the SDK's.
 */
public class AppSettings {

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    /** Removes every stored value (logout). */
    public static void clear() {
        prefs().edit().clear().apply();
    }

    /** The signed-in user's access token, "" when nobody is signed in. */
    public static String getToken() {
        return AccountHelper.INSTANCE.getAccessToken();
    }

    public static String getUserToken() {
        return getToken();
    }

    /** The signed-in user's id, 0 when nobody is signed in. */
    public static long getUserId() {
        return AccountHelper.INSTANCE.hasLogin() ? AccountHelper.INSTANCE.getUserId() : 0;
    }

    /** The app key the SDK was initialised with ("" before its init). */
    public static String getAppKey() {
        return com.evronia.sdk.base.Config.INSTANCE.getAppKey();
    }
}
