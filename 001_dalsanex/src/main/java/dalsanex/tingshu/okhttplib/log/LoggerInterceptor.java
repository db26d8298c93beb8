package dalsanex.tingshu.okhttplib.log;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Logs each request (method, url, headers) and its response code under tag; with showResponse the
 * text of a textual response body is logged too, read from a copy so the caller still gets it.
 */
public class LoggerInterceptor implements Interceptor {
    private static final long MAX_LOGGED_BODY = 64 * 1024;
    private final String tag;
    private final boolean showResponse;

    public LoggerInterceptor(String tag, boolean showResponse) {
        this.tag = tag == null || tag.isEmpty() ? "OkHttpUtils" : tag;
        this.showResponse = showResponse;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d(tag, request.method() + " " + request.url() + " headers: " + request.headers());
        Response response = chain.proceed(request);
        Log.d(tag, response.code() + " " + response.message() + " <- " + request.url());
        if (showResponse) {
            ResponseBody body = response.body();
            MediaType type = body == null ? null : body.contentType();
            if (type != null && isText(type)) {
                Log.d(tag, "body: " + response.peekBody(MAX_LOGGED_BODY).string());
            }
        }
        return response;
    }

    private static boolean isText(MediaType type) {
        String subtype = type.subtype();
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("html") || subtype.contains("x-www-form-urlencoded");
    }
}
