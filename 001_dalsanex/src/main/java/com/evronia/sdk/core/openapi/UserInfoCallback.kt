/*
 * Parses a user-info reply into DataResult<UserInfo> and hands a non-null data object to the
 * wrapped OpenApiCallback. A null body and a failed parse yield 6001 and 6002, a transport failure
 * 6003, and an envelope without data passes on the server's status and msg.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.user.UserInfo
import com.evronia.sdk.netlib.callback.StringCallback
import com.google.gson.reflect.TypeToken
import okhttp3.Call

internal class UserInfoCallback(private val callback: OpenApiCallback<UserInfo>) : StringCallback() {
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
        // The private ResultType token supplies the parameterized type that Gson needs to build
        // UserInfo rather than a generic map.
        val result = TryCatchGson().fromJson<DataResult<UserInfo>>(response, ResultType().type)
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

    private class ResultType : TypeToken<DataResult<UserInfo>>()
}
