package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

/**
 * 【通用】用户浏览事件上报对象
 *
 * @param eventId 事件 ID
 * @param traceId 事件 traceId
 */
data class ViewReportInfo(
    val any: Any?,
    val eventId: String?,
    val traceId: String? = null,
    val params: Map<String, Any?>? = null
) : BaseModel() {
    /**
     * Keep fixed: Java serialization rejects ViewReportInfo data written under a different value.
     */
    companion object {
        private const val serialVersionUID = -229681406L
    }
}
