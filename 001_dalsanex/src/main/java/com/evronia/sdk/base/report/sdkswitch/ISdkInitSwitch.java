/*
 * Single-method contract that answers whether a third-party SDK may be started for the given
 * Application.
 */
package com.evronia.sdk.base.report.sdkswitch;

import android.app.Application;

public interface ISdkInitSwitch {
    boolean getSdkInitSwitch(Application application);
}
