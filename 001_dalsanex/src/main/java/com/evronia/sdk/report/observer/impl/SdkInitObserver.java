/*
 * Composite observer: sdkInit passes the call to each added observer in insertion order, so the
 * order of registration is the order of initialisation.
 */
package com.evronia.sdk.report.observer.impl;

import android.app.Application;

import com.evronia.sdk.report.observer.ISdkInitObserver;

import java.util.ArrayList;
import java.util.List;

public final class SdkInitObserver implements ISdkInitObserver {

    /**
     * Duplicates are kept, so an observer added twice is initialised twice.
     */
    private final List<ISdkInitObserver> mSdkObserver = new ArrayList<>();

    @Override
    public void sdkInit(Application application) {
        if (mSdkObserver.isEmpty()) {
            return;
        }

        for (ISdkInitObserver iSdkInitObserver : mSdkObserver) {
            iSdkInitObserver.sdkInit(application);
        }
    }

    public void addObserver(ISdkInitObserver observer) {
        mSdkObserver.add(observer);
    }

}
