/*
 * Fixes any, lastPageId and searchKey, while elementId and lrAlgorithm are mutable; lrAlgorithm
 * defaults to null.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class EmptyButtonReportInfo(
    var elementId: String?,
    val any: Any?,
    val lastPageId: String?,
    val searchKey: String?,
    var lrAlgorithm: Int? = null
): BaseModel() {
    companion object {
        private const val serialVersionUID = -2698654L
    }
}
