/*
 * Stores tokens from a token-refresh response; with no caller callback, results show only in
 * storage and logs. onResponse parses DataResult<UserTicket> and writes the access token, the
 * refresh token and their absolute expiry times through ProxyIManager.storeProxyService. onError
 * only logs.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.ProxyIManager
import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.model.user.UserTicket
import com.evronia.sdk.netlib.callback.StringCallback
import okhttp3.Call

class RefreshTokenCallback() : StringCallback() {

    override fun onResponse(response: String?, id: Int) {
        // the response carries the tokens, so its body is not logged
        TLOG.d("response=" + (if (response == null) "empty response" else "received"))
        // If tokenResult is null, both tokens stay null and both expiry values 0, so nothing below
        // is written.
        val tokenResult: DataResult<UserTicket>? = (TryCatchGson().fromJson(response, RefreshTokenResultType().type))
        val refreshToken = tokenResult?.data?.rt
        val accessToken = tokenResult?.data?.at
        // A missing expiry becomes 0, which the checks below treat as absent.
        val atExpireTime = tokenResult?.data?.atExpireTime ?: 0L
        val rtExpireTime = tokenResult?.data?.rtExpireTime ?: 0L
        val currentTime = System.currentTimeMillis()
        // Each token is written only when present. A missing token or an unparsed body keeps
        // the previous value.
        if (!accessToken.isNullOrEmpty()) {
            ProxyIManager.storeProxyService?.putString("user_access_token", accessToken)
        }
        if (!refreshToken.isNullOrEmpty()) {
            ProxyIManager.storeProxyService?.putString("user_refresh_token", refreshToken)
        }
        if (atExpireTime > 0) {
            // Expiry is stored as the current time plus the returned value, e.g. currentTime
            // 1,000,000 and atExpireTime 7,200,000 give 8,200,000.
            ProxyIManager.storeProxyService?.putLong("user_access_expire_time", (currentTime + atExpireTime))
        }
        if (rtExpireTime > 0) {
            ProxyIManager.storeProxyService?.putLong("user_refresh_expire_time", (currentTime + rtExpireTime))
        }
    }

    /**
     * A failed refresh leaves all stored tokens and expiry times as they were.
     */
    override fun onError(call: Call?, e: Exception?, id: Int) {
        val error = e?.message ?: "error"
        TLOG.d(error)
    }

}
