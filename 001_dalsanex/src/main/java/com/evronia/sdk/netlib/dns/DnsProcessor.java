/*
 * Declares what a DNS-aware HTTP layer must provide: swapping a request's host for a cached IP,
 * marking a failing IP unusable for its host, and deciding when a fresh lookup is due.
 */
package com.evronia.sdk.netlib.dns;

import android.content.Context;

import okhttp3.Request;
import okhttp3.Response;

public interface DnsProcessor {

    /*获得上下文*/
    Context getContext();

    //获取请求的ip
    String getCacheIp();

    //是否进行HttpDns解析
    boolean dnsPodOverTime();

    //请求转化成ip的api
    String requestToDomain(String url, int errorCount);

    /*判断是否是dns解析的ip请求失败了*/
    boolean isIpAccessFailed(Response response);

    /*处理有效的IP和HOST*/
    Request processValidIp(Request request, boolean isFailTask);

    /*设置该Ip不可用*/
    void setIpDisable(String failIp, String host);

    /*处理 域名->IP 通过key获取*/
    Request process(Request request);

    /*传入host 判断当前的ip范围*/
    int getIpCount(String host);

}
