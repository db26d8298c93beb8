package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

/**
 * VIP 领取日志
 */
data class VipReceiveTicketInfo(
    val any: Any?,
    val elementVal: String?
) : BaseModel() {
}
