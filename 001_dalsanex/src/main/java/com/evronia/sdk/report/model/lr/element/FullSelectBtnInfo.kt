/*
 * Data class carrying an untyped nullable payload, a required integer srcId and a nullable
 * srcTitle.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

/**
 * 全选按钮
 */
data class FullSelectBtnInfo(val any: Any?, val srcId: Int, val srcTitle: String?) : BaseModel() {

    companion object {
        private const val serialVersionUID: Long = -1213L
    }
}
