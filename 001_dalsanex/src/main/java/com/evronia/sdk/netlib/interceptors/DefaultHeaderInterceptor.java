/*
 * Adds the shared default headers, a Host header taken from the URL and the current access token
 * to each request, then passes the request on.
 */
package com.evronia.sdk.netlib.interceptors;

import com.evronia.sdk.base.util.StringKUtilsKt;
import com.evronia.sdk.netlib.InfoGetter;
import com.evronia.sdk.netlib.NetWrapper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DefaultHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder requestBuilder;
        Request request = original;
        Map<String, String> headers = NetWrapper.getNetWrapper().getDefaultHeaders();
        InfoGetter getter = NetWrapper.getNetWrapper().getInfoGetter();
        // If the default map is null or empty, the request goes on unchanged, with no Host header
        // and no token.
        if (headers != null && !headers.isEmpty()) {
            requestBuilder = request.newBuilder();
            // addHeader appends, so a name the request already carries ends up with two values.
            for (String key : headers.keySet()) {
                requestBuilder.addHeader(key, headers.get(key));
            }
            //增加Host头
            requestBuilder.addHeader("Host", chain.request().url().host());
            //增加token
            if (getter != null) {
                String token = getter.getAccessToken();
                if (StringKUtilsKt.isNotEmptyOrNullOfTS(token)) {
                    // The remove comes first, so the request carries exactly one X-AUTH-AT,
                    // holding the stored token.
                    requestBuilder.removeHeader("X-AUTH-AT");
                    requestBuilder.addHeader("X-AUTH-AT", token);
                }
            }

            request = requestBuilder.build();
        }

        return chain.proceed(request);
    }
}
