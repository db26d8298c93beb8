/*
 * Holds the comment time, score and id for a send report, with an optional trace id.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class SendButtonInfo(
        val any: Any?,
        val momentTime: Int,
        val commentScore: Int,
        val commentId: Long,
        val traceId: String? = null
) : BaseModel() {
    companion object {
        /**
         * Keep this value unchanged while stored instances must stay readable.
         */
        private const val serialVersionUID = -2660356L
    }
}
