/*
 * Contract for handlers of one server error code: process receives the failed request and its
 * response and returns the response to pass on, with hooks around handling.
 */
package com.evronia.sdk.netlib.errorcodeprocessors;

import okhttp3.Request;
import okhttp3.Response;

public interface ErrorCodeProcessor {
    int ERROR_CODE_10400 = 10400;//账号错误
    int ERROR_CODE_10402 = 10402;//登录失效
    int ERROR_CODE_10403 = 10403;//令牌无效

    String CODE_RETRY_10400 = "code_retry_10400";
    String CODE_RETRY_10402 = "code_retry_10402";
    String CODE_RETRY_10403 = "code_retry_10403";

    void beforeHandError();

    void afterHandError();

    Response process(Request request, Response response);
}
