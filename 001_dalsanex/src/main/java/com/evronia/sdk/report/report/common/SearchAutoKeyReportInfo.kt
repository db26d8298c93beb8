/*
 * Immutable data model carrying a search key, its position and trace fields, where identifier and
 * srcOrder default to null.
 */
package com.evronia.sdk.report.report.common

import com.evronia.sdk.report.model.BaseModel

data class SearchAutoKeyReportInfo(
    val any: Any,
    val identifier: Int? = null,
    val lastPageId: String?,
    val traceId: String?,
    val pos: Int,
    val searchKey: String?,
    val srcOrder : Int? = null,
    val pt: String?,
    val algorithm: String?
) : BaseModel() {
    companion object {
        /**
         * Fixed serialization version id.
         */
        private const val serialVersionUID = -12943508323561245L
    }
}
