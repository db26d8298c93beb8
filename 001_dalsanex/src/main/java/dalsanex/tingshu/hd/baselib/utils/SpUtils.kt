/*
 * Wraps one private SharedPreferences file of app settings, read and written as string and long
 * values. init must run first. Until then every read returns null or the given default, and every
 * write is silently dropped.
 */
package dalsanex.tingshu.hd.baselib.utils

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

object SpUtils {
    const val TAG = "SPUtils"
    private var prefs: SharedPreferences? = null

    fun init(application: Application) {
        prefs = application.getSharedPreferences("dalsanex.tingshu.config", Context.MODE_PRIVATE)
    }

    fun getString(key: String): String? {
        return try {
            // A stored value of another type makes getString throw. The catch turns that into
            // null, the same result as a missing key.
            prefs?.getString(key, null)
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }

    fun getStringOrDefault(key: String, defaultValue: String): String {
        return getString(key) ?: defaultValue
    }

    fun putString(key: String, value: String) {
        prefs?.edit()?.putString(key, value)?.apply()
    }

    fun getLong(key: String, def: Long): Long {
        return try {
            prefs?.getLong(key, def) ?: def
        } catch (ex: Exception) {
            ex.printStackTrace()
            def
        }
    }

    fun putLong(key: String, value: Long) {
        prefs?.edit()?.putLong(key, value)?.apply()
    }
}
