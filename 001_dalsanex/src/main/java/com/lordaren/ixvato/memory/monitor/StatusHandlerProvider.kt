/*
 * Factory that builds a StatusHandler for the given monitor on the looper from getHandlerThread.
 */
package com.lordaren.ixvato.memory.monitor

import com.lordaren.ixvato.memory.util.getHandlerThread

internal class StatusHandlerProvider(private val statusMonitor: StatusMonitor) : Function0<StatusHandler> {
    override fun invoke(): StatusHandler {
        return StatusHandler(statusMonitor, getHandlerThread().looper)
    }

}
