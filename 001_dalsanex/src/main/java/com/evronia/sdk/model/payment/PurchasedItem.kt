/*
 * Adds a nullable latestBuyTime to everything PurchasedItem inherits from AlbumDetail.
 */
package com.evronia.sdk.model.payment

import com.evronia.sdk.model.resource.album.AlbumDetail

class PurchasedItem : AlbumDetail() {
    companion object {
        private const val serialVersionUID: Long = 7066302164581594800L
    }

    var latestBuyTime: Long? = null
}
