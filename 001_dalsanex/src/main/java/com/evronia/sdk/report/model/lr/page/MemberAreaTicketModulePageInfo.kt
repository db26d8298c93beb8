package com.evronia.sdk.report.model.lr.page

import com.evronia.sdk.report.model.BaseModel

/**
 * 会员入口专区
 */
class MemberAreaTicketModulePageInfo(
    val any: Any?,
    val pageId: String?,
    val lastPageId: String?,
    val srcId: String?
) : BaseModel()
