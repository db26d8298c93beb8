/*
 * Holds a shared entity's id and type; needExposure defaults to true and traceId to null.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class ShareInfo(
    val any: Any?,
    val id: Long,
    val entityType: Int,
    val needExposure: Boolean = true,
    val traceId: String? = null
): BaseModel() {
    companion object {
        /**
         * Separate from SendButtonInfo's value; do not change it casually.
         */
        private const val serialVersionUID = -26603L
    }
}
