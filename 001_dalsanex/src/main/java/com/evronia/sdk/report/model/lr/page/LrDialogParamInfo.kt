/*
 * Carries a dialog's popup type and template type, both of which may be null.
 */
package com.evronia.sdk.report.model.lr.page

import com.evronia.sdk.report.model.BaseModel

/**
 * 弹窗额外信息
 * @property[popType] 弹窗类型
 * @property[templateType] 模板id
 */
data class LrDialogParamInfo(
    val popType: Int?,
    val templateType: Int?
):BaseModel(){
    companion object {
        /**
         * Fixed version number for Java serialization.
         */
        private const val serialVersionUID = -112758206L
    }
}
