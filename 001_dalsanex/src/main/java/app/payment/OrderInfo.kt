package app.payment

import com.evronia.sdk.model.payment.Gear
import com.evronia.sdk.model.payment.Order

/**
 * 订单信息数据结构
 */
data class OrderInfo(
    val gear: Gear,
    val order: Order,
)
