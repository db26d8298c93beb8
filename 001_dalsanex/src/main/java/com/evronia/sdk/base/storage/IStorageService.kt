/*
 * Contract for typed key-value storage set up through init(Context): put/get pairs for six value
 * types, where each getter takes a default value, plus key removal, listing and lookup.
 */
package com.evronia.sdk.base.storage

import android.content.Context

interface IStorageService {
    fun init(context: Context)
    fun putInt(key: String, value: Int)
    fun getInt(key: String, defaultValue: Int): Int
    fun putFloat(key: String, value: Float)
    fun getFloat(key: String, defaultValue: Float): Float
    fun putDouble(key: String, value: Double)
    fun getDouble(key: String, defaultValue: Double): Double
    fun putLong(key: String, value: Long)
    fun getLong(key: String, defaultValue: Long): Long
    fun putBoolean(key: String, value: Boolean)
    fun getBoolean(key: String, defaultValue: Boolean): Boolean
    fun putString(key: String, value: String)
    /**
     * Unlike the other getters, both the default and the result may be null here.
     */
    fun getString(key: String, defaultValue: String?): String?
    fun removeValueForKey(key: String)
    /**
     * Takes any number of keys as a vararg, including none.
     */
    fun removeValuesForKeys(vararg keyArray: String)
    fun allKeys(): Array<String>
    fun containsKey(key: String): Boolean
}
