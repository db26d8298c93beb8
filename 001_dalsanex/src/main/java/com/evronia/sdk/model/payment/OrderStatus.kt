/*
 * Serializable status record pairing an orderId with a payTime and an Int status.
 */
package com.evronia.sdk.model.payment

import java.io.Serializable

class OrderStatus : Serializable {
    companion object {
        private const val serialVersionUID: Long = 915254563519460410L
    }

    var orderId: String? = null
    var payTime: Long? = null

    var status: Int? = null
}
