/*
 * Interface with one no-argument, no-result method for handling heartbeat events.
 */
package com.evronia.sdk.report.helper

interface IHeartbeatService {

    fun handleHeartbeatEvent()
}
