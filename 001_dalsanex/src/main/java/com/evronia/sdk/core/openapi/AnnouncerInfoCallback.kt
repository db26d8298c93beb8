/*
 * Turns the raw string reply of an announcer-info request into either an AnnouncerInfo for an
 * OpenApiCallback or a single error call. The netlib StringCallback drives it. Transport failures
 * arrive in onError. Any reply arrives in onResponse, which parses a DataResult envelope and
 * checks its data field before delivering it.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.resource.announcer.AnnouncerInfo
import com.evronia.sdk.netlib.callback.StringCallback
import com.google.gson.reflect.TypeToken
import okhttp3.Call

internal class AnnouncerInfoCallback(private val callback: OpenApiCallback<AnnouncerInfo>) : StringCallback() {
    /**
     * Every transport failure maps to 6003 with a fixed message. The exception is only logged,
     * never forwarded to the caller.
     */
    override fun onError(call: Call?, e: Exception?, id: Int) {
        TLOG.d(e?.message ?: "error")
        callback.error(6003, "接口访问异常")
    }

    override fun onResponse(response: String?, id: Int) {
        TLOG.d("response=${response ?: "empty response"}")
        if (null == response) {
            callback.error(6001, "接口访问正常，空数据")
        } else {
            val result = TryCatchGson().fromJson<DataResult<AnnouncerInfo>>(response, object : TypeToken<DataResult<AnnouncerInfo>>() {}.type)
            if (null == result) {
                callback.error(6002, "接口访问正常，数据解析异常")
            } else if (null == result.data) {
                callback.error(result.status, "${result.msg}")
            } else {
                callback.callback(result.data)
            }
        }
    }
}
