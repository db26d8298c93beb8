/*
 * Passes messages straight to android.util.Log at debug, info and error level.
 */
package com.lordaren.ixvato.lib.base

import android.util.Log

/**
 * Logger of the ixvato base library.
 */
object Logger {

    fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun log(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    /**
     * A null throwable logs the message alone.
     */
    fun error(tag: String, msg: String, t: Throwable? = null) {
        Log.e(tag, msg, t)
    }
}
