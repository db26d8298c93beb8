/*
 * Reports the outcome of a request as a Boolean. onResponse maps a null body to 6001 and a reply
 * that parses to null to 6002. Otherwise it passes true only when status is 0. onError reports
 * 6003.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.netlib.callback.StringCallback
import okhttp3.Call

class DelRecentListenCallback(private val callback: OpenApiCallback<Boolean>) : StringCallback() {
    override fun onResponse(response: String?, id: Int) {
        TLOG.d("response=${response ?: "empty response"}")
        if (response == null) {
            callback.error(
                6001,
                "\u63a5\u53e3\u8bbf\u95ee\u6b63\u5e38\uff0c\u7a7a\u6570\u636e"
            )
            return
        }
        // Only status is read, so the raw DataResult class is enough and no TypeToken is needed.
        val dataResult = TryCatchGson().fromJson(response, DataResult::class.java)
        if (dataResult == null) {
            callback.error(
                6002,
                "\u63a5\u53e3\u8bbf\u95ee\u6b63\u5e38\uff0c\u6570\u636e\u89e3\u6790\u5f02\u5e38"
            )
        } else {
            // Any nonzero status, such as 1, gives false rather than an error, so the server's msg
            // never reaches the caller.
            callback.callback(dataResult.status == 0)
        }
    }

    /**
     * Transport failures are logged here and reported to callback as an error.
     */
    override fun onError(call: Call?, e: Exception?, id: Int) {
        TLOG.d(e?.message ?: "error")
        callback.error(6003, "接口访问异常")
    }
}
