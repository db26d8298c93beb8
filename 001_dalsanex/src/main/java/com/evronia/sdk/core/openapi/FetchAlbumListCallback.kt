/*
 * Passes the AlbumListResult of a list reply to the OpenApiCallback once its list is present.
 * onError reports 6003, a null body 6001 and a reply that parses to null 6002.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.resource.album.AlbumListResult
import com.evronia.sdk.netlib.callback.StringCallback
import okhttp3.Call

/**
 * 查询专辑列表接口回调类
 */
internal class FetchAlbumListCallback(private val callback: OpenApiCallback<AlbumListResult>) :
    StringCallback() {

    override fun onError(call: Call?, e: Exception?, id: Int) {
        TLOG.d(e?.message ?: "error")
        callback.error(
            6003,
            "\u63a5\u53e3\u8bbf\u95ee\u5f02\u5e38"
        )
    }

    override fun onResponse(response: String?, id: Int) {
        TLOG.d("response=${response ?: "empty response"}")
        if (response == null) {
            callback.error(
                6001,
                "\u63a5\u53e3\u8bbf\u95ee\u6b63\u5e38\uff0c\u7a7a\u6570\u636e"
            )
            return
        }
        // FetchAlbumListResultType gives Gson the full DataResult<AlbumListResult> type.
        val dataResult = TryCatchGson().fromJson<DataResult<AlbumListResult>>(
            response,
            FetchAlbumListResultType().type
        )
        if (dataResult == null) {
            callback.error(
                6002,
                "\u63a5\u53e3\u8bbf\u95ee\u6b63\u5e38\uff0c\u6570\u636e\u89e3\u6790\u5f02\u5e38"
            )
        } else {
            // The safe call covers both a missing data and a missing list, so either case goes to
            // error with the server's status and msg. An empty list still passes.
            if (dataResult.data?.list == null) {
                callback.error(dataResult.status, "${dataResult.msg}")
            } else {
                callback.callback(dataResult.data)
            }
        }
    }
}
