/*
 * Holds a member recall report's type, value and source page id.
 */
package com.evronia.sdk.report.model.lr.custom.viprecall

import com.evronia.sdk.report.model.BaseModel

class MemberRecallReportInfo(
    val pType: Int,
    var pValue: Long,
    var sourcePageId: String,   // 来源页面id
) : BaseModel()
