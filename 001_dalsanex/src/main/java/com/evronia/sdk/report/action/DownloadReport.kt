/*
 * Sends a download report. report turns the parameter map and the current time into a string body
 * with toAESCBCString and posts it to the endpoint shared with play reports. Results come back
 * only through the callback. Both callback paths only write a debug line, and only when a log
 * service is present, so a failed post is neither retried nor passed back to the caller.
 */
package com.evronia.sdk.report.action

import dalsanex.tingshu.okhttplib.OkHttpUtils
import com.evronia.sdk.base.ProxyIManager
import com.evronia.sdk.base.report.constant.URLConstants
import com.evronia.sdk.base.util.toAESCBCString
import com.evronia.sdk.netlib.callback.StringCallback
import java.util.TreeMap
import okhttp3.Call

class DownloadReport {

    private val TAG = "DownloadReport"

    /**
     * TreeMap keeps keys in ascending order, so the same parameters always feed toAESCBCString in
     * the same sequence.
     */
    fun report(params: TreeMap<String, String>) {
        // One timestamp is read here and used for both the Client-time header and toAESCBCString,
        // so the header and the body carry the same value.
        val requestTime = System.currentTimeMillis().toString()
        OkHttpUtils.postString()
            .url(URLConstants.API_PLAY_AND_DOWN)
            .addHeader("Client-time", requestTime)
            .content(params.toAESCBCString(requestTime))
            .build().execute(object : StringCallback() {
                // A null response is logged as "empty response" rather than skipped.
                override fun onResponse(response: String?, id: Int) {
                    ProxyIManager.getLogProxyService()?.let {
                        it.d(TAG, "response=${response ?: "empty response"}")
                    }
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    ProxyIManager.getLogProxyService()?.let {
                        it.d(TAG, e?.message ?: "error")
                    }
                }
            })
    }
}
