/*
 * Delivers a RecommendAlbum to the wrapped OpenApiCallback once a reply parses through the private
 * ResultType token and holds a non-null list. A null body is reported as 6001, an unparseable one
 * as 6002 and a request failure from onError as 6003.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.recommend.RecommendAlbum
import com.evronia.sdk.netlib.callback.StringCallback
import com.google.gson.reflect.TypeToken
import okhttp3.Call

internal class SearchAlbumByGuessCallback(private val callback: OpenApiCallback<RecommendAlbum>) : StringCallback() {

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
        val result = TryCatchGson().fromJson<DataResult<RecommendAlbum>>(response, ResultType().type)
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
                // This branch is reached only with non-null data and list, so an empty list still
                // counts as success.
                callback.callback(result.data)
            }
        }
    }

    private class ResultType : TypeToken<DataResult<RecommendAlbum>>()
}
