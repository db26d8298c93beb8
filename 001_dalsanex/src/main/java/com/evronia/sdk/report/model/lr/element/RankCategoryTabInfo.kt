/*
 * Describes a rank category tab; all fields but the payload default to null when omitted.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class RankCategoryTabInfo(
    val any: Any?,
    val srcId: Int? = null,
    val srcName: String? = null,
    val srcTitle: String? = null
) : BaseModel() {
    companion object {
        private const val serialVersionUID = -1213L
    }
}
