/*
 * Builds a GET request through OkHttpUtils only to read back its URL, returning the encoded path
 * and, when parameters are given, "?" plus the encoded query; the scheme and host are never part
 * of the result.
 */
package dalsanex.tingshu.okhttplib;

import java.util.TreeMap;

import okhttp3.Request;

public class HttpUrlUtil {
    public static String getRequestUrl(String host, TreeMap<String, String> params) {
        Request request = OkHttpUtils.Companion.get()
                .url(host)
                .params(params)
                .build()
                .generateRequest();

        if (params != null && !params.isEmpty()) {
            return request.url().encodedPath() + "?" + request.url().encodedQuery();
        } else {
            return request.url().encodedPath();
        }
    }

    public static String getRequestUrl(String host) {
        return getRequestUrl(host, null);
    }
}
