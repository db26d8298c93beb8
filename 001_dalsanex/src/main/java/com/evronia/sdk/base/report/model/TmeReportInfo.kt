/*
 * Report payload built from three nullable values, with mutable extras that start unset: no
 * params, an empty trace id, media id zero.
 */
package com.evronia.sdk.base.report.model

import com.evronia.sdk.base.model.BaseModel

data class TmeReportInfo constructor(
    val any: Any?,
    val pageId: String?,
    val pageContentId: String?
) : BaseModel<TmeReportInfo>() {
    var paramMap: Map<String, Any>? = null
    var traceId = ""
    var mediaId = 0L
    var srcType: Int? = null
}
