/*
 * Static entry point for reporting: initSdk registers three init observers on one shared
 * SdkInitObserver and then starts it with the application. The class also holds a process-wide
 * event report callback that callers set and read.
 */
package com.evronia.sdk.report;

import android.app.Application;

import androidx.annotation.Nullable;

import com.evronia.sdk.report.observer.impl.BeaconSdkInitObserver;
import com.evronia.sdk.report.observer.impl.DtSdkInitObserver;
import com.evronia.sdk.report.observer.impl.OStarSdkInitObserver;
import com.evronia.sdk.report.observer.impl.SdkInitObserver;

public final class TmeDataReportHelper {

    /**
     * Shared across calls; every initSdk call hands it three new observers.
     */
    private static final SdkInitObserver SDK_OBSERVER = new SdkInitObserver();

    private static IEventReportCallback sEventReportCallback = null;

    /**
     * 注册各上报组件的观察者并初始化
     */
    public static void initSdk(Application application) {
        boolean isReportOn = getBeaconSdkInitSwitch(application);

        SDK_OBSERVER.addObserver(new OStarSdkInitObserver());

        //Beacon和dt 上报由开关控制
        SDK_OBSERVER.addObserver(new BeaconSdkInitObserver(isReportOn));
        SDK_OBSERVER.addObserver(new DtSdkInitObserver(isReportOn));

        // Called after all three addObserver calls, so every observer is registered before it
        // runs.
        SDK_OBSERVER.sdkInit(application);
    }

    private static boolean getBeaconSdkInitSwitch(Application application) {
        // Returns true for any application, so both switch-controlled observers are built with
        // true.
        return true;
    }

    /**
     * 获取事件上报回调接口实例
     */
    @Nullable
    public static IEventReportCallback getEventReportCallback() {
        return sEventReportCallback;
    }

    /**
     * 设置事件上报回调接口
     *
     * @param eventReportCallback 回调接口
     */
    public static void setEventReportCallback(@Nullable IEventReportCallback eventReportCallback) {
        TmeDataReportHelper.sEventReportCallback = eventReportCallback;
    }
}
