/*
 * Creates a new ISdkInitSwitch for a ThirdSdkType code on each call.
 */
package com.evronia.sdk.base.report.sdkswitch;

public final class SdkInitSwitchFactory {
    public static ISdkInitSwitch buildSdkInit(@ThirdSdkType.SdkType int sdkType) {
        switch (sdkType) {
            case ThirdSdkType.BEACON_SDK:
                return new BeaconSdkInitSwitchImpl();
            case ThirdSdkType.DT_SDK:
                return new DtSdkInitSwitchImpl();
            case ThirdSdkType.BENCH_MARK_SDK:
                return new BenchMarkSwitchImpl();
            default:
                // The SdkType annotation is only checked by lint, so any other int reaching here
                // at run time ends in IllegalArgumentException.
                throw new IllegalArgumentException("不支持的sdkType类型");
        }
    }
}
