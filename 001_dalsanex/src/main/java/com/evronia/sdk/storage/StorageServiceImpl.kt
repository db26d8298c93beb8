/*
 * init opens one private preferences file through the application context, and every later read
 * and write goes to that instance. Writes go through edit, which opens an editor, runs the given
 * changes and commits them with apply, so memory updates at once and the disk write follows in the
 * background. Doubles are written as the raw bits of a long and read back the same way.
 */
package com.evronia.sdk.storage

import android.content.Context
import android.content.SharedPreferences
import com.evronia.sdk.base.storage.IStorageService

/**
 * The SDK's key-value store (ProxyIManager loads it by name), kept in one SharedPreferences file.
 * Before init every getter returns its default and every put is dropped.
 */
class StorageServiceImpl : IStorageService {

    /**
     * Null until init; once set it is never replaced.
     */
    @Volatile
    private var prefs: SharedPreferences? = null

    override fun init(context: Context) {
        // A repeated init keeps the first instance.
        if (prefs == null) {
            prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        }
    }

    private inline fun edit(block: SharedPreferences.Editor.() -> Unit) {
        prefs?.edit()?.apply(block)?.apply()
    }

    override fun putInt(key: String, value: Int) = edit { putInt(key, value) }

    override fun getInt(key: String, defaultValue: Int): Int = prefs?.getInt(key, defaultValue) ?: defaultValue

    override fun putFloat(key: String, value: Float) = edit { putFloat(key, value) }

    override fun getFloat(key: String, defaultValue: Float): Float = prefs?.getFloat(key, defaultValue) ?: defaultValue

    /** A double is kept as the bits of a long. */
    override fun putDouble(key: String, value: Double) = edit { putLong(key, value.toRawBits()) }

    override fun getDouble(key: String, defaultValue: Double): Double {
        val p = prefs ?: return defaultValue
        // contains is checked because no long default maps back to defaultValue; putDouble(k, 1.5)
        // stores 1.5.toRawBits(), which reads back as 1.5.
        return if (p.contains(key)) Double.fromBits(p.getLong(key, 0L)) else defaultValue
    }

    override fun putLong(key: String, value: Long) = edit { putLong(key, value) }

    override fun getLong(key: String, defaultValue: Long): Long = prefs?.getLong(key, defaultValue) ?: defaultValue

    override fun putBoolean(key: String, value: Boolean) = edit { putBoolean(key, value) }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean = prefs?.getBoolean(key, defaultValue) ?: defaultValue

    override fun putString(key: String, value: String) = edit { putString(key, value) }

    override fun getString(key: String, defaultValue: String?): String? = prefs?.getString(key, defaultValue) ?: defaultValue

    override fun removeValueForKey(key: String) = edit { remove(key) }

    /**
     * All keys are removed in one apply.
     */
    override fun removeValuesForKeys(vararg keyArray: String) = edit { keyArray.forEach { remove(it) } }

    /**
     * Empty before init.
     */
    override fun allKeys(): Array<String> = prefs?.all?.keys?.toTypedArray() ?: emptyArray()

    override fun containsKey(key: String): Boolean = prefs?.contains(key) ?: false

    private companion object {
        const val PREFS_NAME = "evronia_sdk_store"
    }
}
