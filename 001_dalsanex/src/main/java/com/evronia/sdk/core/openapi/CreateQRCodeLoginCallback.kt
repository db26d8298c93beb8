/*
 * Parses the reply of a QR code login request into a QRCode and hands it to the OpenApiCallback.
 * onError reports 6003 on a transport failure. onResponse reports 6001 for a null body and 6002
 * when parsing yields null.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.qrcode.QRCode
import com.evronia.sdk.netlib.callback.StringCallback
import okhttp3.Call

/**
 * 二维码登录服务Callback
 */
internal class CreateQRCodeLoginCallback(private val callback: OpenApiCallback<QRCode>) : StringCallback() {

    override fun onError(call: Call?, e: Exception?, id: Int) {
        TLOG.d(e?.message ?: "error")
        callback.error(6003, "\u63a5\u53e3\u8bbf\u95ee\u5f02\u5e38")
    }

    override fun onResponse(response: String?, id: Int) {
        TLOG.d("response=${response ?: "empty response"}")
        if (response == null) {
            callback.error(6001, "\u63a5\u53e3\u8bbf\u95ee\u6b63\u5e38\uff0c\u7a7a\u6570\u636e")
            return
        }
        // CreateQRCodeLoginResultType carries the full generic type, so Gson builds data as a
        // QRCode instead of a map.
        val dataResult = TryCatchGson().fromJson<DataResult<QRCode>>(response, CreateQRCodeLoginResultType().type)
        if (dataResult == null) {
            callback.error(6002, "\u63a5\u53e3\u8bbf\u95ee\u6b63\u5e38\uff0c\u6570\u636e\u89e3\u6790\u5f02\u5e38")
        } else {
            if (dataResult.data != null) {
                callback.callback(dataResult.data)
            } else {
                // Missing data is reported with the server's status and msg; a null msg becomes
                // the text "null" through the template.
                callback.error(dataResult.status, "${dataResult.msg}")
            }
        }
    }
}
