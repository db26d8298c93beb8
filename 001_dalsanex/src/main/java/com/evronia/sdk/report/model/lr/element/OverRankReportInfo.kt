/*
 * Carries one ranked item's report data: a required list position plus optional page, search and
 * media fields.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

/**
 * 上报排行单位详情信息
 */
data class OverRankReportInfo(
    /**
     * 业务参数
     */
    val any: Any?,
    val identifier: Int?,
    val position: Int,
    val lastPageId: String?,
    val searchKey: String?,
    val traceId: String?,
    var mediaType: Int?,
    val mediaId: Long?,
    val pt: Int?,
    var lrAlgorithm: Int?
) : BaseModel() {
    companion object {
        /**
         * A const in the companion becomes a static field on the outer class.
         */
        private const val serialVersionUID = -2634534L
    }
}
