/*
 * Parses a reply into DataResult<QRCode> and passes its data to the wrapped OpenApiCallback. Codes
 * 6001 and 6002 mark a null body and a failed parse, and 6003 marks a transport failure from
 * onError.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.qrcode.QRCode
import com.evronia.sdk.netlib.callback.StringCallback
import com.google.gson.reflect.TypeToken
import okhttp3.Call

internal class ExchangeQRCodeCallback(private val callback: OpenApiCallback<QRCode>) : StringCallback() {

    override fun onResponse(response: String?, id: Int) {
        TLOG.d("response=${response ?: "empty response"}")
        if (response == null) {
            callback.error(6001, "接口访问正常，空数据")
            return
        }
        val result = TryCatchGson().fromJson<DataResult<QRCode>>(response, ResultType().type)
        if (result == null) {
            callback.error(6002, "接口访问正常，数据解析异常")
        } else {
            callback.callback(result.data)
        }
    }

    override fun onError(call: Call, e: Exception?, id: Int) {
        TLOG.d(e?.message ?: "error")
        callback.error(6003, "接口访问异常")
    }

    private class ResultType : TypeToken<DataResult<QRCode>>()
}
