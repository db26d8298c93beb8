/*
 * Serializable status record with an Int status, the strings at and rt, and user details.
 */
package com.evronia.sdk.model.qrcode

import com.evronia.sdk.model.user.UserInfo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class QRCodeStatus : Serializable {
    companion object {
        private const val serialVersionUID: Long = 3455834742291162939L
    }

    var status: Int? = null
    var at: String? = null
    var rt: String? = null

    /**
     * Gson maps the JSON key info onto this property.
     */
    @SerializedName("info")
    var userInfo: UserInfo? = null

}
