/*
 * Integer codes 0, 1 and 4 naming the third-party SDKs that SdkInitSwitchFactory can build a start
 * switch for, with a SdkType annotation restricting ints to them.
 */
package com.evronia.sdk.base.report.sdkswitch;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ThirdSdkType {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({BEACON_SDK, DT_SDK, BENCH_MARK_SDK})
    public @interface SdkType {}

    /**
     * Beacon Sdk
     */
    public static final int BEACON_SDK = 0;
    /**
     * DT Sdk
     */
    public static final int DT_SDK = 1;
    /**
     * 基准测试开关
     */
    public static final int BENCH_MARK_SDK = 4;
}
