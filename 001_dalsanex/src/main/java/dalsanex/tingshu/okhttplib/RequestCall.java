/*
 * Turns an OkHttpRequest into an OkHttp call on the shared client from OkHttpUtils, adding this
 * call's own interceptors when there are any. The blocking path returns text or null. The
 * asynchronous path parses the response on OkHttp's callback thread and passes the result or error
 * to the callback through OkHttpUtils.runOnMain. Interceptors count only if they are added before
 * execute.
 */
package dalsanex.tingshu.okhttplib;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import dalsanex.tingshu.okhttplib.callback.Callback;
import dalsanex.tingshu.okhttplib.request.OkHttpRequest;
import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One built request, run either blocking (execute() returns the body text) or asynchronously
 * (execute(callback), whose methods are called on the main thread). Interceptors added here run
 * before the shared client's own ones, for this call only.
 */
public class RequestCall {
    private final OkHttpRequest okHttpRequest;
    private final List<Interceptor> interceptors = new ArrayList<>();

    public RequestCall(OkHttpRequest request) {
        this.okHttpRequest = request;
    }

    public RequestCall addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    public Request generateRequest() {
        return okHttpRequest.generateRequest();
    }

    private Call buildCall() {
        // The client is read on each call, so a client set later with initClient() applies to
        // calls built after it.
        OkHttpClient client = OkHttpUtils.Companion.getInstance().getOkHttpClient();
        if (!interceptors.isEmpty()) {
            OkHttpClient.Builder builder = client.newBuilder();
            // Index 0 puts them ahead of the shared client's interceptors, in the order they were
            // added. The derived client serves this call only.
            builder.interceptors().addAll(0, interceptors);
            client = builder.build();
        }
        return client.newCall(generateRequest());
    }

    /**
     * Blocking call. Returns the body text of a successful response, and null when the request
     * fails, the server answers with an error code or there is no body.
     */
    public String execute() {
        try (Response response = buildCall().execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            // A failure while reading the body is also an IOException and gives null.
            return body.string();
        } catch (IOException e) {
            return null;
        }
    }

    public void execute(final Callback callback) {
        final int id = okHttpRequest.getId();
        buildCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFail(call, e, callback, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Cancelled and error responses go to onError, with the code in the message,
                    // e.g. "response code is: 404".
                    if (call.isCanceled()) {
                        sendFail(call, new IOException("Canceled!"), callback, id);
                    } else if (!response.isSuccessful()) {
                        sendFail(call, new IOException("request failed, response code is: " + response.code()), callback, id);
                    } else if (callback != null) {
                        // Parsing runs here on OkHttp's thread, and only its result moves to the
                        // main thread. A parse exception goes to onError, and with no callback a
                        // success is dropped.
                        sendSuccess(callback.parseNetworkResponse(response, id), callback, id);
                    }
                } catch (Exception e) {
                    sendFail(call, e, callback, id);
                } finally {
                    // The response is closed after parsing, so the callback must read the body
                    // inside parseNetworkResponse.
                    response.close();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void sendSuccess(final Object result, final Callback callback, final int id) {
        OkHttpUtils.Companion.getInstance().runOnMain(() -> callback.onResponse(result, id));
    }

    private void sendFail(final Call call, final Exception e, final Callback callback, final int id) {
        // Without a callback, failures are dropped as well.
        if (callback == null) return;
        OkHttpUtils.Companion.getInstance().runOnMain(() -> callback.onError(call, e, id));
    }
}
