/*
 * Immutable holder of any and a non-null elementVal, both required at construction.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class DynamicEntranceInfo(
    val any: Any?,
    val elementVal: Long,
) : BaseModel() {
    companion object{
        private const val serialVersionUID = - 26603L
    }
}
