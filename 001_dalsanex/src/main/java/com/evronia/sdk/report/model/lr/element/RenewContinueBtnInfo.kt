/*
 * All four fields are nullable but have no defaults, so callers must pass each.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class RenewContinueBtnInfo(
    val any: Any?,
    val traceId: String?,
    val elementVal: String?,
    val srcId: Int?
) : BaseModel()
