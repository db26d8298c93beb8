package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

/**
 * 分享事件或分享入口对象
 *
 * @param srcId     分享来源ID
 */
data class ShareTimeInfo(
    val any: Any?,
    val srcId: Int?,
    val mediaType: Int?,
    val mediaId: Long?,
    val sonId: Long?
) : BaseModel()
