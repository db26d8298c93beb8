/*
 * Logs the response or error message of a request and does nothing else, so no result reaches a
 * caller.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.netlib.callback.StringCallback
import okhttp3.Call

class SubmitDownLogCallback : StringCallback() {
    override fun onResponse(response: String?, id: Int) {
        TLOG.d("response=${response ?: "empty response"}")
    }

    override fun onError(call: Call?, e: Exception?, id: Int) {
        TLOG.d(e?.message ?: "error")
    }

}
