/*
 * OkHttp interceptor that answers JSON requests from a local cache, the network, or both, chosen
 * by the CacheStrategy bit flags. On a cache hit before the network, intercept returns a synthetic
 * 200 and never calls proceed. Otherwise it proceeds and saves successful bodies through the
 * CacheProcessor. It may then swap the returned text for a cache lookup. On failure, a forced
 * cache read can stand in, marked with the FORCE_CACHE_WITHOUT_NO_NET_DATA header.
 */
package com.evronia.sdk.core.player.interceptors.cache

import android.text.TextUtils
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONException
import org.json.JSONObject

class CacheInterceptor(strategy: Int, private var cacheProcessor: CacheProcessor?) : Interceptor {
    // 策略位标志，取值见 CacheStrategy
    private var cacheStrategy = 0

    init {
        // Flags combine by OR, e.g. 1 or 16 or 256 = 273: cache first, save on success, fall back
        // on failure. The field starts at 0, so it equals strategy.
        cacheStrategy = cacheStrategy or strategy
        if (cacheProcessor == null) throw RuntimeException("cacheProcessor not be null")
    }


    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var cacheBody: String? = null
        if (cacheStrategy and 1 == 1) {// BEFORE_NET_CACHE
            cacheBody = cacheProcessor!!.findCache(false)
        }
        var response: Response? = null
        var throwable: IOException? = null
        // An empty cached string counts as a miss and falls through to the network.
        if (cacheBody != null && !cacheBody.isEmpty()) {
            response = Response.Builder()
                .message(" ")
                .request(request)
                .code(200)
                .protocol(Protocol.HTTP_1_1)
                .body(cacheBody.toResponseBody("application/json; charset=utf-8".toMediaTypeOrNull()))
                .build()
        } else {
            var responseBody: ResponseBody? = null
            try {
                response = chain.proceed(request)
                responseBody = response!!.newBuilder().build().body
            } catch (io: IOException) {
                throwable = io
            }
            // A non-200 code, or an IOException from proceed, takes the failure branch below.
            if (responseBody != null && response!!.code == 200) {//网络数据请求成功
                val contentType = responseBody.contentType()
                try {
                    // The body can be read only once, so its text is kept in cacheBody and a new
                    // body is built from it further down.
                    cacheBody = response.body!!.string()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }

                if (!TextUtils.isEmpty(cacheBody) && "" != cacheBody &&
                    cacheStrategy and 256 == 256 // SAVE_NET_CACHE
                ) {//存网络数据到本地
                    try {
                        val jsonObject = JSONObject(cacheBody)
                        val status = jsonObject.optInt("status")
                        // optInt gives 0 when "status" is absent, so JSON objects without it are
                        // saved too. Non-JSON text throws and is not saved.
                        if (status == 0) {
                            cacheProcessor!!.saveCache(cacheBody)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    // After saving, the caller gets the cache lookup instead of the network text.
                    // If that lookup returns null, the rebuilt body is empty.
                    if (cacheStrategy and 4096 == 4096) {// IF_NET_SUCCEED_RETURN_CACHE
                        cacheBody = cacheProcessor!!.findCache(false)
                    } else if (cacheStrategy and 65536 == 65536) {// IF_NET_SUCCEED_FORCE_CACHE
                        cacheBody = cacheProcessor!!.findCache(true)
                    }
                } else if (TextUtils.isEmpty(cacheBody) && cacheStrategy and 16 == 16) {// IF_NET_FAIL_CACHE
                    //服务器返回数据为空，查询本地
                    cacheBody = cacheProcessor!!.findCache(true)
                }
                // Keeps the original content type and replaces the consumed body.
                val newBody = ResponseBody.create(contentType, cacheBody ?: "")
                val newHeader = response.headers.newBuilder().build()
                response = response.newBuilder()
                    .headers(newHeader)
                    .body(newBody)
                    .build()
            } else {//网络获取数据失败
                if (cacheStrategy and 16 == 16) {// IF_NET_FAIL_CACHE
                    cacheBody = cacheProcessor!!.findCache(true)
                    if (!TextUtils.isEmpty(cacheBody)) {
                        // A non-200 response being replaced is closed first.
                        response?.body?.close()
                        response = Response.Builder()
                            .message(" ")
                            .request(request)
                            .code(200)
                            .protocol(Protocol.HTTP_1_1)
                            .body(cacheBody!!.toResponseBody("application/json; charset=utf-8".toMediaTypeOrNull()))
                            .addHeader(FORCE_CACHE_WITHOUT_NO_NET_DATA, "true")
                            .build()
                    }
                }
            }

            // Still null here only when proceed threw and no cached body replaced it. The
            // IOException from proceed is rethrown.
            if (response == null) {
                if (throwable == null)
                    throw IOException("访问服务器失败,页没有获取到缓存")
                else
                    throw throwable
            }
        }
        return response
    }

    companion object {
        const val FORCE_CACHE_WITHOUT_NO_NET_DATA = "force_cache_without_no_net_data"
    }
}
