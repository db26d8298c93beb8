/*
 * Handles code 10402 by clearing the stored access token and replaying the request once. If the
 * open id changes across the replay, it broadcasts an account error. Handling is serialized on the
 * class lock. tokenVersion lets a thread that waited on the lock see that another thread already
 * refreshed the token; in that case it only replays its request and does not clear the token
 * again. The replay carries CODE_RETRY_10402 set to "0", so a replayed request is never handled a
 * second time.
 */
package com.evronia.sdk.netlib.errorcodeprocessors;

import android.content.Intent;

import androidx.annotation.NonNull;

import dalsanex.tingshu.okhttplib.OkHttpUtils;

import com.evronia.sdk.base.Config;
import com.evronia.sdk.base.ProxyIManager;
import com.evronia.sdk.base.util.TingshuTypeCast;
import com.evronia.sdk.netlib.InfoGetter;
import com.evronia.sdk.netlib.NetWrapper;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Request;
import okhttp3.Response;

public class ErrorCode_10402_Processor implements ErrorCodeProcessor {
    private static final String TAG = "ErrorCode_10402_Processor";
    /**
     * Raised when a token-clearing replay returns a code other than 10402. It is compared before
     * and after taking the lock.
     */
    private final AtomicInteger tokenVersion = new AtomicInteger(0);

    @Override
    public void beforeHandError() {

    }

    @Override
    public void afterHandError() {

    }

    private void handLoginLoseEfficacy() {
        Config config = Config.INSTANCE;
        Intent intent = new Intent(config.getPackageName() + ".action.account_error");
        intent.setPackage(config.getPackageName());
        intent.putExtra("errorcode", ERROR_CODE_10402);
        NetWrapper.getNetWrapper().getApplication().sendBroadcast(intent);
    }

    @Override
    public Response process(Request request, Response response) {
        InfoGetter infoGetter = NetWrapper.getNetWrapper().getInfoGetter();
        // This value is read outside the lock. For example, if this thread reads 3 while another
        // thread holds the lock and raises the version to 4, it sees 4 inside the lock and takes
        // the handed branch.
        final int oldVersion = tokenVersion.get();
        synchronized (ErrorCode_10402_Processor.class) {
            final int newVersion = tokenVersion.get();
            String retryCode = request.headers().get(CODE_RETRY_10402);
            if (ProxyIManager.INSTANCE.getLogProxyService() != null) {
                ProxyIManager.INSTANCE.getLogProxyService().d(TAG + " 处理10402 retryCode：" + retryCode);
            }
            // A missing header falls back to 1 and is handled. The "0" added to replays makes this
            // check fail, which ends the retry chain. OkHttp's get returns the last value added.
            if (TingshuTypeCast.intParseInt(retryCode, 1) > 0) {
                Request newRequest = request.newBuilder().addHeader(CODE_RETRY_10402, "0").build();
                if (oldVersion == newVersion) {
                    beforeHandError();
                    response = notHanded(newRequest, infoGetter, response);
                    afterHandError();
                } else {//过期，发现token已经被清空了
                    response = handed(newRequest, response);
                }
            }
        }

        return response;
    }

    /**
     * Replays the request with the token another thread already refreshed. On IOException, the
     * response passed in is returned.
     */
    private Response handed(Request newRequest, Response response) {
        //重试key只重试一次
        try {
            response = retryRequest(newRequest);
        } catch (IOException e) {
            if (ProxyIManager.INSTANCE.getLogProxyService() != null) {
                ProxyIManager.INSTANCE.getLogProxyService().d(TAG + " 处理10402时再次请求失败:" + e.getMessage());
            }
        }
        return response;
    }

    @NonNull
    private Response notHanded(Request newRequest, InfoGetter infoGetter, Response response) {
        // Read before the token is cleared, so that a change caused by the replay can be detected.
        String oldOpenId = infoGetter.getOpenId();
        //初处理
        infoGetter.clearAccessToken();
        try {
            // The replay runs synchronously while the class lock is held, so other 10402 handling
            // waits for it.
            response = retryRequest(newRequest);
            String currentOpenId = infoGetter.getOpenId();
            if (isLoginLoseEfficacy(oldOpenId, currentOpenId)) {
                handLoginLoseEfficacy();
            }
        } catch (IOException e) {
            if (ProxyIManager.INSTANCE.getLogProxyService() != null) {
                ProxyIManager.INSTANCE.getLogProxyService().d(TAG + " 处理10402时再次请求失败:" + e.getMessage());
            }
        } finally {
//           若请求是非10402，版本号+1
            if (response != null && response.code() != ErrorCodeProcessor.ERROR_CODE_10402) {
                tokenVersion.incrementAndGet();
            }
        }
        return response;
    }

    private Response retryRequest(Request newRequest) throws IOException {
        return OkHttpUtils.Companion.getInstance().getOkHttpClient().newCall(newRequest).execute();
    }


    private boolean isLoginLoseEfficacy(String oldOpenId, String currentOpenId) {
        // True only if the old open id held a real value (not null, not blank, not the text
        // "null") and differs from the current one. For example, "a1" to null counts, while null
        // to "a1" does not.
        return oldOpenId != null && !"".equals(oldOpenId.trim()) && !"null".equals(oldOpenId.trim()) && !oldOpenId.equals(currentOpenId);//原OpenId存在且不等于现OpenId，表示登录失效了
    }
}
