/*
 * Runs notifyStatus and then checkStatus, the reverse of StatusHandler's order.
 */
package com.lordaren.ixvato.memory.monitor

internal class StatusKeyPointAction(private val statusMonitor: StatusMonitor) :
    Function0<Unit> {
    override fun invoke() {
        statusMonitor.notifyStatus()
        statusMonitor.checkStatus()
    }
}
