/*
 * Parses a search-words response and gives an OpenApiCallback only the list of bottom words, or
 * exactly one error. The error codes follow a fixed order: 6003 for a failed call, 6001 for a null
 * body and 6002 for a null parse result. After those, missing data passes on the server's status
 * and msg.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.recommend.discover.SearchBottomWords
import com.evronia.sdk.netlib.callback.StringCallback
import okhttp3.Call

class FetchDiscoverSearchWordsCallback(val callback: OpenApiCallback<List<String>>): StringCallback() {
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

        val type = FetchDiscoverSearchWordsResponseType().type
        val result: DataResult<SearchBottomWords>? = TryCatchGson().fromJson(response, type)
        if (result == null) {
            callback.error(6002, "接口访问正常，数据解析异常")
            return
        }

        if (result.data == null) {
            callback.error(result.status, "" + result.msg)
            return
        }

        // The caller receives just bottomWords; the `!!` relies on the data null check just above.
        callback.callback(result.data!!.bottomWords)
    }

}
