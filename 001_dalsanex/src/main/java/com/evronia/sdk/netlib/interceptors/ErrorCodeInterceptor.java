package com.evronia.sdk.netlib.interceptors;

import com.evronia.sdk.netlib.errorcodeprocessors.ErrorCodeProcessorFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads the "status" of a JSON answer and hands the response to the processor registered for
 * that code (see ErrorCodeProcessorFactory); codes without a processor pass unchanged. The body
 * is read from a copy, so the caller still gets it.
 */
public class ErrorCodeInterceptor implements Interceptor {
    private static final long MAX_PEEK = 1024 * 1024;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null || !isJson(body.contentType())) {
            return response;
        }
        int status;
        try {
            String text = response.peekBody(MAX_PEEK).string();
            if (text.isEmpty()) return response;
            status = new JSONObject(text).optInt("status", 0);
        } catch (JSONException e) {
            return response;
        }
        if (status == 0 || !ErrorCodeProcessorFactory.getProcessors().containsKey(status)) {
            return response;
        }
        Response processed = ErrorCodeProcessorFactory.createProcessor(status).process(request, response);
        if (processed == null) {
            return response;
        }
        if (processed != response) {
            response.close();
        }
        return processed;
    }

    private static boolean isJson(MediaType type) {
        // servers that omit the type still answer JSON here
        return type == null || type.subtype().contains("json") || "text".equals(type.type());
    }
}
