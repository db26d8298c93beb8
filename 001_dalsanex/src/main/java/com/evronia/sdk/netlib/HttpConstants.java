/*
 * Request parameter key strings shared by the network code, so that each key is spelled out in
 * exactly one place.
 */
package com.evronia.sdk.netlib;

public interface HttpConstants {
    String PARAM_SC = "sc";
    String PARAM_M = "m";
    String PARAM_P = "p";
    String PARAM_PS = "ps";
    String PARAM_B = "b";
    String PARAM_Q = "q";
    String PARAM_MODE = "mode";
    String PARAM_META = "meta";
    String PARAM_LRID = "lrid";
    String PARAM_RECOMMEND_MODE = "gxh";
    String PARAM_NET_TYPE = "nwt";
    String PARAM_DEVICE_ID = "deviceId";
    String PARAM_TH_DEVICE_ID = "thDeviceId";
    String PARAM_T = "t";
    String PARAM_V = "v";
    String PARAM_TOKEN = "token";

    String PARAM_OSTAR = "q36";
}
