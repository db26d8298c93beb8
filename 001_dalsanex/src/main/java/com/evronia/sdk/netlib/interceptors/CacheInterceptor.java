/*
 * OkHttp interceptor that combines network responses with a JSON cache, following flags in a
 * bitmask. It may answer from cache before the network, save successful bodies whose "status" is
 * 0, swap a successful body for cached data, or fall back to cache when the network fails. Cached
 * answers are synthetic 200 responses. If neither a response nor a cache hit exists, the
 * IOException is rethrown.
 */
package com.evronia.sdk.netlib.interceptors;

import android.text.TextUtils;

import com.evronia.sdk.netlib.CacheProcessor;
import com.evronia.sdk.netlib.CacheStrategy;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc   :okHttp 缓存处理interceptor
 */
public class CacheInterceptor implements Interceptor {
    /**
     * Header added to responses built from cache after a network failure, so callers can tell them
     * apart from live data.
     */
    public static final String FORCE_CACHE_WITHOUT_NO_NET_DATA = "force_cache_without_no_net_data";
    /**
     * Bitmask of CacheStrategy flags, tested with (cacheStrategy & FLAG) == FLAG.
     */
    private int cacheStrategy;
    private final CacheProcessor cacheProcessor;

    /**
     * @param cacheType 缓存策略标志位
     * @param cacheProcessor    缓存实现，不能为空
     */
    public CacheInterceptor(int cacheType, CacheProcessor cacheProcessor) {
        // The field starts at 0, so this is the same as assigning cacheType.
        cacheStrategy |= cacheType;//cacheStrategy = cacheType|cacheStrategy
        this.cacheProcessor = cacheProcessor;
        // The check runs after assignment, but the constructor still fails, so no instance ever
        // holds a null processor.
        if (cacheProcessor == null) {
            throw new RuntimeException("cacheProcessor not be null");
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = null;
        //read cache
        String resultJson = null;
        Request request = chain.request();
        if ((cacheStrategy & CacheStrategy.BEFORE_NET_CACHE) == CacheStrategy.BEFORE_NET_CACHE) {
            resultJson = cacheProcessor.findCache(false);
        }
        // A non-empty cache hit short-circuits the chain, and the network is never contacted.
        if (!TextUtils.isEmpty(resultJson)) {
            ResponseBody responseBody = ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), resultJson);
            response = new Response.Builder().message(" ").request(request).code(200).protocol(Protocol.HTTP_1_1).body(responseBody).build();
        } else {
            //从网络取 execute request
            IOException ioException = null;
            ResponseBody body = null;
            try {
                response = chain.proceed(request);
                // Kept only to tell whether a body exists. A thrown IOException leaves both
                // response and body null.
                body = response.newBuilder().build().body();
            } catch (IOException e) {
                ioException = e;
            }

            //请求成功并且有身体
            if (body != null && response.code() == 200) {
                MediaType mediaType = body.contentType();
                //解析 data
                try {
                    // string() consumes the body, which is why a new body is built further down.
                    resultJson = response.body().string();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                //缓存处理，只缓存新请求
                if (!TextUtils.isEmpty(resultJson) && !"".equals(resultJson) && (cacheStrategy & CacheStrategy.SAVE_NET_CACHE) == CacheStrategy.SAVE_NET_CACHE) {
                    try {
                        //请求成功并且返回参数为0时：保存或更新缓存
                        JSONObject jsonObject = new JSONObject(resultJson);
                        // A body whose "status" is 0 is saved. A missing "status" also reads as 0
                        // through optInt.
                        if (jsonObject.optInt("status") == 0) {
                            cacheProcessor.saveCache(resultJson);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //按策略改用缓存数据返回
                    if ((cacheStrategy & CacheStrategy.IF_NET_SUCCEED_RETURN_CACHE) == CacheStrategy.IF_NET_SUCCEED_RETURN_CACHE) {
                        resultJson = cacheProcessor.findCache(false);
                    } else if ((cacheStrategy & CacheStrategy.IF_NET_SUCCEED_FORCE_CACHE) == CacheStrategy.IF_NET_SUCCEED_FORCE_CACHE) {
                        resultJson = cacheProcessor.findCache(true);
                    }

                } else {
                    //返回数据为空时读取缓存
                    if (TextUtils.isEmpty(resultJson) && (cacheStrategy & CacheStrategy.IF_NET_FAIL_CACHE) == CacheStrategy.IF_NET_FAIL_CACHE) {
                        resultJson = cacheProcessor.findCache(true);
                    }
                }
                //new response
                ResponseBody newResultBody = ResponseBody.create(mediaType, resultJson != null ? resultJson : "");
                Headers headers = response.headers().newBuilder().build();
                response = response.newBuilder().headers(headers).body(newResultBody).build();
            } else {
                //网络不可用，从缓存获取
                //  status 404 body = null
                //request 错误
                if ((cacheStrategy & CacheStrategy.IF_NET_FAIL_CACHE) == CacheStrategy.IF_NET_FAIL_CACHE) {
                    resultJson = cacheProcessor.findCache(true);
                    if (!TextUtils.isEmpty(resultJson)) {
                        if (body != null) {
                            // The unused network body is closed before it is replaced, so its
                            // connection is released.
                            body.close();
                        }
                        ResponseBody responseBody = ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), resultJson);
                        response = new Response.Builder()
                                .message(" ").request(request)
                                .code(200).protocol(Protocol.HTTP_1_1)
                                .body(responseBody)
                                .addHeader(FORCE_CACHE_WITHOUT_NO_NET_DATA, "true")
                                .build();
                    }
                }
            }
            // Reached only when the network threw and the cache had nothing. The original
            // exception is preferred over a generic one.
            if (response == null) {
                if (ioException == null) {
                    throw new IOException("访问服务器失败,页没有获取到缓存");
                } else {
                    throw ioException;
                }
            }
        }
        return response;
    }


}
