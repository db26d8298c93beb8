// Stand-in for the OStar SDK's IOstarSDK.
package com.ola.star.sdk;

import android.content.Context;

import com.ola.star.log.IObservableLog;

public interface IOstarSDK {
    IOstarSDK setChannelID(String channelId);

    IOstarSDK setAppVersion(String appVersion);

    IOstarSDK setLogAble(boolean logAble);

    IOstarSDK setLogObserver(IObservableLog observer);

    OstarStrategy getStrategy();

    void init(Context context, String cachedQ16, String cachedQ36, IOstarInterface callback);

    String getSdkVersion();

    String getQ16();

    String getQ36();
}
