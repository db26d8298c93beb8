/*
 * Bundles UserInfo, read from the info key through the c alias, with two strings and two expiry
 * times, all nullable.
 */
package com.evronia.sdk.model.user

import com.google.gson.annotations.SerializedName as c
import java.io.Serializable

class UserTicket : Serializable {
    @c("info")
    var userInfo: UserInfo? = null
    var at: String? = null
    var rt: String? = null
    var atExpireTime: Long? = null
    var rtExpireTime: Long? = null

    companion object {
        private const val serialVersionUID: Long = 5297780070820070536
    }
}
