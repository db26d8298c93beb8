/*
 * Holds one search watch-more report record as a BaseModel data class, with the same trace and
 * source fields as the fast-entrance record plus elementId, identifier and pos.
 */
package com.evronia.sdk.report.model.common

import com.evronia.sdk.report.model.BaseModel

/**
 * elementId, identifier (0) and pos may be omitted; any must be non-null, and traceId, unlike the
 * fast-entrance record, has no default.
 */
data class SearchWatchMoreInfo(
    val any: Any,
    val elementId: String? = null,
    val identifier: Int = 0,
    val lastPageId: String?,
    val overallTraceId: String?,
    val traceId: String?,
    val pos: Int? = null,
    val srcId: String?,
    val srcTitle: String?,
    val pt: String?,
    val algorithm: String?
): BaseModel() {
    companion object {
        private const val serialVersionUID = -129415508923561245L
    }
}
