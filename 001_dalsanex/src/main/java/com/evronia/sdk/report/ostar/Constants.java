/*
 * Fixed endpoint, credentials and tRPC routing values for OStarManager's q36 request; the id and
 * key also go into its MD5 signature.
 */
package com.evronia.sdk.report.ostar;

public class Constants {

    // q36请求相关
    public static final String REQUEST_OSTAR_URL = "https://qimei-proxy.example/trpc/proxy";
    public static final String TME_APP_ID = "YOUR_APP_ID";
    public static final String TME_APP_KEY = "YOUR_APP_KEY";
    public static final String SERVICE = "trpc.tme_datasvr.qimeiproxy.QimeiProxy";
    public static final String METHOD = "GetQimeiV2";
}
