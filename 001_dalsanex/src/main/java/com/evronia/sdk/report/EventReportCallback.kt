/*
 * Callback instance that CusDtReporter.init registers with
 * TmeDataReportHelper.setEventReportCallback to receive event codes and parameters.
 */
package com.evronia.sdk.report

class EventReportCallback : IEventReportCallback {

    override fun onReportToBeacon(eventCode: String, params: Map<String, String>) {
        if (eventCode == "dt_audio_start") {
        } else if (eventCode == "dt_audio_end") {
        }
    }
}
