/*
 * Forwards every logging call to the log service that ProxyIManager currently holds, so SDK code
 * can log through one fixed object. When that service is null, each call does nothing and
 * isLoggable reports false. The service is read again on every call, so a service set later takes
 * effect without changing this object.
 */
package com.evronia.sdk.core.log

import android.content.Context
import com.evronia.sdk.base.ProxyIManager
import com.evronia.sdk.base.log.ILogService

object TLOG : ILogService {

    override fun d(message: String?) {
        ProxyIManager.logProxyService?.d(message)
    }

    override fun e(message: String?) {
        ProxyIManager.logProxyService?.e(message)
    }

    override fun i(message: String?) {
        ProxyIManager.logProxyService?.i(message)
    }

    override fun v(message: String?) {
        ProxyIManager.logProxyService?.v(message)
    }

    override fun w(message: String?) {
        ProxyIManager.logProxyService?.w(message)
    }

    override fun d(tag: String?, message: String?) {
        ProxyIManager.logProxyService?.d(tag, message)
    }

    override fun e(tag: String?, message: String?) {
        ProxyIManager.logProxyService?.e(tag, message)
    }

    override fun i(tag: String?, message: String?) {
        ProxyIManager.logProxyService?.i(tag, message)
    }

    override fun v(tag: String?, message: String?) {
        ProxyIManager.logProxyService?.v(tag, message)
    }

    override fun w(tag: String?, message: String?) {
        ProxyIManager.logProxyService?.w(tag, message)
    }

    /**
     * Falls back to false when no service is set, so callers that check first skip their logging
     * work.
     */
    override fun isLoggable(): Boolean = ProxyIManager.logProxyService?.isLoggable() ?: false

    override fun println(message: String?) {
        ProxyIManager.logProxyService?.println(message)
    }

    override fun setDebug(isDebug: Boolean) {
        ProxyIManager.logProxyService?.setDebug(isDebug)
    }

    override fun setLoggable(isLoggable: Boolean) {
        ProxyIManager.logProxyService?.setLoggable(isLoggable)
    }

    override fun flush() {
        ProxyIManager.logProxyService?.flush()
    }

    /**
     * Only a service that is already set receives the context. With none set, the context is
     * dropped and nothing is initialized.
     */
    override fun init(context: Context) {
        ProxyIManager.logProxyService?.init(context)
    }
}
