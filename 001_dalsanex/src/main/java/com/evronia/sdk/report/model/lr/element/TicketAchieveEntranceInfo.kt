package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

/**
 * 达量入口对象
 *
 * @param traceId 分发/推荐串联信息
 * @param mediaType   媒体类型
 * @param mediaId    媒体ID
 */
data class TicketAchieveEntranceInfo(
    val any: Any?,
    val traceId: String? = null,
    val mediaType: Int? = null,
    val mediaId: Long? = null
) : BaseModel()
