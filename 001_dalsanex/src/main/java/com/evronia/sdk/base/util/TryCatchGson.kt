/*
 * Wraps Gson so that parse or serialization exceptions print a stack trace and return null instead
 * of throwing. Each call builds a new Gson. The Type overload serves generic targets that a Class
 * cannot express.
 */
package com.evronia.sdk.base.util

import com.google.gson.Gson
import java.lang.reflect.Type

class TryCatchGson {
    fun <T> fromJson(json: String?, classOfT: Class<T>?): T? {
        try {
            val gson = Gson()
            return gson.fromJson(json, classOfT)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    fun <R> toJson(a: R): String? {
        try {
            return Gson().toJson(a)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    fun <T> fromJson(json: String?, type: Type?): T? {
        try {
            val gson = Gson()
            return gson.fromJson(json, type)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

}
