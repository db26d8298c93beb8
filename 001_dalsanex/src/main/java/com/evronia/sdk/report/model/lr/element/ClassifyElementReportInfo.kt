package com.evronia.sdk.report.model.lr.element

// 上报的普通分类模型
data class ClassifyElementReportInfo(
    val any: Any?,
    val id: Long,
    val name: String?,
    var fatherGroup: Int,
)
