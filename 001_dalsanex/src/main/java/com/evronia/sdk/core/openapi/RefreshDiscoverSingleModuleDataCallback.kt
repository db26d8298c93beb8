/*
 * Parses the refreshed data of a single discover module as DataResult<ModuleDataBean> and hands it
 * to the caller. Errors use the same codes as the sibling callbacks: 6003 for transport failure,
 * 6001 for a null body, 6002 for an unparsed body.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.recommend.discover.ModuleDataBean
import com.evronia.sdk.netlib.callback.StringCallback
import okhttp3.Call

class RefreshDiscoverSingleModuleDataCallback(val callback: OpenApiCallback<ModuleDataBean>) : StringCallback() {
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

        val result: DataResult<ModuleDataBean>? = (TryCatchGson().fromJson(response,
            DiscoverModuleResultType().type))

        if (result == null) {
            callback.error(6002, "接口访问正常，数据解析异常")
        } else if (result.data == null) {
            // A parsed reply without data forwards the server's own status and msg; a null msg
            // arrives as the text "null".
            callback.error(result.status, "" + result.msg)
        } else {
            callback.callback(result.data)
        }
    }
}
