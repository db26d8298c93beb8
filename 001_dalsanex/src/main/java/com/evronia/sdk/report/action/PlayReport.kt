/*
 * Sends a play report to the same endpoint that DownloadReport uses. The sorted parameter map and
 * the current time are turned into a string body with toAESCBCString. The timestamp also goes out
 * in the Client-time header. The callback only writes debug logs, and only when a log service is
 * available. Nothing is returned, and no failure is passed on.
 */
package com.evronia.sdk.report.action

import dalsanex.tingshu.okhttplib.OkHttpUtils
import com.evronia.sdk.base.ProxyIManager
import com.evronia.sdk.base.report.constant.URLConstants
import com.evronia.sdk.base.util.toAESCBCString
import com.evronia.sdk.netlib.callback.StringCallback
import java.util.TreeMap
import okhttp3.Call

class PlayReport {

    private val TAG = "PlayReport"

    fun report(params: TreeMap<String, String>) {
        // Read the time once, so the header and the toAESCBCString input cannot differ by even a
        // millisecond.
        val requestTime = System.currentTimeMillis().toString()
        OkHttpUtils.postString()
            .url(URLConstants.API_PLAY_AND_DOWN)
            .addHeader("Client-time", requestTime)
            .content(params.toAESCBCString(requestTime))
            .build().execute(object : StringCallback() {
                override fun onResponse(response: String?, id: Int) {
                    ProxyIManager.getLogProxyService()?.let {
                        it.d(TAG, "response=${response ?: "empty response"}")
                    }
                }

                // Errors are only logged; the caller of report never learns that the post failed.
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    ProxyIManager.getLogProxyService()?.let {
                        it.d(TAG, e?.message ?: "error")
                    }
                }
            })
    }
}
