/*
 * Report payload for a search cancel: any is required, while the element, trace and sub-page ids
 * default to null.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class SearchCancelInfo(
    val any: Any?,
    val elementId:String?=null,
    val overAllTraceId: String? = null,
    val traceId: String? = null,
    val subPageId: String? = null
) : BaseModel()
