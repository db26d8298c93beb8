/*
 * Pairs a nullable object with a required Long value for a menu bar report.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class MenuBarInfo(
    val any: Any?,
    val elementVal: Long
) : BaseModel() {
    companion object {
        private const val serialVersionUID = -26603L
    }
}
