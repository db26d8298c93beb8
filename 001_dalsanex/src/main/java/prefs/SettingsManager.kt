/*
 * Reads and writes typed preference values by dispatching on the runtime type of the default or
 * value. The SharedPreferences file, named <package>_preferences, is looked up again from
 * AppContext's context on each access.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences
import app.util.AppContext

/**
 * Settings kept in the app's default SharedPreferences (the same file preference.PreferenceHelper
 * uses). getValue returns the stored value of the default's type, or the default when none is stored.
 */
class SettingsManager private constructor() {
    private val prefs: SharedPreferences
        get() = AppContext.getContext().let {
            it.getSharedPreferences(it.packageName + "_preferences", Context.MODE_PRIVATE)
        }

    @Suppress("UNCHECKED_CAST")
    fun <T> getValue(key: String, default: T): T = prefs.let {
        // A missing key returns the default directly; for example, getValue("x", 3) with no "x"
        // stored gives 3.
        if (!it.contains(key)) return default
        // If the stored value has a different type than the default, the typed getter throws
        // ClassCastException.
        when (default) {
            is Boolean -> it.getBoolean(key, default)
            is Int -> it.getInt(key, default)
            is Long -> it.getLong(key, default)
            is Float -> it.getFloat(key, default)
            is String -> it.getString(key, default)
            else -> default
        } as T
    }

    fun <T> putValue(key: String, value: T) {
        prefs.edit().apply {
            when (value) {
                is Boolean -> putBoolean(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Float -> putFloat(key, value)
                is String -> putString(key, value)
                // A null value deletes the key, so a later getValue returns its default; other
                // types are stored as their toString text.
                null -> remove(key)
                else -> putString(key, value.toString())
            }
        }.apply()
    }

    companion object {
        private val INSTANCE by lazy { SettingsManager() }

        @JvmStatic
        fun getInstance(): SettingsManager = INSTANCE
    }
}
