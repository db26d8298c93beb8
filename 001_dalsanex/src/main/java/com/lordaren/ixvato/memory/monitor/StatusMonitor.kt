/*
 * Status hooks that StatusHandler and StatusKeyPointAction call, in differing orders.
 */
package com.lordaren.ixvato.memory.monitor

class StatusMonitor {

    internal fun getStatusLevel(): Function2<*, *, *>? {

        return null
    }

    internal fun checkStatus() {
    }

    internal fun notifyStatus() {
    }
}
