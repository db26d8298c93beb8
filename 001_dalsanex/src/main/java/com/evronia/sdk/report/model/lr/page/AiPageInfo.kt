package com.evronia.sdk.report.model.lr.page

import com.evronia.sdk.report.model.BaseModel

/**
 * AI数捕信息
 * @property[any] 原页面Bean对象，Activity，Fragment等
 * @property[pageId] 当前页面的id
 * @property[mediaId] mediaId
 * @property[mediaType] mediaType
 */
data class AiPageInfo(
    val any: Any?,
    val pageId: String?,
    val mediaId: Long?,
    val mediaType: Int?
) : BaseModel()
