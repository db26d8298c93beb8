/*
 * Data model pairing an untyped payload with a required Long element value and a trace id.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class AssetsEntranceInfo(
    val any: Any?,
    val elementVal: Long,
    val traceId: String?
) : BaseModel() {

    companion object {
        private const val serialVersionUID: Long = -26603
    }
}
