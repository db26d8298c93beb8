/*
 * Turns the url and params into a GET call: the params are appended to the url's query with
 * HttpUrl, then everything goes to GetRequest.
 */
package dalsanex.tingshu.okhttplib.builder;

import java.util.Map;

import dalsanex.tingshu.okhttplib.RequestCall;
import dalsanex.tingshu.okhttplib.request.GetRequest;
import okhttp3.HttpUrl;

/** A GET request whose params go into the url's query, encoded, in the map's order. */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    public GetBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    public RequestCall build() {
        if (params != null && !params.isEmpty()) {
            HttpUrl parsed = HttpUrl.parse(url);
            // A url that HttpUrl cannot parse fails here, but only when there are params; without
            // params the url passes on unchanged.
            if (parsed == null) throw new IllegalArgumentException("unexpected url: " + url);
            HttpUrl.Builder builder = parsed.newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.addQueryParameter(param.getKey(), param.getValue());
            }
            url = builder.build().toString();
        }
        return new GetRequest(url, tag, params, headers, id).build();
    }
}
