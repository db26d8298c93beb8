/*
 * Holds one search-keyword report entry as a data class extending BaseModel: the key, its
 * position, search trace id and source fields; lrOverallTraceId, lrAlgorithm and eagleTf are var,
 * so they can be set after construction.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

/**
 * 搜索关键字上报数据
 */
data class SearchKeyReportInfo(
    val any: Any?,
    val identifier: Int?,
    val lastPageId: String?,
    var lrOverallTraceId: String?,
    val traceId: String?,// 搜索的traceid
    val position: Int,//位置
    val searchKey: String?,
    val srcId: Long?,
    val srcTitle: String?,
    val srcOrder: Int?,
    val autoCpKey: String?, //自定义指标eventKey
    val pt: Int?,
    var lrAlgorithm: Int?,//LR算法ID
    var eagleTf :String?  //老鹰Tf

) : BaseModel() {
    companion object {
        private const val serialVersionUID = -2634534L
    }
}
