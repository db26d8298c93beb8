/*
 * Report model pairing any source object with the sign button's integer status.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

/**
 * 打榜按钮对象
 *
 * @param signStatus         按钮状态 0：查看战绩，1：去打榜
 */
data class SignBtnInfo(
    val any: Any?,
    val signStatus: Int
) : BaseModel() {
    companion object {
        /**
         * Pins the serialization version id for this class.
         */
        private const val serialVersionUID = -26603L
    }
}
