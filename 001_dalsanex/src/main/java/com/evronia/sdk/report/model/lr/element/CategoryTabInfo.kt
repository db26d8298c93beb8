/*
 * Report payload for a tab click on the category page. It pairs any with a non-null Long
 * elementVal.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

/**
 * @Description 分类页点击tab事件
 */
data class CategoryTabInfo(
    val any: Any?,
    val elementVal: Long
) : BaseModel() {
    companion object {
        private const val serialVersionUID = -26603L
    }

}
