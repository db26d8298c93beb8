/*
 * Parses a folder list response into a FolderResult for an OpenApiCallback. It first applies the
 * shared checks: 6003 for a failed call, 6001 for a null body and 6002 for a parse failure. A
 * result then counts as a success only if both data and its list are present. If either is
 * missing, the envelope's status and msg are reported.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.user.folder.FolderResult
import com.evronia.sdk.netlib.callback.StringCallback
import okhttp3.Call

class FetchFolderListCallback(val callback: OpenApiCallback<FolderResult>): StringCallback() {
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

        val type = FetchFolderListResponseType().type
        val result: DataResult<FolderResult?>? = TryCatchGson().fromJson(response, type)
        if (result == null) {
            callback.error(6002, "接口访问正常，数据解析异常")
            return
        }

        if (result.data == null) {
            callback.error(result.status, "" + result.msg)
            return
        }
        // A FolderResult whose list is null is rejected with the same status and msg as missing
        // data, so a delivered FolderResult always has a non-null list at delivery.
        if (result.data?.list == null) {
            callback.error(result.status, "" + result.msg)
            return
        }
        callback.callback(result.data)
    }

}
