/*
 * Parses a folder info response into a FolderInfo and hands it to the OpenApiCallback, or reports
 * exactly one error. The checks run in a fixed order so that each failure gets its own code. A
 * failed call reports 6003, a null body 6001, and a null result from TryCatchGson 6002. Otherwise,
 * when data is absent, the envelope's status and msg are passed on.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.user.folder.FolderInfo
import com.evronia.sdk.netlib.callback.StringCallback
import okhttp3.Call

class FetchFolderInfoCallback(val callback: OpenApiCallback<FolderInfo>): StringCallback() {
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

        val type = FetchFolderInfoResponseType().type
        val result: DataResult<FolderInfo?>? = TryCatchGson().fromJson(response, type)
        if (result == null) {
            callback.error(6002, "接口访问正常，数据解析异常")
            return
        }

        if (result.data == null) {
            callback.error(result.status, "" + result.msg)
            return
        }

        callback.callback(result.data)
    }

}
