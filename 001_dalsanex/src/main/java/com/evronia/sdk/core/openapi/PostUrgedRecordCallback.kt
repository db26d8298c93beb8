/*
 * Reduces the server's reply to a Boolean for an OpenApiCallback: true only when the body parses
 * and its status is 0.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.netlib.callback.StringCallback
import okhttp3.Call

class PostUrgedRecordCallback(
    val callback: OpenApiCallback<Boolean>
) : StringCallback() {
    override fun onResponse(response: String?, id: Int) {
        TLOG.d("response=" + (response ?: "empty response"))
        if (response == null) {
            callback.error(6001, "接口访问正常，空数据")
            return
        }
        // Parsed as a raw DataResult, since only status is read here.
        val result: DataResult<*>? = TryCatchGson().fromJson(response, DataResult::class.java)
        if (result == null) {
            callback.error(6002, "接口访问正常，数据解析异常")
        } else {
            if (result.status == 0 ){
                callback.callback(true)
            }else {
                callback.callback(false)
            }
        }
    }

    /**
     * Transport failures are not surfaced as errors: the caller just gets false, the same as for a
     * nonzero status.
     */
    override fun onError(call: Call?, e: Exception?, id: Int) {
        val error = e?.message ?: "error"
        TLOG.d(error)
        callback.callback(false)
    }

}
