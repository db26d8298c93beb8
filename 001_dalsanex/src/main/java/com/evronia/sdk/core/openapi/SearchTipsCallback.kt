/*
 * Converts a search-tips reply into SearchTips for the wrapped callback, and accepts it only when
 * data and its keys field are both present. Error codes 6001 (null body), 6002 (parse failure) and
 * 6003 (transport failure) are fixed, while other rejections reuse the server's status and msg.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.search.SearchTips
import com.evronia.sdk.netlib.callback.StringCallback
import com.google.gson.reflect.TypeToken
import okhttp3.Call

internal class SearchTipsCallback(private val callback: OpenApiCallback<SearchTips>) : StringCallback() {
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
        // ResultType carries the full generic type, so Gson fills data as SearchTips.
        val result = TryCatchGson().fromJson<DataResult<SearchTips>>(response, ResultType().type)
        if (result == null) {
            callback.error(6002, "接口访问正常，数据解析异常")
            return
        } else if (result.data == null) {
            callback.error(result.status, result.msg.toString())
            return
        } else {
            // A null keys field is treated like missing data, even though data itself parsed.
            if (result.data?.keys == null) {
                callback.error(result.status, result.msg.toString())
                return
            } else {
                callback.callback(result.data)
            }
        }
    }

    private class ResultType : TypeToken<DataResult<SearchTips>>()
}
