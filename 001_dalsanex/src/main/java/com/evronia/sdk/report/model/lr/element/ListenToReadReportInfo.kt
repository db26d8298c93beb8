/*
 * Carries five nullable report fields in an immutable data class, so equality and copy cover all
 * of them.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class ListenToReadReportInfo(
    val any: Any?,
    val pt: Int?,
    val mediaType: Int?,
    val tgtId: Long?,
    val tatSection: Int?
) : BaseModel() {
    companion object {
        private const val serialVersionUID = -22491L
    }
}
