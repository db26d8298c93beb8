/*
 * Connects the DT exposure and audio reporting SDK to Beacon. sdkInit asks a switch factory
 * whether DT is enabled. If it is, it builds the DT component with this object as its report sink,
 * starts it and sets public parameters. It also registers a lifecycle callback that keeps a static
 * foreground flag. Each event the DT SDK emits arrives through one of the two dtEvent overloads
 * and goes to reportToBeacon, which has its own gate, the constructor flag, and uses the
 * BeaconReport singleton without starting it.
 */
package com.evronia.sdk.report.observer.impl;

import android.app.Application;

import com.evronia.sdk.base.Config;
import com.evronia.sdk.base.ProxyIManager;
import com.evronia.sdk.base.report.sdkswitch.SdkInitSwitchFactory;
import com.evronia.sdk.base.report.sdkswitch.ThirdSdkType;
import com.evronia.sdk.base.util.TryCatchGson;
import com.evronia.sdk.report.IEventReportCallback;
import com.evronia.sdk.report.TmeDataReportHelper;
import com.evronia.sdk.report.lifecycle.AppStateChangedListener;
import com.evronia.sdk.report.lifecycle.TmeLifecycleCallback;
import com.evronia.sdk.report.observer.ISdkInitObserver;
import com.evronia.sdk.report.provider.TmeDTParamsProvider;
import com.evronia.sdk.report.utils.AnalyticsUtils;
import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.beacon.event.open.EventResult;
import com.tencent.beacon.event.open.EventType;
import com.tencent.qqlive.module.videoreport.VideoReport;
import com.tencent.qqlive.module.videoreport.constants.ClickPolicy;
import com.tencent.qqlive.module.videoreport.constants.EndExposurePolicy;
import com.tencent.qqlive.module.videoreport.constants.ExposurePolicy;
import com.tencent.qqlive.module.videoreport.dtreport.DTReportComponent;
import com.tencent.qqlive.module.videoreport.dtreport.api.IDTReport;

import java.util.Map;

public final class DtSdkInitObserver implements ISdkInitObserver, IDTReport {

    /**
     * appTime上报心跳时长
     */
    private static final int APPTIME_REPORT_HEARTBEAT_INTERVAL = 60;
    /**
     * appTime心跳间隔时间
     */
    private static final int APPTIME_REPORT_TIMEPIN_INTERVAL = 5;

    /**
     * audioTime心跳间隔是时间
     */
    private static final int AUDIOTIME_PIN_INTERVAL = 5;
    /**
     * audioTime上报心跳时长
     */
    private static final int AUDIOTIME_REPORT_HEARTBEAT_INTERVAL = 60;
    /**
     * Written by the lifecycle listener and read through isForeground(); being static it is shared
     * by every instance, and it stays false until the first foreground notification, or for good
     * when DT init is switched off.
     */
    private static boolean mIsForeground = false;
    /**
     * Gates only the forwarding to Beacon; DT initialisation is gated by the switch factory
     * instead.
     */
    private final boolean mBeaconSdkInitSwitch;

    /**
     * DtSdkInitObserver
     *
     * @param register     是否初始化
     */
    public DtSdkInitObserver(boolean register) {
        mBeaconSdkInitSwitch = register;
    }

    private void initVideoReportSdk(Application application, boolean isSwitch) {
        if (isSwitch) {
            // Clicks, exposures and exposure ends are all reported, and this object is set as the
            // sink, so each DT event reaches dtEvent; the audio and app-time heartbeat and pin
            // intervals come from the constants above.
            DTReportComponent reportComponent = DTReportComponent.builder(new TmeDTParamsProvider())
                    .enablePageLink(true)
                    .elementFormatMode(1)
                    .audioEventPolicy(3)
                    .elementClickPolicy(ClickPolicy.REPORT_ALL)
                    .elementExposePolicy(ExposurePolicy.REPORT_ALL)
                    .elementEndExposePolicy(EndExposurePolicy.REPORT_ALL)
                    .dtReport(this)
                    .audioTimeReportHeartBeatInterval(DtSdkInitObserver.AUDIOTIME_REPORT_HEARTBEAT_INTERVAL)
                    .audioTimePinInterval(DtSdkInitObserver.AUDIOTIME_PIN_INTERVAL)
                    .appTimeReportHeartBeatInterval(DtSdkInitObserver.APPTIME_REPORT_HEARTBEAT_INTERVAL)
                    .appTimeReportTimePinInterval(DtSdkInitObserver.APPTIME_REPORT_TIMEPIN_INTERVAL)
                    .build();

            VideoReport.startWithComponent(application, reportComponent);
            VideoReport.supportAudioReport(true);

            // Public parameters carry the app id as channel and the two device identifiers
            // supplied by AnalyticsUtils.
            VideoReport.setPublicParam("channel", Config.INSTANCE.getAppId());
            VideoReport.setPublicParam("event_type", "Y");
            VideoReport.setPublicParam("lr_uuid", AnalyticsUtils.getLrid());
            VideoReport.setPublicParam("lr_udid", AnalyticsUtils.getOstar36(application));

        }
    }

