/*
 * Value object with an untyped payload, check status and trace id.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class AgreeButtonInfo(
    val any: Any?,
    val checkStatus: Int,
    val traceId: String?
) : BaseModel()
