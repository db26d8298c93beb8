/*
 * Serializable purchase option; every constructor parameter defaults to null, so Gear() builds an
 * empty instance, and only id cannot be reassigned afterwards.
 */
package com.evronia.sdk.model.payment

import java.io.Serializable

class Gear(
    val id: String? = null,
    var name: String? = null,
    var goodsNum: Int? = null,
    var subscribe: Boolean? = null,
    var showOriginPrice: Int? = null,
    var originPrice: Int? = null,
    var nowPrice: Int? = null,
    var slogan: String? = null
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -5340379171119223001L
    }
}
