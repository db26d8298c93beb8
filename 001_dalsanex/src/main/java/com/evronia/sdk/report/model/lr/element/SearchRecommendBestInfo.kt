/*
 * Holds one read-only set of search recommendation fields, built on BaseModel.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

/**
 * Equality and copy cover all eleven properties; only identifier has a default, null.
 */
data class SearchRecommendBestInfo(
    val elementId: String,
    val any: Any?,
    val identifier: Int? = null,
    val lastPageId: String?,
    val searchKey: String?,
    val traceId: String?,
    val mediaType: Int?,
    val mediaId: Long?,
    val pt: Int?,
    val algorithm: Int?,
    val matchType: Int?
): BaseModel()
