/*
 * Order progress codes 1 to 7. They run from clicking buy, through placing the order and
 * cancellation by either side, to purchase failure or success.
 */
package com.evronia.sdk.report.constants.lr.custom

import androidx.annotation.IntDef

object OrderStatus {
    /**
     * 点击购买
     */
    const val CLICK_BUY = 1

    /**
     * 下单成功
     */
    const val ORDER_SUCCESS = 2

    /**
     * 下单失败
     */
    const val ORDER_FAILED = 3

    /**
     * 懒听取消订单
     */
    const val LR_ORDER_CANCEL = 4

    /**
     * 第三方取消订单
     */
    const val THIRD_ORDER_CANCEL = 5

    /**
     * 购买失败
     */
    const val BUY_FAILED = 6

    /**
     * 购买成功
     */
    const val BUY_SUCCESS = 7

    /**
     * With SOURCE retention only lint flags a value outside 1 to 7; the compiler accepts it.
     */
    @IntDef(CLICK_BUY, ORDER_SUCCESS, ORDER_FAILED, LR_ORDER_CANCEL, THIRD_ORDER_CANCEL, BUY_FAILED, BUY_SUCCESS)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
}
