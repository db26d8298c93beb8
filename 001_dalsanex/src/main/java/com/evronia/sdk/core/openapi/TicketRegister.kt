/*
 * Implements AutoRegister with two blocking POSTs. One registers the device and caches the
 * returned lrid; the other fetches access and refresh tokens and stores them with absolute expiry
 * times. Both build a TreeMap of fields and encrypt it with toAESCBCString, using the same
 * timestamp that is sent in the Client-time header, then send it through handleRequest. Results
 * are saved through ProxyIManager.storeProxyService. On a non-200 response the methods return an
 * empty string, but an exception from execute() still propagates.
 */
package com.evronia.sdk.core.openapi

import dalsanex.tingshu.okhttplib.OkHttpUtils
import dalsanex.tingshu.okhttplib.log.LoggerInterceptor
import com.evronia.sdk.base.Config
import com.evronia.sdk.base.ProxyIManager
import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.base.util.isEmptyOrNullOfTS
import com.evronia.sdk.base.util.isNotEmptyOrNullOfTS
import com.evronia.sdk.base.util.toAESCBCString
import com.evronia.sdk.base.util.toJsonString
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.core.api.API
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.model.login.DeviceLogin
import com.evronia.sdk.model.user.UserTicket
import com.evronia.sdk.netlib.AutoRegister
import com.evronia.sdk.netlib.NetWrapper
import com.evronia.sdk.netlib.interceptors.DefaultHeaderInterceptor
import com.evronia.sdk.netlib.interceptors.DefaultParamInterceptor
import com.evronia.sdk.netlib.interceptors.ErrorCodeInterceptor
import com.google.gson.reflect.TypeToken as a_2
import java.util.TreeMap
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.Response

class TicketRegister : AutoRegister {
    override fun deviceRegister(): String {
        return getLrid()
    }

    override fun ticketRegister(): String {
        return getAccessToken()
    }

    private fun getAccessToken(): String {
        // TreeMap keeps the fields sorted by key, so the serialized payload has a stable field
        // order.
        val map = TreeMap<String, String>()
        val infoGetter = NetWrapper.getNetWrapper().infoGetter
        if (infoGetter.accessToken.isNotEmptyOrNullOfTS()) {
            map["at"] = infoGetter.accessToken
        }
        if (infoGetter.refreshToken.isNotEmptyOrNullOfTS()) {
            map["rt"] = infoGetter.refreshToken
        }
        // Without an openId, the request is flagged as a visitor.
        if (infoGetter.openId.isEmptyOrNullOfTS()) {
            map["visitor"] = "1"
        }
        val timestamp = System.currentTimeMillis().toString()

        ProxyIManager.logProxyService?.d("TicketRegister: getAccessToken:${timestamp} ${map.toJsonString()}")
        val request = OkHttpUtils.postString().url(API.USER_TOKEN_TICKET)
                .addHeader("Client-time", timestamp)
                .content(map.toAESCBCString(timestamp))
                .mediaType("application/json".toMediaType()).build().generateRequest()
        val response = handleRequest(request)
        // Only a 200 with a body is parsed. Any other status falls through, closes the response
        // and returns an empty token.
        if (response.code == 200 && response.body != null) {
            val body = response.body!!.string()
            ProxyIManager.logProxyService?.d("TicketRegister success: body:${body}")
            // The anonymous TypeToken subclass keeps DataResult<UserTicket> as the runtime type,
            // so Gson can fill in data.
            val result = TryCatchGson().fromJson<DataResult<UserTicket>>(body, object : a_2<DataResult<UserTicket>>() {}.type)
            var accessToken = result?.data?.at ?: ""
            var refreshToken = result?.data?.rt ?: ""
            var accessTokenExpireTime = result?.data?.atExpireTime ?: 0L
            var refreshExpireTime = result?.data?.rtExpireTime ?: 0L

            val now = System.currentTimeMillis()
            // 保存token
            if (accessToken.isNotEmptyOrNullOfTS()) {
                ProxyIManager.storeProxyService?.putString("user_access_token", accessToken)
            }
            if (refreshToken.isNotEmptyOrNullOfTS()) {
                ProxyIManager.storeProxyService?.putString("user_refresh_token", refreshToken)
            }
            if (accessTokenExpireTime > 0) {
                // Expire times are added to the current time, so the stored value is absolute. For
                // example, now=1000 and atExpireTime=500 store 1500. A missing field defaults to 0
                // and stores nothing.
                ProxyIManager.storeProxyService?.putLong("user_access_expire_time", now + accessTokenExpireTime)
            }
            if (refreshExpireTime > 0) {
                ProxyIManager.storeProxyService?.putLong("user_refresh_expire_time", now + refreshExpireTime)
            }
            // body.string() reads and closes the body, so this path returns without calling
            // response.close(). It can return an empty token if the 200 body lacked at.
            return accessToken
        }
        response.close()
        return ""
    }


