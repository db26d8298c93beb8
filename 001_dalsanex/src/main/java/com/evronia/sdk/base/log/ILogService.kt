/*
 * Logging contract with verbose, debug, info, warn and error levels, each with or without a tag,
 * plus debug and loggable switches, a println and a flush.
 */
package com.evronia.sdk.base.log

import android.content.Context

interface ILogService {

    fun init(context: Context)

    fun setDebug(value: Boolean)

    fun setLoggable(value: Boolean)

    fun isLoggable(): Boolean

    fun v(log: String?)

    fun v(tag: String?, log: String?)

    fun d(log: String?)

    fun d(tag: String?, log: String?)

    fun i(log: String?)

    fun i(tag: String?, log: String?)

    fun w(log: String?)

    fun w(tag: String?, log: String?)

    fun e(log: String?)

    fun e(tag: String?, log: String?)

    fun println(log: String?)

    fun flush()

}
