/*
 * Serializable response wrapper holding a status code, optional API status, message and typed
 * payload.
 */
package com.evronia.sdk.base.common.model

import java.io.Serializable

open class DataResult<T> : Serializable {
    var status = -1
    var apiStatus: Int? = null
    var msg: String? = null
    var data: T? = null

    companion object {
        private const val serialVersionUID = 7986447009067423086L
    }
}
