package com.evronia.sdk.report.model.lr.page

import com.evronia.sdk.report.model.BaseModel

/**
 * 媒体列表页
 */
data class MediaPageInfo(
    val any: Any?,
    val pageId: String?,
    val entityId: Long?
) : BaseModel()
