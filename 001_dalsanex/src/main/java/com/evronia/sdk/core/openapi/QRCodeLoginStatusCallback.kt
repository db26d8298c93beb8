/*
 * Parses a QR-code login status response into a QRCodeStatus for the caller and sends reports
 * along the way. Parse failures and bodies without data send qrcodeReport(0, 1) and loginReport(3,
 * dtType) before the error reaches the caller. With data, qrcodeReport(1, 1) is sent when status
 * is 1, and loginReport(1, dtType) when userInfo is present. Transport errors and null bodies go
 * to the caller with no report.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.ReportManager
import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.qrcode.QRCodeStatus
import com.evronia.sdk.netlib.callback.StringCallback
import okhttp3.Call

/**
 * dtType is used only as the second loginReport argument, passed through unchanged.
 */
class QRCodeLoginStatusCallback(val callback: OpenApiCallback<QRCodeStatus>, val dtType: Int) : StringCallback() {
    override fun onError(call: Call?, e: Exception?, id: Int) {
        val error = e?.message ?: "error"
        TLOG.d(error)
        callback.error(6003, "接口访问异常")
    }

    override fun onResponse(response: String?, id: Int) {

        TLOG.d("response=" + (response ?: "empty response"))

        if (response == null) {
            callback.error(6001, "接口访问正常，空数据")
            return
        }

        val tokenResult: DataResult<QRCodeStatus>? = (TryCatchGson()
            .fromJson(response, QRCodeLoginStatusResultType().type))

        if (tokenResult == null) {
            // LR上报
            ReportManager.lrEvent().qrcodeReport(0, 1)
            ReportManager.lrEvent().loginReport(3, dtType)
            callback.error(6002, "接口访问正常，数据解析异常")
        } else if (tokenResult.data == null) {
            // LR上报
            ReportManager.lrEvent().qrcodeReport(0, 1)
            ReportManager.lrEvent().loginReport(3, dtType)
            callback.error(tokenResult.status, "" + tokenResult.msg)
        } else {
            // LR上报
            if (tokenResult.data?.status == 1) {
                ReportManager.lrEvent().qrcodeReport(1, 1)
            }
            if (tokenResult.data?.userInfo != null) {
                ReportManager.lrEvent().loginReport(1, dtType)
            }
            // The status object is passed on whatever its status value, so the caller decides what
            // to do with states other than 1.
            callback.callback(tokenResult.data)
        }

    }
}
