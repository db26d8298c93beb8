/*
 * Holds a rank button's id, optional name and untyped payload.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class RankButtonInfo(
    val any: Any?,
    val rankId: Long,
    val rankName: String? = null
) : BaseModel()
