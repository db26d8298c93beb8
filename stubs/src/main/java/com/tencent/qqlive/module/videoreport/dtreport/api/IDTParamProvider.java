// Stand-in for Tencent videoreport IDTParamProvider: app-side values added to every event.
// The setXxxDynamicParams methods are called with each event's param map before it is delivered.
package com.tencent.qqlive.module.videoreport.dtreport.api;

import java.util.Map;

public interface IDTParamProvider {
    int getStartType();

    boolean isColdStart();

    String getGuid();

    String getOaid();

    String getActiveInfo();

    String getWxOpenID();

    String getWxUnionID();

    String getQQOpenID();

    String getWbOpenID();

    String getQQ();

    String getSIMType();

    String getAccountID();

    String getCallScheme();

    String getCallFrom();

    String getTid();

    String getFactoryChannelId();

    String getMainLogin();

    String getModifyChannelId();

    String getAdCode();

    String getOmgbzid();

    void setRealtimePublicDynamicParams(Map<String, Object> map);

    void setNonRealtimePublicDynamicParams(Map<String, Object> map);

    void setEventDynamicParams(String eventId, Map<String, Object> map);
}
