package dalsanex.tingshu.okhttplib.builder;

import dalsanex.tingshu.okhttplib.RequestCall;
import dalsanex.tingshu.okhttplib.request.PostStringRequest;
import okhttp3.MediaType;

/** A POST whose body is one string; without a media type it is sent as UTF-8 plain text. */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private String content;
    private MediaType mediaType;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        return new PostStringRequest(url, tag, params, headers, content, mediaType, id).build();
    }
}
