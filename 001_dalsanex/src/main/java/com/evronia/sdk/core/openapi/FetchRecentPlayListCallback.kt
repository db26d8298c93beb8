/*
 * Parses a recent-play response into a RecentListen for an OpenApiCallback. It applies the same
 * ordered checks as the other callbacks: 6003 for a failed call, 6001 for a null body and 6002 for
 * a parse failure. It also tests that the payload's list is present, so a RecentListen is
 * delivered only with a non-null list.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.user.recent.RecentListen
import com.evronia.sdk.netlib.callback.StringCallback
import okhttp3.Call

class FetchRecentPlayListCallback(val callback: OpenApiCallback<RecentListen>): StringCallback() {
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

        // The type comes from FetchRecentPlayListResponseType; FetchRecentPlayListResultType
        // declares the identical generic type.
        val type = FetchRecentPlayListResponseType().type
        val result: DataResult<RecentListen?>? = TryCatchGson().fromJson(response, type)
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
        callback.callback(result.data)
    }

}
