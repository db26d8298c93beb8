/*
 * Holds one search fast-entrance report record as a BaseModel data class; apart from the non-null
 * untyped any, every field is a nullable string.
 */
package com.evronia.sdk.report.model.common

import com.evronia.sdk.report.model.BaseModel

/**
 * Only traceId has a default, so callers must pass every other argument, even as null.
 */
data class SearchFastEntranceInfo(
    val any: Any,
    val lastPageId: String?,
    val overallTraceId: String?,
    val traceId: String? = null,
    val srcId: String?,
    val srcTitle: String?,
    val pt: String?,
    val target: String?,
    val srcOrder: String?,
    val algorithm: String?
): BaseModel() {
    companion object {
        private const val serialVersionUID = -129415508923561945L
    }
}
