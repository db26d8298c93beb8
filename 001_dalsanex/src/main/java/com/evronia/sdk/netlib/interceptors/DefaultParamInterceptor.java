/*
 * Rewrites each request's query into a signed form when InfoGetter is available. Device, app and
 * client-time parameters are added to the URL's existing query, a signature is computed over that
 * encoded query, and the query is replaced with only the app id "f" and the signature "p". A
 * Client-time header is added when missing, so the header and the signed "t" match.
 */
package com.evronia.sdk.netlib.interceptors;

import androidx.annotation.NonNull;

import com.evronia.sdk.base.Config;
import com.evronia.sdk.base.util.StringKUtilsKt;
import com.evronia.sdk.netlib.InfoGetter;
import com.evronia.sdk.netlib.NetWrapper;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DefaultParamInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        InfoGetter getter = NetWrapper.getNetWrapper().getInfoGetter();
        Request original = chain.request();
        Request request;
        if (getter != null) {
            request = process(original, getter);
        } else {
            request = original;
        }
        return chain.proceed(request);
    }

    /**
     * Every request goes through the GET path whatever its method.
     */
    private Request process(Request original, InfoGetter getter) {
        return processGET(original, getter);
    }

    private Request processGET(Request original, InfoGetter getter) {
        //sign of GET
        HttpUrl url = original.url();
        boolean isClientTimeExist = true;
        // An existing Client-time is reused, so the signed "t" equals the header the server
        // receives.
        String clientTime = original.header("Client-time");
        if (StringKUtilsKt.isEmptyOrNullOfTS(clientTime)) {
            clientTime = String.valueOf(System.currentTimeMillis());//clientTime待添加
            isClientTimeExist = false;
        }

        HttpUrl.Builder builder = getWithScAndParamsBuilder(getter, url, clientTime);

        Request.Builder rBuilder = original.newBuilder();
        if (!isClientTimeExist) {
            // Added only when the header was generated here, which avoids a second Client-time
            // value.
            rBuilder.addHeader("Client-time", clientTime);
        }
        rBuilder.url(builder.build());
        return rBuilder.build();
    }

    private Request processPOST(Request original, InfoGetter getter) {
        //sign of POST
        HttpUrl url = original.url();
        String clientTime = original.header("Client-time");
        HttpUrl.Builder builder = getWithScAndParamsBuilder(getter, url, clientTime);
        return original.newBuilder().url(builder.build()).build();
    }

    @NonNull
    private HttpUrl.Builder getWithScAndParamsBuilder(InfoGetter getter, HttpUrl url, String clientTime) {
        HttpUrl.Builder builder = url.newBuilder();
        builder.addQueryParameter("t", clientTime)
                .addQueryParameter("p", getter.getPackageName())
                .addQueryParameter("thDeviceId", getter.getThDeviceId())
                .addQueryParameter("q36", getter.getOStar())
                .addQueryParameter("mode", String.valueOf(getter.getMode()))
                .addQueryParameter("gxh", String.valueOf(getter.getRecommendSwitch()))
                .addQueryParameter("nwt", getter.getNetType());
        String originUrl = url.url().toString();
        // Requests to the config-init endpoint are signed without deviceId.
        if (!originUrl.contains("config/init")) {
            builder.addQueryParameter("deviceId", getter.getLrid());
        }
        //add C
        HttpUrl paramsUrl = builder.build();//必须要建立builder，然后通过builder来计算出正确的sc值
        // query(null) drops every parameter. For example, /a?id=5 becomes
        // /a?f=<appId>&p=<signature of "id=5&t=...&p=...&...">, so the earlier "p" package value
        // does not survive.
        builder = paramsUrl.newBuilder().query(null)//query有值了不可以再设置encodedQuery，否则会抛异常.所以需要单独把sc与param一起设置进去吧
                .addQueryParameter("f", Config.INSTANCE.getAppId())
                .addQueryParameter("p", getter.generateParamSC(clientTime, paramsUrl.encodedQuery()));
        return builder;
    }
}
