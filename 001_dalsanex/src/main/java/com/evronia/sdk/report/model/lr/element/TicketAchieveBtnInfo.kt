package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

/**
 * 达量按钮对象
 *
 * @param traceId     分发/推荐串联信息
 * @param ticketType    票据类型，0：月票，1：鲜花，2：鸡蛋
 * @param ticketRange      票据区间，0-50，50以上，用户在请求票据列表时已经提供了各个区间对应的id，建议按照@param ticketType 进行拼接
 * @param ticketValue  票据阈值
 */
data class TicketAchieveBtnInfo(
    val any: Any,
    val traceId: String? = null,
    val ticketType: Int,
    val ticketRange: String? = null,
    val ticketValue: Int
) : BaseModel()
