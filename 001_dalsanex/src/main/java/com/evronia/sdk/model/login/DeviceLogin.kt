/*
 * Serializable holder for one nullable lrid string, null until assigned.
 */
package com.evronia.sdk.model.login

import java.io.Serializable

class DeviceLogin : Serializable {
    companion object {
        private const val serialVersionUID: Long = 6119635358968897802L
    }

    var lrid: String? = null
}
