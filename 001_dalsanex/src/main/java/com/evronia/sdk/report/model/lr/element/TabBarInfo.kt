package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

/**
 * 底部tabbar对象
 *
 * @param tabName 底部tabbar名称
 */
data class TabBarInfo(
    val any: Any?,
    val tabName: String
) : BaseModel()
