/*
 * Starts the OStar device-identifier SDK, only in the main process. It reads the cached q16, q36,
 * OAID and Android ID from the storage proxy, using an empty string for each when the proxy is
 * missing. It passes them, with the version, the app id and the Ostar key, to an OStarManager that
 * starts the SDK, and results come back through OStarProviderImpl.
 */
package com.evronia.sdk.report.observer.impl;

import android.app.Application;

import com.evronia.sdk.base.Config;
import com.evronia.sdk.base.ProxyIManager;
import com.evronia.sdk.base.storage.IStorageService;
import com.evronia.sdk.report.constants.tme.TmeConstants;
import com.evronia.sdk.report.observer.ISdkInitObserver;
import com.evronia.sdk.report.ostar.OStarManager;
import com.evronia.sdk.report.provider.OStarProviderImpl;
import com.evronia.sdk.report.utils.AnalyticsUtils;

public final class OStarSdkInitObserver implements ISdkInitObserver {

    @Override
    public void sdkInit(Application application) {
        // The process check and the builder both use Config.application, not the argument; the
        // version passed on is the SDK version name from Config.
        if (AnalyticsUtils.isMainProcess(Config.application)) {
            IStorageService storeProxyService = ProxyIManager.INSTANCE.getStoreProxyService();

            new OStarManager.Builder().setApplication(Config.application)
                    .setAppVersionName(Config.INSTANCE.getSdkVersionName())
                    .setChannelId(Config.INSTANCE.getAppId())
                    .setLocalQ16(storeProxyService == null ? "" : storeProxyService.getString("udid_ostar_16", ""))
                    .setLocalQ36(storeProxyService == null ? "" : storeProxyService.getString("udid_ostar_36", ""))
                    .setOaid(storeProxyService == null ? "" : storeProxyService.getString("udid_oaid", ""))
                    .setAndroidId(storeProxyService == null ? "" : storeProxyService.getString("udid_android_id", ""))
                    .setOstarAppId(TmeConstants.getOstarKey())
                    .setOstarProvider(new OStarProviderImpl())
                    .build()
                    .initSdk();
        }
    }
}
