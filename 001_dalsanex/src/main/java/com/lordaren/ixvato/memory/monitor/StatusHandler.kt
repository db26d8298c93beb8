/*
 * Handler that, for each message, has the StatusMonitor check and then notify its status, unless
 * getStatusLevel returns null.
 */
package com.lordaren.ixvato.memory.monitor

import android.os.Handler
import android.os.Looper
import android.os.Message

internal class StatusHandler(private val statusMonitor: StatusMonitor, loop: Looper) :
    Handler(loop) {
    override fun handleMessage(msg: Message) {
        if (statusMonitor.getStatusLevel() == null) return
        statusMonitor.checkStatus()
        statusMonitor.notifyStatus()
    }

}
