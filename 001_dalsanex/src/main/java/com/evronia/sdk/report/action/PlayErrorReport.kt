/*
 * Sends a playback error report. report turns the sorted parameter map and the current time into a
 * string body with toAESCBCString and posts it to the play-failure endpoint. Results come back
 * only through the callback. Neither callback does more than log at debug level when a log service
 * exists, so errors never reach the caller.
 */
package com.evronia.sdk.report.action

import dalsanex.tingshu.okhttplib.OkHttpUtils
import com.evronia.sdk.base.ProxyIManager
import com.evronia.sdk.base.report.constant.URLConstants
import com.evronia.sdk.base.util.toAESCBCString
import com.evronia.sdk.netlib.callback.StringCallback
import java.util.TreeMap
import okhttp3.Call

class PlayErrorReport {

    private val TAG = "PlayErrorReport"

    fun report(params: TreeMap<String, String>) {
        // The header and the toAESCBCString call read this one millisecond value, so they always
        // match.
        val requestTime = System.currentTimeMillis().toString()
        OkHttpUtils.postString()
            .url(URLConstants.API_PLAY_FAIL_EVENT)
            .addHeader("Client-time", requestTime)
            .content(params.toAESCBCString(requestTime))
            .build().execute(object : StringCallback() {
                override fun onResponse(response: String?, id: Int) {
                    ProxyIManager.getLogProxyService()?.let {
                        it.d(TAG, "response=${response ?: "empty response"}")
                    }
                }

                // If the exception or its message is null, the log line falls back to the word
                // "error".
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    ProxyIManager.getLogProxyService()?.let {
                        it.d(TAG, e?.message ?: "error")
                    }
                }
            })
    }
}
