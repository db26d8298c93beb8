/*
 * Data class with an untyped nullable payload and an optional srcId that stays null when the
 * caller omits it.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class FreeModeDialogCoverReportInfo(val any: Any?, val srcId: Int? = null) : BaseModel() {

    companion object {
        private const val serialVersionUID: Long = -1213L
    }
}
