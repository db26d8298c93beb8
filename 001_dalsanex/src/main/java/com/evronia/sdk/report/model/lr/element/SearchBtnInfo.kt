/*
 * Report payload for a search button, holding an untyped any value and an optional traceId.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class SearchBtnInfo(
    val any: Any?,
    val traceId: String? = null
) : BaseModel()
