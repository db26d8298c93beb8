/*
 * Blocks requests while the stored device id is missing. It uses double-checked locking so only
 * one thread runs device registration. If registration still leaves no id, the request never
 * reaches the network and gets a 444 response instead.
 */
package com.evronia.sdk.netlib.interceptors;

import android.text.TextUtils;

import com.evronia.sdk.netlib.AutoRegister;
import com.evronia.sdk.netlib.InfoGetter;
import com.evronia.sdk.netlib.NetWrapper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 事前设备参数检查拦截器，
 * <p>
 * 检查的参数：
 * 1、设备ID
 */

public class DeviceParamInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        String lrid = getLatestLRID();
        // The unlocked check keeps the common case, a valid id, free of locking.
        if (isInvalidate(lrid)) {//检测到本地设备ID异常了，这个时候，就要强制进行自动注册，更新本地的ID
            synchronized (DeviceParamInterceptor.class) {
                // Read again under the lock, because a thread that held the lock may have
                // registered already.
                lrid = getLatestLRID();
                if (isInvalidate(lrid)) {//再来一次
                    AutoRegister register = NetWrapper.getNetWrapper().getAutoRegister();
                    if (register != null) {//重成注册自动一次
                        // When there is no AutoRegister, lrid stays invalid and the 444 path
                        // follows.
                        lrid = register.deviceRegister();
                    }
                    if (isInvalidate(lrid)) {//如果此时一样，则返回自动注册失败
                        return new Response.Builder().request(original)
                                .code(444)
                                .body(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), ""))
                                .protocol(Protocol.HTTP_1_1)
                                .message("设备注册失败").build();
                    }
                }
            }
        }
        return chain.proceed(original);
    }

    private String getLatestLRID() {
        InfoGetter getter = NetWrapper.getNetWrapper().getInfoGetter();
        String lrid = null;
        if (getter != null) {
            lrid = getter.getLrid();
        }
        return lrid;
    }

    private boolean isInvalidate(String value) {
        // True for null or empty strings. A string of spaces counts as valid.
        return value == null
                || TextUtils.isEmpty(value)
                || value.isEmpty();
    }
}