    private void registerActivityLifecycleCallbacks(Application application, boolean isSwitch) {
        if (isSwitch) {
            registerActivityLifecycleCallbacks(application);
        }
    }

    private boolean reportToBeacon(Map<String, String> map, String eventCode, boolean realTimeReport) {
        if (!mBeaconSdkInitSwitch) {
            // With Beacon forwarding off, the event is dropped but true is still returned to the
            // DT SDK.
            return true;
        }
        IEventReportCallback eventReportCallback = TmeDataReportHelper.getEventReportCallback();
        // The external callback sees the event only when the map, the code and the callback are
        // all non-null; the Beacon report below runs either way.
        if (map != null && eventCode != null && eventReportCallback != null) {
            eventReportCallback.onReportToBeacon(eventCode, map);
        }

        // Runs on map before the event is built from it, so any change it makes to map is included
        // in the report.
        AnalyticsUtils.setClickEventParams(map, eventCode);

        // realTimeReport selects DT_REALTIME instead of DT_NORMAL as the event type.
        BeaconEvent beaconEvent = BeaconEvent.builder()
                .withCode(eventCode)
                .withType(realTimeReport ? EventType.DT_REALTIME : EventType.DT_NORMAL)
                .withParams(map)
                .build();

        EventResult report = BeaconReport.getInstance().report(beaconEvent);

        ProxyIManager proxyManager = ProxyIManager.INSTANCE;

        // Logging is optional; the params are serialised through TryCatchGson only when a log
        // proxy exists.
        if (proxyManager.getLogProxyService() != null) {
            proxyManager.getLogProxyService().d(eventCode, "eventCode=" + eventCode + ",params=" + new TryCatchGson().toJson(map));
        }

        // The success flag of the Beacon result becomes the return value seen by the DT SDK.
        return report.isSuccess();
    }

    @Override
    public boolean dtEvent(Object object, String eventCode, Map<String, String> map, boolean realTimeReport) {
        // The object argument is unused; both overloads share the same path.
        return reportToBeacon(map, eventCode, realTimeReport);
    }

    @Override
    public void sdkInit(Application application) {
        // The factory switch, not the constructor flag, decides whether DT is started and whether
        // foreground tracking is registered.
        boolean isSwitch = SdkInitSwitchFactory.buildSdkInit(ThirdSdkType.DT_SDK).getSdkInitSwitch(application);
        //视频
        initVideoReportSdk(application, isSwitch);
        registerActivityLifecycleCallbacks(application, isSwitch);
    }

    private static void registerActivityLifecycleCallbacks(Application application) {
        // The listener sets the static flag on each background or foreground notification from
        // TmeLifecycleCallback.
        application.registerActivityLifecycleCallbacks(new TmeLifecycleCallback(new AppStateChangedListener() {
            @Override
            public void onBackground() {
                mIsForeground = false;
            }

            @Override
            public void onForeground() {
                mIsForeground = true;
            }
        }));
    }

    @Override
    public boolean dtEvent(Object object, String eventCode, Map<String, String> map, boolean realTimeReport, String info) {
        // The extra info string is ignored.
        return reportToBeacon(map, eventCode, realTimeReport);
    }

    /**
     * Reflects the last lifecycle notification; false before any has arrived.
     */
    public static boolean isForeground() {
        return mIsForeground;
    }
}
