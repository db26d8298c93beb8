/*
 * Serializable QR code record holding a url, a key and an expireTime, all nullable.
 */
package com.evronia.sdk.model.qrcode

import java.io.Serializable

class QRCode : Serializable {
    companion object {
        private const val serialVersionUID: Long = -4453640465927021327L
    }

    var expireTime: Long? = null
    var key: String? = null
    var url: String? = null
}
