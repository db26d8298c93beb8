/*
 * Immutable holder of any plus an optional traceId, which is null when omitted.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class DownloadButtonInfo(
    val any: Any?,
    val traceId: String? = null,
): BaseModel() {
    companion object{
        private const val serialVersionUID = -2660345L
    }
}
