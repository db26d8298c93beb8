/*
 * Serializable holder of nullable string fields describing one reported media playback, including
 * its start and stop times.
 */
package com.evronia.sdk.model

import java.io.Serializable

class ReportFinalParam : Serializable {

    var lr_accountid: String? = null
    var lr_uuid: String? = null
    var car_info: String? = null
    var lr_media_type: String? = null
    var lr_media_id: String? = null
    var lr_audio_contentid: String? = null
    var lr_audio_contentname: String? = null
    var lr_content_time: String? = null
    var lr_trace_id: String? = null
    var play_time: String? = null
    var stop_time: String? = null

    companion object {
        /**
         * Fixed so that previously serialized instances stay readable after the class changes.
         */
        private const val serialVersionUID = 38662256978626529L
    }
}
