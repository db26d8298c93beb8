/*
 * Turns the string reply of a request into a CategoryResult for the wrapped OpenApiCallback, which
 * receives exactly one outcome per reply. A null body yields 6001, a failed parse 6002 and a
 * transport failure 6003 through onError.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.search.CategoryResult
import com.evronia.sdk.netlib.callback.StringCallback
import com.google.gson.reflect.TypeToken
import okhttp3.Call

internal class CategoryResourceCallback(private val callback: OpenApiCallback<CategoryResult>) : StringCallback() {

    override fun onError(call: Call, e: Exception?, id: Int) {
        TLOG.d(e?.message ?: "error")
        callback.error(6003, "接口访问异常")
    }

    override fun onResponse(response: String?, id: Int) {
        TLOG.d("response=${response ?: "empty response"}")

        if (response == null) {
            callback.error(6001, "接口访问正常，空数据")
            return
        }
        val result = TryCatchGson().fromJson<DataResult<CategoryResult>>(response, ResultType().type)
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

    private class ResultType : TypeToken<DataResult<CategoryResult>>()
}
