/*
 * Contract for one SDK's setup step, run with the Application.
 */
package com.evronia.sdk.report.observer;

import android.app.Application;

public interface ISdkInitObserver {

    void sdkInit(Application application);
}
