package com.evronia.sdk.netlib.callback;

import java.io.IOException;

import dalsanex.tingshu.okhttplib.callback.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Hands the response body on as text; a response without a body gives null.
 */
public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        ResponseBody body = response == null ? null : response.body();
        return body == null ? null : body.string();
    }
}
