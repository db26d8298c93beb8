/*
 * Immutable report payload for a search box; only any must be passed, and the other five fields
 * default to null.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class SearchBoxInfo(
    val any: Any?,
    val traceId: String? = null,
    val subPageId: String? = null,
    val searchKey: String? = null,
    val searchType: Int? = null,
    val algorithm: String? = null
) : BaseModel()
