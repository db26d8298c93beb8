package dalsanex.tingshu.okhttplib.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Turns a successful response into T on the network thread, then gets the result or the error on
 * the main thread.
 */
public abstract class Callback<T> {
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
