/*
 * Holds a user's profile and time fields read from JSON.
 */
package com.evronia.sdk.model.user

import java.io.Serializable

class UserInfo : Serializable {
    var openId: String? = null
    var userId: Long? = null
    var nickname: String? = null
    var cover: String? = null
    /**
     * The value stays -1 when the JSON lacks this key, and serverTime below behaves the same way.
     */
    var vipEndTime: Long = -1
    var serverTime: Long = -1

    companion object {
        private const val serialVersionUID: Long = -8838319857025793743
    }
}
