/*
 * Builds a bodiless GET from the builder OkHttpRequest already filled with url, tag and headers.
 */
package dalsanex.tingshu.okhttplib.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

/** A GET request; its params are already in the url (see GetBuilder). */
public class GetRequest extends OkHttpRequest {
    public GetRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        super(url, tag, params, headers, id);
    }

    @Override
    public RequestBody buildRequestBody() {
        // Null here flows through generateRequest into buildRequest, which never reads its
        // argument.
        return null;
    }

    @Override
    @NonNull
    public Request buildRequest(@Nullable RequestBody requestBody) {
        return getBuilder().get().build();
    }
}
