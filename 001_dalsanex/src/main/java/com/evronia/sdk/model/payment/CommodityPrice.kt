/*
 * Serializable price record whose fields are all nullable, pairing price with realPrice and
 * canBuysPrice with canBuysRealPrice.
 */
package com.evronia.sdk.model.payment

import java.io.Serializable

class CommodityPrice : Serializable {
    companion object {
        // 购买状态的常量
        const val BOUGHT_STATUS_WHOLE = 0 //已经全部购买
        const val BOUGHT_STATUS_PART = 1 //当前购买的部分数据
        const val BOUGHT_STATUS_NONE = 2 //当前购买的后续数据没有包括已经购买的,或者当前购买的就是可购买的

        private const val serialVersionUID: Long = -1312491864245480137L
    }

    var priceType: Int? = null
    /**
     * A plain Int, so nothing limits it to the three BOUGHT_STATUS constants above, and null is
     * allowed.
     */
    var boughtStatus: Int? = null
    var frees: String? = null
    var buys: String? = null
    var realPrice: Int? = null
    var price: Int? = null
    var canBuys: String? = null
    var canBuysPrice: Int? = null
    var canBuysRealPrice: Int? = null
}
