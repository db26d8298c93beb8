/*
 * Reports a content category tab, with an optional source id and name, both null unless given.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class ContentCategoryTabInfo(
    val any: Any?,
    val srcId: Long? = null,
    val srcName: String? = null
) : BaseModel() {
    companion object {
        private const val serialVersionUID = -1213L
    }
}
