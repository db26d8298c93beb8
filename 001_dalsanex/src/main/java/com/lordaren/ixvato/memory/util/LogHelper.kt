package com.lordaren.ixvato.memory.util

import android.util.Log

/**
 * Logger of the memory module; callers use it directly, as LogHelper.instance or as
 * LogHelper.logger.
 */
object LogHelper {

    val instance: LogHelper
        get() = this

    val logger: LogHelper
        get() = this

    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun w(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    fun e(tag: String, msg: String, t: Throwable? = null) {
        Log.e(tag, msg, t)
    }

    fun debug(tag: String, msg: String) = d(tag, msg)

    fun warn(tag: String, msg: String) = w(tag, msg)

    fun error(tag: String, msg: String, t: Throwable? = null) = e(tag, msg, t)
}
