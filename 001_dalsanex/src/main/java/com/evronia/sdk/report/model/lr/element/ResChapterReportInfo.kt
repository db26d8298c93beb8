/*
 * Holds a chapter resource's page, search, position and media details. All twelve fields are
 * nullable and have no defaults, and only mediaType and lrAlgorithm can be reassigned after
 * construction.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class ResChapterReportInfo(
    val any: Any?,
    val identifier: Int?,
    val lastPageId: String?,
    val searchKey: String?,
    val traceId: String?,
    val position: Int?,
    val overAllPos: Int?,
    var mediaType: Int?,
    val mediaId: Long?,
    val audioContentId: Long?,
    val pt: Int?,
    var lrAlgorithm: Int?
) : BaseModel() {
    companion object {
        private const val serialVersionUID = -2660334L
    }
}
