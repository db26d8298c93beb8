/*
 * Holds the fields every request builder fills. The self type T lets each setter return the
 * subclass, so calls like get().url(u).params(p) chain.
 */
package dalsanex.tingshu.okhttplib.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import dalsanex.tingshu.okhttplib.RequestCall;

/** The setters every request builder shares; build() makes the call. */
@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    protected int id;

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T addHeader(String key, String val) {
        // The map is made on the first header and keeps insertion order; a repeated key replaces
        // the earlier value.
        if (headers == null) headers = new LinkedHashMap<>();
        headers.put(key, val);
        return (T) this;
    }

    public abstract RequestCall build();
}
