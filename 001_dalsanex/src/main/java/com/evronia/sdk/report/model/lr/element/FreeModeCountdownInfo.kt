/*
 * Data class holding only a nullable untyped payload, so two instances are equal when their
 * payloads are equal.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class FreeModeCountdownInfo(val any: Any?) : BaseModel() {

    companion object {
        private const val serialVersionUID: Long = -1504L
    }
}
