package com.evronia.sdk.report.model.lr.page

import com.evronia.sdk.report.model.BaseModel

/**
 * 媒体评论页
 * @property[any] 原页面Bean对象，Activity，Fragment等
 * @property[pageId] 当前页面的id
 * @property[entityId] entityId
 */
data class MediaCommentPageInfo(
    val any: Any?,
    val pageId: String?,
    val entityId: Long?
) : BaseModel()
