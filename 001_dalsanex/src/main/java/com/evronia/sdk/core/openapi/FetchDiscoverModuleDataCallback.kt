/*
 * Parses a discover module response and hands the whole ModuleDataBeansWrapper to an
 * OpenApiCallback, without unwrapping it. The checks run in a fixed order and stop at the first
 * failure. A failed call reports 6003, a null body 6001, and a null parse result 6002. Missing
 * data reports the envelope's status and msg.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.recommend.discover.ModuleDataBeansWrapper
import com.evronia.sdk.netlib.callback.StringCallback
import okhttp3.Call

class FetchDiscoverModuleDataCallback(val callback: OpenApiCallback<ModuleDataBeansWrapper>): StringCallback() {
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

        // The TypeToken subclass keeps DataResult's generic argument at runtime, so Gson can build
        // the nested wrapper.
        val type = FetchDiscoverModuleDataResponseType().type
        val result: DataResult<ModuleDataBeansWrapper>? = TryCatchGson().fromJson(response, type)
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
