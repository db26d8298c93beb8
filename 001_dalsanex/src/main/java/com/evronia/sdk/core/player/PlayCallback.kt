/*
 * Reports a play attempt's success, or failure with a code and message.
 */
package com.evronia.sdk.core.player

interface PlayCallback {
    fun onSuccess()
    fun onFailure(code: Int, msg: String)
}
