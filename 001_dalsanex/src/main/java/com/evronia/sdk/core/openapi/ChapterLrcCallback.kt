/*
 * Delivers an AiLyric parsed from a lyric reply to an OpenApiCallback, and each onResponse calls
 * either callback or error exactly once. Beyond the null-body 6001, parse-failure 6002 and
 * transport 6003 codes, a lyric whose info field is null is refused with the server's status and
 * msg.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.resource.lyric.AiLyric
import com.evronia.sdk.netlib.callback.StringCallback
import com.google.gson.reflect.TypeToken
import okhttp3.Call

internal class ChapterLrcCallback(private val callback: OpenApiCallback<AiLyric>) : StringCallback() {
    override fun onError(call: Call?, e: Exception?, id: Int) {
        TLOG.d(e?.message ?: "error")
        callback.error(6003, "接口访问异常")
    }

    override fun onResponse(response: String?, id: Int) {
        TLOG.d("response=${response ?: "empty response"}")
        if (null == response) {
            callback.error(6001, "接口访问正常，空数据")
        } else {
            val result = TryCatchGson().fromJson<DataResult<AiLyric>>(response, object : TypeToken<DataResult<AiLyric>>() {}.type)
            if (null == result) {
                callback.error(6002, "接口访问正常，数据解析异常")
            } else if (null == result.data) {
                callback.error(result.status, "${result.msg}")
            } else if (null == result.data?.info) {
                callback.error(result.status, "${result.msg}")
            } else {
                callback.callback(result.data)
            }
        }
    }
}
