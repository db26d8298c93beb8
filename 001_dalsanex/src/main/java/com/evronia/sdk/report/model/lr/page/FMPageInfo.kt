package com.evronia.sdk.report.model.lr.page

import com.evronia.sdk.report.model.BaseModel

/**
 * @property[any] 原页面Bean对象，Activity，Fragment等
 * @property[pageId] 当前页面的id
 * @property[fmId] 电台id
 * @property[fmName] 电台name
 */
data class FMPageInfo(
    val any: Any?,
    val pageId: String?,
    val fmId: Long,
    val fmName: String?
) : BaseModel()
