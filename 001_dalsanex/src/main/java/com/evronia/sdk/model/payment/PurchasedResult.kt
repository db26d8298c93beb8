/*
 * Serializable page of purchased items together with a total count.
 */
package com.evronia.sdk.model.payment

import com.google.gson.annotations.SerializedName as JsonName

import java.io.Serializable

class PurchasedResult : Serializable {
    companion object {
        private const val serialVersionUID: Long = -4441282998886166723L
    }

    /**
     * Gson fills this from the JSON key purchasedItemList, not from the property name.
     */
    @JsonName("purchasedItemList")
    var list: List<PurchasedItem>? = null
    var total: Int? = null
}
