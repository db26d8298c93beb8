/*
 * Sends a fixed string as the body of a POST. The constructor settles the media type,
 * buildRequestBody wraps the content in it, and buildRequest puts the given body on the builder
 * from getBuilder.
 */
package dalsanex.tingshu.okhttplib.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringRequest extends OkHttpRequest
{
    private static MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");
    private String content;
    private MediaType mediaType;

    public PostStringRequest(String url, Object tag,
                             Map<String, String> params, Map<String, String> headers,
                             String content, MediaType mediaType, int id)
    {
        super(url, tag, params, headers, id);
        this.content = content;
        this.mediaType = mediaType;

        // A null media type falls back to plain text in UTF-8, so the body is never built without
        // a type.
        if (this.mediaType == null)
        {
            this.mediaType = MEDIA_TYPE_PLAIN;
        }
    }

    @Override
    public RequestBody buildRequestBody()
    {
        return RequestBody.create(mediaType, content);
    }

    @Override
    @NonNull
    public Request buildRequest(@Nullable RequestBody requestBody)
    {
        return getBuilder().post(requestBody).build();
    }
}
