/*
 * Pairs one ResReportInfo with an optional parameter map that defaults to null.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class ResReportInfoWrap constructor(val info: ResReportInfo, val params: Map<String, Any?>? = null) : BaseModel() {
    companion object {
        private const val serialVersionUID: Long = -0x47
    }
}
