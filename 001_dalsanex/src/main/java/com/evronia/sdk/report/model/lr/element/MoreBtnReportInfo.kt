/*
 * Holds optional module fields for a more-button report, each defaulting to null.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class MoreBtnReportInfo(
    val any: Any?,
    val moduleId: String? = null,
    val moduleName: String? = null,
    val moduleType: String? = null,
    val pt: Int? = null,
    val traceId: String? = null
) : BaseModel() {

    /**
     * Three-argument form for Java callers, who cannot use Kotlin defaults; it gives the same
     * values as the primary with defaults.
     */
    constructor(any: Any?, moduleId: String?, moduleName: String?) :
        this(any, moduleId, moduleName, null, null)

    companion object {
        private const val serialVersionUID = -26603L
    }
}
