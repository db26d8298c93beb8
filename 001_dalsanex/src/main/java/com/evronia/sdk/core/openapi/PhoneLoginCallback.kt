/*
 * Turns the phone-login HTTP response into a UserInfo for an OpenApiCallback. onResponse parses
 * the body as DataResult<UserTicket> via PhoneLoginResultType. When data is present, it saves the
 * ticket through AccountHelper and stores userInfo as JSON under "user_info" before the caller
 * hears anything. After the caller is told the outcome, a loginReport call follows, with first
 * argument 1 only when userInfo was parsed and 3 otherwise. Transport errors also report 3.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.ReportManager
import com.evronia.sdk.base.ProxyIManager
import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.core.common.AccountHelper
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.user.UserInfo
import com.evronia.sdk.model.user.UserTicket
import com.evronia.sdk.netlib.callback.StringCallback
import okhttp3.Call

class PhoneLoginCallback(val callback: OpenApiCallback<UserInfo>) : StringCallback() {
    override fun onError(call: Call?, e: Exception?, id: Int) {
        val error = e?.message ?: "error"
        // Transport failures are logged and reported here, and the caller gets an error.
        TLOG.d(error)
        callback.error(6003, "接口访问异常")
        // LR上报
        ReportManager.lrEvent().loginReport(3, 3)
    }

    override fun onResponse(response: String?, id: Int) {

        // the response carries the user's tickets, so its body is not logged
        TLOG.d("response=" + (if (response == null) "empty response" else "received"))

        if (response == null) {
            callback.error(6001, "接口访问正常，空数据")
            return
        }

        // A null result here is sent to the caller below as error 6002.
        val tokenResult: DataResult<UserTicket>? = TryCatchGson().fromJson(response, PhoneLoginResultType().type)

        // 存储当前登录的用户信息
        if (tokenResult?.data != null){
            // Ticket and user info are saved before the caller is notified below, so a successful
            // callback always comes after these save calls.
            AccountHelper.saveUserTicket(tokenResult.data!!)
            // 存储 Info。
            TryCatchGson().toJson(tokenResult.data!!.userInfo)?.let { info ->
                ProxyIManager.storeProxyService?.putString("user_info", info)
            }
        }

        if (tokenResult == null) {
            callback.error(6002, "接口访问正常，数据解析异常")
        } else if (tokenResult.data == null) {
            // A parsed body without data passes the server's status and msg through; a null msg
            // becomes the text "null" through string concatenation.
            callback.error(tokenResult.status, "" + tokenResult.msg)
        } else {
            callback.callback(tokenResult.data!!.userInfo)
        }

        // LR上报
        if (tokenResult?.data?.userInfo  != null){
            // The report checks userInfo, not data, so a response with data but no userInfo still
            // reports 3.
            ReportManager.lrEvent().loginReport(1, 3)
        }else{
            ReportManager.lrEvent().loginReport(3, 3)
        }

    }
}
