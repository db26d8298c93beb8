/*
 * Carries report data for a period selection button: business payload, required source id,
 * optional title.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class PeriodSelectBtnInfo(
    /**
     * 业务参数
     */
    val any: Any?,
    val srcId: Int,
    val srcTitle: String?
): BaseModel() {
    companion object {
        private const val serialVersionUID = -1213L
    }
}
