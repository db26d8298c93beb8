/*
 * Holds an album collect report: target id, entity type, collect status and an optional trace id
 * that defaults to null.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

/**
 * 专辑收藏
 */
data class CollectInfo(
    val any: Any?,
    val id: Long,
    val entityType: Int,
    val collectStatus: Int,
    val traceId: String? = null
) : BaseModel() {
    companion object {
        private const val serialVersionUID = -26603L
    }
}
