/*
 * Unwraps the AlbumDetail nested inside an AlbumDetailResult reply and passes it to the
 * OpenApiCallback. Failures are reported with fixed codes: 6003 from onError, 6001 for a null body
 * and 6002 when parsing yields null. A reply missing either the wrapper or its detail is forwarded
 * as an error with the server's status and msg.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.resource.album.AlbumDetail
import com.evronia.sdk.model.resource.album.AlbumDetailResult
import com.evronia.sdk.netlib.callback.StringCallback
import okhttp3.Call

/**
 * 查询专辑简介接口回调类
 */
internal class FetchAlbumDetailCallback(private val callback: OpenApiCallback<AlbumDetail>) :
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
        // FetchAlbumDetailResultType keeps the generic type, so data is parsed as an
        // AlbumDetailResult.
        val dataResult = TryCatchGson().fromJson<DataResult<AlbumDetailResult>>(
            response,
            FetchAlbumDetailResultType().type
        )
        if (dataResult == null) {
            callback.error(
                6002,
                "\u63a5\u53e3\u8bbf\u95ee\u6b63\u5e38\uff0c\u6570\u636e\u89e3\u6790\u5f02\u5e38"
            )
        } else {
            if (dataResult.data == null) {
                callback.error(dataResult.status, "${dataResult.msg}")
            } else {
                if (dataResult.data?.detail == null) {
                    callback.error(dataResult.status, "${dataResult.msg}")
                } else {
                    // The !! holds because both data and detail were checked non-null just above
                    // on the same local value.
                    callback.callback(dataResult.data!!.detail)
                }
            }
        }
    }
}
