/*
 * Holds what every request shares and fills one OkHttp Request.Builder with url, tag and headers
 * at construction, while subclasses supply the body and the method. generateRequest chains
 * buildRequestBody into buildRequest, and build wraps this object in a RequestCall.
 */
package dalsanex.tingshu.okhttplib.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import dalsanex.tingshu.okhttplib.RequestCall;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The common part of a request: url, tag, headers and the id handed back to the callback.
 */
public abstract class OkHttpRequest {
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected int id;
    private final Request.Builder builder = new Request.Builder();

    protected OkHttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        if (url == null) throw new IllegalArgumentException("url can not be null.");
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
        // The builder is filled once and shared, so these headers stay on every request this
        // object builds.
        builder.url(url).tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // addHeader appends and never replaces, but a map holds at most one value per key.
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
    }

    public abstract RequestBody buildRequestBody();

    @NonNull
    public abstract Request buildRequest(@Nullable RequestBody requestBody);

    public Request.Builder getBuilder() {
        return builder;
    }

    public Request generateRequest() {
        return buildRequest(buildRequestBody());
    }

    public RequestCall build() {
        return new RequestCall(this);
    }

    public int getId() {
        return id;
    }
}
