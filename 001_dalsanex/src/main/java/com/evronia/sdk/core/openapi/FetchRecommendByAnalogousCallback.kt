/*
 * Parses a recommendation response into a RecommendAlbum for an OpenApiCallback. It reports 6003
 * on a failed call, 6001 on a null body and 6002 when parsing returns null. A parsed envelope
 * succeeds only when data and data.list are both present. Otherwise, the server's status and msg
 * are passed on unchanged, with a null msg becoming the text "null".
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.recommend.RecommendAlbum
import com.evronia.sdk.netlib.callback.StringCallback
import okhttp3.Call

class FetchRecommendByAnalogousCallback(val callback: OpenApiCallback<RecommendAlbum>): StringCallback() {
    override fun onError(call: Call?, e: Exception?, id: Int) {
        TLOG.d(e?.message ?: "error")
        callback.error(6003, "接口访问异常")
    }

    override fun onResponse(response: String?, id: Int) {
        TLOG.d("response=${response ?: "empty response"}")
        if (response == null) {
            callback.error(6001, "接口访问正常，空数据")
            return
        }

        val type = FetchRecommendByAnalogousResponseType().type
        val result: DataResult<RecommendAlbum?>? = TryCatchGson().fromJson(response, type)
        if (result == null) {
            callback.error(6002, "接口访问正常，数据解析异常")
            return
        }

        if (result.data == null) {
            callback.error(result.status, "" + result.msg)
            return
        }
        if (result.data?.list == null) {
            callback.error(result.status, "" + result.msg)
            return
        }
        // The `!!` relies on the data null check above, and the list check guarantees the
        // delivered album carries a non-null list.
        callback.callback(result.data!!)
    }

}
