/*
 * Turns string HTTP callbacks into OpenApiCallback calls. Transport errors, null bodies and
 * unparseable bodies each map to their own error code. A parsed DataResult is passed on unchanged,
 * and each invocation fires exactly one of error or callback.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.netlib.callback.StringCallback
import okhttp3.Call

class SendPhoneVerificationCodeCallback(val callback: OpenApiCallback<DataResult<*>>) : StringCallback() {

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
        // A null result from TryCatchGson is reported as error 6002 and ends the method. Because
        // DataResult is parsed as a raw class, its data field carries no generic type.
        val dataResult: DataResult<*>? = TryCatchGson().fromJson(response, DataResult::class.java)
                ?: return callback.error(6002, "接口访问正常，数据解析异常")
        callback.callback(dataResult)
    }
}
