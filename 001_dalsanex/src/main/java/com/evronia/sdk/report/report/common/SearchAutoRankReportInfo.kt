/*
 * Immutable data model passed to ISearchTmeReport.rankReport, where any and elementId are
 * required, identifier, searchMode and eagleTf default to null, and every other nullable field
 * must be passed explicitly.
 */
package com.evronia.sdk.report.report.common

import com.evronia.sdk.report.model.BaseModel

data class SearchAutoRankReportInfo(
    val any: Any,
    val elementId: String,
    val identifier: Int? = null,
    val lastPageId: String?,
    val position: Int?,
    val searchKey: String?,
    val traceId: String?,
    val overallPos: Int?,
    val overallSrcId: String?,
    val overallSrcTitle: String?,
    val srcTitle: String?,
    val srcId: Long?,
    val pt: Int?,
    val algorithm: String?,
    val searchMode :Int? = null ,
    val eagleTf :String? = null,
) : BaseModel() {
    companion object {
        private const val serialVersionUID = -12945508923561245L
    }
}
