/*
 * Report model carrying an object, an element id and a click-only flag.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class NoArgumentsInfo @JvmOverloads constructor(
    val any: Any?,
    val elementId: String?,
    val clickReportOnly: Boolean = true,//曝光上报默认false，点击上报默认true
): BaseModel() {
    companion object {
        private const val serialVersionUID = -26603L
    }
}
