/*
 * Describes one order event for reporting, where only orderType and orderStatus have no defaults.
 */
package com.evronia.sdk.report.model.lr.custom

import com.evronia.sdk.report.model.BaseModel

/**
 * Other fields default to null, except productType, which defaults to 1, and subsidyType, which
 * defaults to 0.
 */
data class OrderEventInfo(
    val orderType: Int,  // 订单类型
    val orderStatus: Int,  // 支付状态 0：form变订单，1：下单成功，2：支付成功
    val traceId: String? = null,
    val orderId: String? = null,
    val payType: String? = null,
    val goodsCount: Int? = null,
    val goodsType: Int? = null,
    val totalFee: Long? = null,  // 支付金额（分）

    val vipCtg: String? = null,  // vip类型，月会员，季度会员等（当为vip充值时此字段有用）
    val mediaType: Int? = null,
    val mediaId: Long? = null,
    val productType: Int = 1, //默认专辑
    val arrestTrackId: String? = null,
    val subsidyType: Int = 0 // 0-非补贴,1-补贴
) : BaseModel()
