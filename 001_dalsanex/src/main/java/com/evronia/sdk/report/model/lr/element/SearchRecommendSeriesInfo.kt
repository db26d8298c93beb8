package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

/**
 *@Description:搜索推荐合集
 **/
data class SearchRecommendSeriesInfo(
    val any: Any?,
    val identifier: Int? = null,
    val lastPageId: String?,
    val searchKey: String?,
    val traceId: String?,
    val overAllPos: Int?,
    val publishType: Int?,
    val algorithm: Int?,
    val searchModuleType: Int?,
    val searchModuleTypeName: String?,
    val collectId: Long?,
    val collectName: String?
): BaseModel()
