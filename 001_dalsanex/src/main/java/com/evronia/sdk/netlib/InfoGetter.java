/*
 * A callback the host passes in through NetWrapper.Builder.setTokenGetter. Network code uses it to
 * obtain tokens and their expiry values, device and app details, an API record sequence number,
 * and logout.
 */
package com.evronia.sdk.netlib;

public interface InfoGetter {
    String getAccessToken();
    String getRefreshToken();
    void clearAccessToken();
    void clearRefreshToken();
    long getAccessTokenExpiresIn();
    long getRefreshTokenExpiresIn();
    String getNetType();
    int getRecommendSwitch();
    String getLrid();
    int getMode();
    String getModel();
    String getBroad();
    String getSDKVersion();
    String getOStar();
    String getPackageName();
    String getAppSignatureFingerprint();
    int generateApiRecordSequence();
    void logout();
    String generateParamSC(String appId, String secretKey);
    String getOpenId();
    String getThDeviceId();
}
