/*
 * Pairs an info value of any type T with an optional parameter map, null by default.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class ResSearchReportInfoWrap<out T>(val info: T, val params: Map<String, Any?>? = null) : BaseModel() {
    companion object {
        private const val serialVersionUID: Long = -0x47
    }
}
