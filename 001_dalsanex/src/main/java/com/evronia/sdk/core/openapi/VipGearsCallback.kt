/*
 * Turns a reply into VIPGears for the wrapped callback in the usual sequence: a null body reports
 * 6001, a parse failure 6002, missing data the server's status and msg, and onError 6003. The
 * TypeToken import is aliased as a_2, which the private ResultType extends.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.payment.VIPGears
import com.evronia.sdk.netlib.callback.StringCallback
import com.google.gson.reflect.TypeToken as a_2
import okhttp3.Call

internal class VipGearsCallback(private val callback: OpenApiCallback<VIPGears>) : StringCallback() {

    override fun onError(call: Call, e: Exception?, i: Int) {
        TLOG.d(e?.message ?: "error")
        callback.error(6003, "接口访问异常")
    }

    /**
     * s is the raw body, checked for null and then parsed, and i is not used.
     */
    override fun onResponse(s: String?, i: Int) {
        TLOG.d("response=${s ?: "empty response"}")
        if (s == null) {
            callback.error(6001, "接口访问正常，空数据")
            return
        }
        val result = TryCatchGson().fromJson<DataResult<VIPGears>>(s, ResultType().type)
        if (result == null) {
            callback.error(6002, "接口访问正常，数据解析异常")
            return
        } else if (result.data == null) {
            callback.error(result.status, result.msg.toString())
            return
        } else {
            callback.callback(result.data)
        }
    }

    private class ResultType : a_2<DataResult<VIPGears>>()
}
