/*
 * A boolean-only front to SettingsManager's single instance, which both methods delegate to; its
 * own instance is made lazily on the first getInstance.
 */
package preference

import prefs.SettingsManager

/** Boolean settings in the app's default SharedPreferences, shared with prefs.SettingsManager. */
class PreferenceHelper private constructor() {
    fun getBoolean(key: String, default: Boolean): Boolean = SettingsManager.getInstance().getValue(key, default)

    fun putBoolean(key: String, value: Boolean) = SettingsManager.getInstance().putValue(key, value)

    companion object {
        private val INSTANCE by lazy { PreferenceHelper() }

        @JvmStatic
        fun getInstance(): PreferenceHelper = INSTANCE
    }
}
