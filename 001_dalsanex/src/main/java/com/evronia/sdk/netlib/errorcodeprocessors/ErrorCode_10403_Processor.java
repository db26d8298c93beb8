/*
 * Handles code 10403 by logging the user out through InfoGetter and replaying the request once
 * with whatever new token results. It then broadcasts an account-error intent carrying the code.
 * Like the 10402 handler, it serializes on the class lock and uses tokenVersion so that threads
 * queued behind a refresh only replay their request. A retry header set to "0" keeps a replay from
 * being handled again. A request to the token-ticket endpoint is not replayed and gets a synthetic
 * 444 response instead.
 */
package com.evronia.sdk.netlib.errorcodeprocessors;

import android.content.Intent;

import dalsanex.tingshu.okhttplib.OkHttpUtils;

import com.evronia.sdk.base.Config;
import com.evronia.sdk.base.ProxyIManager;
import com.evronia.sdk.base.util.TingshuTypeCast;
import com.evronia.sdk.netlib.NetWrapper;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ErrorCode_10403_Processor implements ErrorCodeProcessor {
    private static final String TAG = "ErrorCode_10403_Processor";
    /**
     * Raised after a logout-and-replay whose response code is not 10403. It tells queued threads
     * that the token was already reset.
     */
    private final AtomicInteger tokenVersion = new AtomicInteger(0);

    @Override
    public void beforeHandError() {

    }

    @Override
    public void afterHandError() {
        Config config = Config.INSTANCE;
        Intent errorIntent = new Intent(config.getPackageName() + ".action.account_error");
        errorIntent.setPackage(config.getPackageName());
        errorIntent.putExtra("errorcode", ERROR_CODE_10403);
        NetWrapper.getNetWrapper().getApplication().sendBroadcast(errorIntent);
    }

    @Override
    public Response process(Request request, Response response) {
        // Read before locking, so a change made by the thread that held the lock shows up as
        // oldVersion != newVersion.
        final int oldVersion = tokenVersion.get();
        synchronized (ErrorCode_10403_Processor.class) {
            final int newVersion = tokenVersion.get();
            String retryCode = request.headers().get(CODE_RETRY_10403);
            if (ProxyIManager.INSTANCE.getLogProxyService() != null) {
                ProxyIManager.INSTANCE.getLogProxyService().d(TAG + " retryCode：" + retryCode + " oldVersion:" + oldVersion + " newVersion:" + newVersion);
            }
            // With no header, the fallback is 1 and the request is handled. A replay carries "0"
            // and is passed through unchanged.
            if (TingshuTypeCast.intParseInt(retryCode, 1) > 0) {
                Request newRequest = request.newBuilder().addHeader(CODE_RETRY_10403, "0").build();
                // Only the first thread per version logs out. The broadcast in afterHandError is
                // sent after that thread's replay, and only on this branch.
                if (oldVersion == newVersion) {//版本未变，清空本地Token后重试
                    beforeHandError();
                    response = notHanded(newRequest, response);
                    afterHandError();
                } else {//过期，发现token已经被清空了
                    response = handed(newRequest, response);
                }
            }
        }
        return response;
    }

    private Response notHanded(Request newRequest, Response response) {
        //初处理
        NetWrapper.getNetWrapper().getInfoGetter().logout();
        Response ticketResponse = null;
        try {
            if (ProxyIManager.INSTANCE.getLogProxyService() != null) {
                ProxyIManager.INSTANCE.getLogProxyService().d("重发请求，Token已清理，走自动注册流程，再用新Token提交旧请求");
            }

            String oldUrl = newRequest.url().toString();
            // A ticket request is not resent. The caller gets a 444 response with an empty JSON
            // body, which marks that automatic registration and token retrieval failed.
            if (oldUrl.contains("user/token/ticket")) {
                ticketResponse = new Response.Builder().request(newRequest)
                        .code(444)
                        .body(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), ""))
                        .protocol(Protocol.HTTP_1_1)
                        .message("自动注册及AccessToken获取失败").build();
            } else {
                response = OkHttpUtils.Companion.getInstance().getOkHttpClient().newCall(newRequest).execute();
            }
        } catch (IOException e) {
            if (ProxyIManager.INSTANCE.getLogProxyService() != null) {
                ProxyIManager.INSTANCE.getLogProxyService().d(TAG + " 处理10403时再次请求失败:" + e.getMessage());
            }
        } finally {
//           若请求是非10403，版本号+1
            if (response != null && response.code() != ErrorCodeProcessor.ERROR_CODE_10403) {
                tokenVersion.incrementAndGet();
            }
        }
        // The synthetic 444 response takes priority over any other response.
        return ticketResponse != null ? ticketResponse : response;
    }

    /**
     * Used by threads that find the version already moved. It replays once, and on IOException it
     * keeps the response passed in.
     */
    private Response handed(Request newRequest, Response response) {
        //重试key只重试一次
        try {
            response = OkHttpUtils.Companion.getInstance().getOkHttpClient().newCall(newRequest).execute();
        } catch (IOException e) {
            if (ProxyIManager.INSTANCE.getLogProxyService() != null) {
                ProxyIManager.INSTANCE.getLogProxyService().d(TAG + " 处理10403时再次请求失败:" + e.getMessage());
            }
        }
        return response;
    }
}
