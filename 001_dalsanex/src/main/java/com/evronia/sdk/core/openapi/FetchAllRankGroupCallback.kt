/*
 * Parses a rank group reply into a RankGroup and passes it to the OpenApiCallback. onError reports
 * 6003, a null body 6001 and a reply that parses to null 6002.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.recommend.rank.RankGroup
import com.evronia.sdk.netlib.callback.StringCallback
import okhttp3.Call

internal class FetchAllRankGroupCallback(private val callback: OpenApiCallback<RankGroup>) : StringCallback() {

    override fun onError(call: Call?, e: Exception?, id: Int) {
        TLOG.d(e?.message ?: "error")
        callback.error(6003, "\u63a5\u53e3\u8bbf\u95ee\u5f02\u5e38")
    }

    override fun onResponse(response: String?, id: Int) {
        TLOG.d("response=${response ?: "empty response"}")
        if (response == null) {
            callback.error(6001, "\u63a5\u53e3\u8bbf\u95ee\u6b63\u5e38\uff0c\u7a7a\u6570\u636e")
            return
        }
        val dataResult = TryCatchGson().fromJson<DataResult<RankGroup>>(response, FetchAllRankGroupResultType().type)
        if (dataResult == null) {
            callback.error(6002, "\u63a5\u53e3\u8bbf\u95ee\u6b63\u5e38\uff0c\u6570\u636e\u89e3\u6790\u5f02\u5e38")
        } else {
            // Success needs only one of groupInfo or rankingList. For example, a reply with
            // groupInfo but no rankingList is still delivered. Only when both are missing, or data
            // itself is null, do the server's status and msg go to error.
            if (dataResult.data?.groupInfo != null || dataResult.data?.rankingList != null) {
                callback.callback(dataResult.data)
            } else {
                callback.error(dataResult.status, "${dataResult.msg}")
            }
        }
    }
}
