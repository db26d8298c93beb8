/*
 * Handles the logout reply by recording a login report event and then handing the whole parsed
 * DataResult, not just its data, to the wrapped callback. Parsing uses the raw DataResult class,
 * so no generic type token is needed.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.ReportManager
import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.netlib.callback.StringCallback
import okhttp3.Call

internal class LogoutCallback(private val callback: OpenApiCallback<DataResult<*>>) : StringCallback() {
    override fun onResponse(response: String?, id: Int) {
        TLOG.d("response=${response ?: "empty response"}")
        if (response == null) {
            callback.error(6001, "接口访问正常，空数据")
            return
        }
        val result =
            TryCatchGson().fromJson(response, DataResult::class.java)
        // The report is sent for every non-null body, before parsing is checked and regardless of
        // whether it succeeded.
        ReportManager.lrEvent().loginReport(2, null)
        if (result == null) {
            callback.error(6002, "接口访问正常，数据解析异常")
        } else {
            callback.callback(result)
        }
    }

    override fun onError(call: Call, e: Exception?, id: Int) {
        TLOG.d(e?.message ?: "error")
        callback.error(6000, e?.message ?: "error")
    }

}
