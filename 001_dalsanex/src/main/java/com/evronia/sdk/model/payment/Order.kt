/*
 * Serializable order record whose four nullable properties stay null until assigned after
 * construction.
 */
package com.evronia.sdk.model.payment

import java.io.Serializable

class Order : Serializable {
    companion object {
        private const val serialVersionUID: Long = -6396699095498641526L
    }

    var codePath: String? = null
    var expireTime: Long? = null
    var orderId: String? = null
    var realPrice: Int? = null
}
