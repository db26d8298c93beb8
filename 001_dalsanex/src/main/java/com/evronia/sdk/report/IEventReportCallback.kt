/*
 * Single-method contract for receiving an event code with its string parameters.
 */
package com.evronia.sdk.report

public interface IEventReportCallback {
    fun onReportToBeacon(eventCode: String, params: Map<String, String>)
}
