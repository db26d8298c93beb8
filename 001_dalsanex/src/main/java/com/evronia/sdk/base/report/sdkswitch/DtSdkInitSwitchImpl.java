/*
 * Start switch for the DT SDK that returns true whatever Application it is given.
 */
package com.evronia.sdk.base.report.sdkswitch;

import android.app.Application;

public class DtSdkInitSwitchImpl implements ISdkInitSwitch{
    @Override
    public boolean getSdkInitSwitch(Application application) {
        return getDtSdkOpenParam(application);
    }

    /**
     * 获取DtSdk初始化开关参数
     */
    private boolean getDtSdkOpenParam(Application context) {
        return true;
    }
}
