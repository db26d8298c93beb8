/*
 * Handles the reply to an app-config request: it parses the DataResult envelope, stores the
 * AppConfig through AppConfigHelper, and then hands it to the OpenApiCallback. A failure ends in
 * one error call. The code is 6001 for a null body, 6002 when parsing yields null, the server's
 * status and msg when data is absent, and 6003 from onError.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.core.common.AppConfigHelper
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.config.AppConfig
import com.evronia.sdk.netlib.callback.StringCallback
import com.google.gson.reflect.TypeToken
import okhttp3.Call

internal class AppConfigCallback(private val callback: OpenApiCallback<AppConfig>) : StringCallback() {

    override fun onResponse(response: String?, id: Int) {
        TLOG.d("response=${response ?: "empty response"}")
        if (null == response) {
            callback.error(6001, "接口访问正常，空数据")
        } else {
            val result = TryCatchGson().fromJson<DataResult<AppConfig>>(response, object : TypeToken<DataResult<AppConfig>>() {}.type)
            if (null == result) {
                callback.error(6002, "接口访问正常，数据解析异常")
            } else if (null == result.data) {
                callback.error(result.status, "${result.msg}")
            } else {
                // Saving runs before the callback, so the config is already stored even if the
                // caller's callback throws.
                AppConfigHelper.saveConfig(result.data!!)
                callback.callback(result.data)
            }
        }
    }

    override fun onError(call: Call?, e: Exception?, id: Int) {
        TLOG.d(e?.message ?: "error")
        callback.error(6003, "接口访问异常")
    }
}
