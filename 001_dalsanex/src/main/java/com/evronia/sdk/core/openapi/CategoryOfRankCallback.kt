/*
 * Same flow as the category reply, but for a ranked album list. The body is parsed into
 * DataResult<AlbumListResult>, and the AlbumListResult goes to the callback only when both data
 * and its list are present.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.resource.album.AlbumListResult
import com.evronia.sdk.netlib.callback.StringCallback
import com.google.gson.reflect.TypeToken
import okhttp3.Call

internal class CategoryOfRankCallback(private val callback: OpenApiCallback<AlbumListResult>)  : StringCallback() {
    override fun onError(call: Call?, e: Exception?, id: Int) {
        TLOG.d(e?.message ?: "error")
        callback.error(6003, "接口访问异常")
    }

    override fun onResponse(response: String?, id: Int) {
        TLOG.d("response=${response ?: "empty response"}")
        if (null == response) {
            callback.error(6001, "接口访问正常，空数据")
        } else {
            val result = TryCatchGson().fromJson<DataResult<AlbumListResult>>(response, object : TypeToken<DataResult<AlbumListResult>>() {}.type)
            if (null == result) {
                callback.error(6002, "接口访问正常，数据解析异常")
            } else if (null == result.data) {
                // If msg is null, Kotlin's string template turns it into the literal text "null",
                // so the caller gets error(status, "null") rather than a null message.
                callback.error(result.status, "${result.msg}")
            } else if (null == result.data?.list) {
                callback.error(result.status, "${result.msg}")
            } else {
                callback.callback(result.data)
            }
        }
    }


}
