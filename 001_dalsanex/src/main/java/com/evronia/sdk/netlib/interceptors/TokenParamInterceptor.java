package com.evronia.sdk.netlib.interceptors;

import com.evronia.sdk.base.util.StringKUtilsKt;
import com.evronia.sdk.netlib.AutoRegister;
import com.evronia.sdk.netlib.InfoGetter;
import com.evronia.sdk.netlib.NetWrapper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 事前令牌检查拦截器: when no access token is stored, or the stored one has expired, one is
 * fetched through AutoRegister.ticketRegister (once for all threads waiting) and sent as the
 * X-AUTH-AT header of this request. Without a token the request goes out as it is.
 */
public class TokenParamInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        InfoGetter getter = NetWrapper.getNetWrapper().getInfoGetter();
        if (getter == null || isUsable(getter)) {
            return chain.proceed(original);
        }
        String token;
        synchronized (TokenParamInterceptor.class) {
            token = getter.getAccessToken();
            if (!isUsable(getter)) {
                AutoRegister register = NetWrapper.getNetWrapper().getAutoRegister();
                token = register == null ? null : register.ticketRegister();
            }
        }
        if (!StringKUtilsKt.isNotEmptyOrNullOfTS(token)) {
            return chain.proceed(original);
        }
        return chain.proceed(original.newBuilder().removeHeader("X-AUTH-AT").addHeader("X-AUTH-AT", token).build());
    }

    /** A stored token is usable while it is not empty and its expiry time (if any) lies ahead. */
    private boolean isUsable(InfoGetter getter) {
        String token = getter.getAccessToken();
        if (!StringKUtilsKt.isNotEmptyOrNullOfTS(token) || "null".equals(token)) {
            return false;
        }
        long expiresAt = getter.getAccessTokenExpiresIn();
        return expiresAt <= 0 || expiresAt > System.currentTimeMillis();
    }
}
