package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

/**
 *@Description:搜索推荐标签
 **/
data class SearchRecommendLabelInfo(
    val any: Any?,
    val identifier: Int? = null,
    val lastPageId: String?,
    val searchKey: String?,
    val traceId: String?,
    val pos: Int?,
    val srcTab: String?,
    val srcOrder: Int?,
    val algorithm: Int?,
    val collectId: Long?,
    val collectName: String?,
    val rankType: Int?
): BaseModel()
