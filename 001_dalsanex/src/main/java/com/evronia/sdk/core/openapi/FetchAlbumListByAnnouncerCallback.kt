/*
 * Checks the reply of an album list request and passes the whole AnnouncerAlbumResult to the
 * OpenApiCallback. onError reports 6003, a null body 6001 and a reply that parses to null 6002.
 * The result is delivered only when data and its list are both present; otherwise the server's
 * status and msg go to error.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.resource.announcer.AnnouncerAlbumResult
import com.evronia.sdk.netlib.callback.StringCallback
import okhttp3.Call

// 请求专辑列表（根据主播）
internal class FetchAlbumListByAnnouncerCallback(private val callback: OpenApiCallback<AnnouncerAlbumResult>) :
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
        // The TypeToken subclass carries the generic type, so Gson builds an AnnouncerAlbumResult
        // for data.
        val dataResult = TryCatchGson().fromJson<DataResult<AnnouncerAlbumResult>>(
            response,
            FetchAlbumListByAnnouncerResultType().type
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
                if (dataResult.data?.list == null) {
                    callback.error(dataResult.status, "${dataResult.msg}")
                } else {
                    // The whole result, not just its list, is delivered; an empty but present list
                    // still counts as success.
                    callback.callback(dataResult.data)
                }
            }
        }
    }
}
