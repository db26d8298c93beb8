package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

/**
 * 单购/解锁按钮事件或单购/解锁按钮入口对象
 *
 * @param entityId   单品或者专辑 ID
 * @param entityType 0：单品，1：专辑
 */
data class SingleBuyButtonInfo(
    val any: Any?,
    val entityId: Long,
    val entityType: Int
) : BaseModel()
