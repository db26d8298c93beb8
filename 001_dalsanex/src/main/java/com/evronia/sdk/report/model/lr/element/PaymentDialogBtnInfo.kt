package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

/**
 * 支付弹窗按钮点击上报详情信息
 */
data class PaymentDialogBtnInfo(
    /**
     * 业务参数
     */
    val any: Any,
    val traceId: String? = null,
    val type: Int
) : BaseModel()
