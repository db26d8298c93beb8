/*
 * Holds nullable media, source and share identifiers for a share page report; only traceId has a
 * default.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class SharePageInfo(
        val any: Any?,
        val srcId: Int?,
        val mediaType: Int?,
        val mediaId: Long?,
        val sonId: Long?,
        val shareType: Int?,
        val traceId: String? = null
) : BaseModel() {
}
