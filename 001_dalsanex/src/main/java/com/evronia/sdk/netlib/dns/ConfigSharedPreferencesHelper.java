/*
 * Wraps one app-private SharedPreferences file with typed get and set pairs keyed by caller-chosen
 * names. Each setter opens its own editor and writes a single key, so separate calls are never
 * grouped into one write. Each getter returns the caller's default when the key is absent.
 */
package com.evronia.sdk.netlib.dns;

import android.content.Context;
import android.content.SharedPreferences;

class ConfigSharedPreferencesHelper {
    private static final String PREFS_NAME = "dalsanex.tingshu.config";
    private final SharedPreferences configSharedPreferences;

    public ConfigSharedPreferencesHelper(Context context) {
        // MODE_PRIVATE limits the file to this app's user id; every instance built with any
        // Context reads and writes the same named file.
        configSharedPreferences = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * 根据key设置boolean
     */
    public void setBooleanByKey(String preferenceName, boolean value) {
        SharedPreferences.Editor editor = configSharedPreferences.edit();
        editor.putBoolean(preferenceName, value);
        // apply updates the in-memory map at once, so a following getter sees the value, and
        // writes to disk in the background without reporting failure.
        editor.apply();
    }

    /**
     * 根据key设置int
     */
    public void setIntegerByKey(String preferenceName, int value) {
        SharedPreferences.Editor editor = configSharedPreferences.edit();
        editor.putInt(preferenceName, value);
        editor.apply();
    }


    /**
     * 根据key设置long
     */
    public void setLongByKey(String preferenceName, long value) {
        SharedPreferences.Editor editor = configSharedPreferences.edit();
        editor.putLong(preferenceName, value);
        // Unlike the other setters, commit writes to disk on the calling thread before returning;
        // its boolean success result is dropped here.
        editor.commit();
    }



    /**
     * 根据key设置string
     */
    public void setStringByKey(String preferenceName, String value) {
        SharedPreferences.Editor editor = configSharedPreferences.edit();
        editor.putString(preferenceName, value);
        editor.apply();
    }

    /**
     * 根据key取出boolean
     */
    public boolean getBooleanByKey(String preferenceName, boolean defaultValue) {
        // If the key was stored with a different type, SharedPreferences throws ClassCastException
        // rather than returning the default; the same holds for the other getters.
        return configSharedPreferences.getBoolean(preferenceName, defaultValue);
    }

    /**
     * 根据key取出int
     */
    public int getIntegerByKey(String preferenceName, int defaultValue) {
        return configSharedPreferences.getInt(preferenceName, defaultValue);
    }

    /**
     * 根据key取出long
     */
    public long getLongByKey(String preferenceName, long defaultValue) {
        return configSharedPreferences.getLong(preferenceName, defaultValue);
    }


    /**
     * 根据key取出String
     */
    public String getStringByKey(String preferenceName, String defaultValue) {
        return configSharedPreferences.getString(preferenceName, defaultValue);
    }



}
