/*
 * Immutable holder of any and eventId; traceId may be omitted and then is null.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class DialogActionInfo(
    val any: Any?,
    val eventId: String?,
    val traceId: String? = null,
) : BaseModel() {
    companion object{
        private const val serialVersionUID = -4424690L
    }
}