    /**
     * 获取lrid
     */
    private fun getLrid(): String {
        // A cached, non-empty lrid skips the network call entirely. A null store service yields
        // null, which counts as not registered.
        val lrid = ProxyIManager.storeProxyService?.getString("udid_lrid", "")
        if (lrid.isNotEmptyOrNullOfTS()) {
            TLOG.d("device has registered $lrid")
            return lrid ?: ""
        } else {
            TLOG.d("device not registered $lrid")
        }

        // 构建请求内容
        val map = TreeMap<String, String>()
        map["appKey"] = Config.appKey
        map["packageName"] = Config.packageName
        if (Config.packageSign.isNotEmptyOrNullOfTS()) {
            map["packageSign"] = Config.packageSign
        }
        if (Config.appName.isNotEmptyOrNullOfTS()) {
            map["appName"] = Config.appName
        }
        val timestamp = System.currentTimeMillis().toString()

        // 获取deviceId请求
        val request = OkHttpUtils.postString().url(API.SDK_INIT)
                .addHeader("Client-time", timestamp)
                .content(map.toAESCBCString(timestamp))
                .mediaType("application/json".toMediaType()).build().generateRequest()

        val response = handleRequest(request)

        var registeredLrid = ""
        if (response.code == 200 && response.body != null) {
            val result = TryCatchGson().fromJson<DataResult<DeviceLogin>>(response.body!!.string(), object : a_2<DataResult<DeviceLogin>>() {}.type)
            // login info
            registeredLrid = result?.data?.lrid ?: ""
            // On a 200 the lrid is stored even when it is empty. An empty value fails the check
            // above, so the next call asks the server again.
            ProxyIManager.storeProxyService?.putString("udid_lrid", registeredLrid)
        }
        response.close()
        return registeredLrid
    }

    /**
     * Builds a one-off client from the shared OkHttpUtils client and keeps its other settings. The
     * interceptor list is rebuilt so that only the error-code, header, param and logger
     * interceptors remain. newBuilder returns a separate builder, so clearing its list leaves the
     * shared client unchanged.
     */
    private fun handleRequest(request: Request): Response {
        val builder = OkHttpUtils.getInstance().okHttpClient.newBuilder()
        val interceptors = builder.interceptors()
        val size = interceptors.size
        var errorCodeInterceptor: Interceptor? = null
        var headerInterceptor: Interceptor? = null
        var paramInterceptor: Interceptor? = null
        var loggerInterceptor: Interceptor? = null
        // If one interceptor type appears more than once, only its last instance is kept.
        for (i in 0 until size) {
            when (interceptors[i]) {
                is ErrorCodeInterceptor -> {
                    errorCodeInterceptor = interceptors[i]
                }
                is DefaultHeaderInterceptor -> {
                    headerInterceptor = interceptors[i]
                }
                is LoggerInterceptor -> {
                    loggerInterceptor = interceptors[i]
                }
                is DefaultParamInterceptor -> {
                    paramInterceptor = interceptors[i]
                }
            }
        }
        // Application interceptors run in list order, so the error-code interceptor is outermost
        // and the logger is innermost.
        interceptors.clear()
        errorCodeInterceptor?.let {
            interceptors.add(it)
        }
        headerInterceptor?.let {
            interceptors.add(it)
        }
        paramInterceptor?.let {
            interceptors.add(it)
        }
        loggerInterceptor?.let {
            interceptors.add(it)
        }
        val client = builder.build()
        // Blocks the calling thread until the response arrives. The caller must close the returned
        // Response.
        return client.newCall(request).execute()
    }
}
