/*
 * Parses a reply into DataResult<AlbumListResult> using the FetchRecommendByGuessResponseType
 * token and delivers the album list result to the wrapped callback. A null body gives 6001, a
 * failed parse 6002 and a transport failure 6003.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.resource.album.AlbumListResult
import com.evronia.sdk.netlib.callback.StringCallback
import okhttp3.Call

internal class RecommendByGuessCallback(private val callback: OpenApiCallback<AlbumListResult>) : StringCallback() {

    override fun onError(call: Call, e: Exception?, id: Int) {
        TLOG.d(e?.message ?: "error")
        callback.error(6003, "接口访问异常")
    }

    override fun onResponse(response: String?, id: Int) {
        TLOG.d("response=${response ?: "empty response"}")
        if (response == null) {
            callback.error(6001, "接口访问正常，空数据")
            return
        }
        val result = TryCatchGson().fromJson<DataResult<AlbumListResult>>(response, FetchRecommendByGuessResponseType().type)
        if (result == null) {
            callback.error(6002, "接口访问正常，数据解析异常")
            return
        } else if (result.data == null) {
            callback.error(result.status, result.msg.toString())
            return
        } else {
            if (result.data?.list == null) {
                callback.error(result.status, result.msg.toString())
                return
            } else {
                // The !! cannot throw, because the branches above already returned when data was
                // null.
                callback.callback(result.data!!)
            }
        }
    }
}
