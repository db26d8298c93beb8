/*
 * Starts the Beacon reporting SDK, but only when the constructor flag is true. It resolves an
 * Android ID and a device model, preferring values cached in the storage proxy under the udid_
 * keys. It falls back to the system values and caches them for the next start. The resolved
 * values, plus the app version and app id from Config, are set on the BeaconReport singleton
 * before it is started with the Ostar key and a default BeaconConfig.
 */
package com.evronia.sdk.report.observer.impl;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Build;
import android.provider.Settings;

import com.evronia.sdk.base.Config;
import com.evronia.sdk.base.ProxyIManager;
import com.evronia.sdk.base.storage.IStorageService;
import com.evronia.sdk.base.util.StringKUtilsKt;
import com.evronia.sdk.report.constants.tme.TmeConstants;
import com.evronia.sdk.report.observer.ISdkInitObserver;
import com.tencent.beacon.event.open.BeaconConfig;
import com.tencent.beacon.event.open.BeaconReport;

public final class BeaconSdkInitObserver implements ISdkInitObserver {

    /**
     * Fixed at construction; when false, sdkInit does nothing at all.
     */
    private final boolean mBeaconSdkInitSwitch;

    /**
     * @param register 是否初始化
     */
    public BeaconSdkInitObserver(boolean register) {
        mBeaconSdkInitSwitch = register;
    }

    @SuppressLint("HardwareIds")
    private void initBeaconReportSdk(Application application) {
        if (mBeaconSdkInitSwitch) {
            // 安卓id
            String androidId = "";
            // 机型
            String model = "";

            // The storage proxy may be absent; each read then yields an empty string and nothing
            // is cached.
            IStorageService storeProxyService = ProxyIManager.INSTANCE.getStoreProxyService();

            // 获取缓存android_id
            String androidIdSpf = storeProxyService == null ? "" : storeProxyService.getString("udid_android_id", "");
            String modelSpf = storeProxyService == null ? "" : storeProxyService.getString("udid_model", "");


            // 先用缓存
            if (StringKUtilsKt.isEmptyOrNullOfTS(androidIdSpf)) {
                try {
                    String systemAndroidId = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
                    // A null ID and one specific fixed value are rejected, leaving androidId empty
                    // and uncached; any exception from the settings lookup is swallowed with the
                    // same result.
                    if (systemAndroidId != null && !systemAndroidId.equalsIgnoreCase("9774d56d682e549c")) {
                        if (storeProxyService != null) {
                            storeProxyService.putString("udid_android_id", systemAndroidId);
                        }
                        androidId = systemAndroidId;
                    }
                } catch (Exception ignore) {

                }

            } else {
                androidId = androidIdSpf;
            }

            // 机型
            if (StringKUtilsKt.isEmptyOrNullOfTS(modelSpf)) {
                String deviceModel = Build.MODEL;
                // The model is cached only when non-empty and not "unknown", yet it is still used
                // for this run; e.g. a MODEL of "unknown" is reported now and read from Build
                // again on the next start.
                if (StringKUtilsKt.isNotEmptyOrNullOfTS(deviceModel) && !"unknown".equals(deviceModel) && storeProxyService != null) {
                    storeProxyService.putString("udid_model", deviceModel);
                }
                model = deviceModel;
            } else {
                model = modelSpf;
            }

            // No builder options are set, so the Beacon defaults apply.
            BeaconConfig beaconConfig =
                    BeaconConfig.builder()
                            .build();

            BeaconReport beaconReport = BeaconReport.getInstance();
            beaconReport.setAppVersion(Config.INSTANCE.getAppVersion());
            beaconReport.setModel(model);
            beaconReport.setChannelID(Config.INSTANCE.getAppId());
            beaconReport.setAndroidID(androidId);
            // start comes last, so the version, model, channel and Android ID set above are
            // already in place.
            beaconReport.start(application, TmeConstants.getOstarKey(), beaconConfig);
        }
    }

    @Override
    public void sdkInit(Application application) {
        initBeaconReportSdk(application);
    }
}
