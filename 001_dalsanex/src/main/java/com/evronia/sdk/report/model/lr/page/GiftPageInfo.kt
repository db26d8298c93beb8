package com.evronia.sdk.report.model.lr.page

import com.evronia.sdk.report.model.BaseModel

/**
 * @property[any] 原页面Bean对象，Activity，Fragment等
 * @property[pageId] 当前页面的id
 * @property[portraitMap] 头像弹窗需要的额外参数
 */
data class GiftPageInfo(
    val any: Any?,
    val pageId: String?,
    val portraitMap: Map<String,Any?>?
) : BaseModel()
