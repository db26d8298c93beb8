/*
 * Immutable report payload that carries any object, an optional page id, content id and parameter
 * map, all defaulting to null.
 */
package com.evronia.sdk.base.report.model

import com.evronia.sdk.base.model.BaseModel

data class DtReportInfo constructor(
    val any: Any? = null,
    val pageId: String? = null,
    val contentId: String? = null,
    val params: Map<String, Any>? = null
) : BaseModel<DtReportInfo>() {
    companion object {
        private const val serialVersionUID: Long = -6541535332269628L
    }
}
