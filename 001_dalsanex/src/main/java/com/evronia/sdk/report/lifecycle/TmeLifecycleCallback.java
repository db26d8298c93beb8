/*
 * Detects app foreground and background switches by counting started activities. A list of
 * activity hash-code keys grows in onActivityStarted and shrinks in onActivityStopped. The
 * listener gets onForeground when the list leaves empty and onBackground when it returns to empty.
 */
package com.evronia.sdk.report.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过已启动的 Activity 判断应用前后台切换
 */

public class TmeLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    private final List<String> mActivityHashCodes = new ArrayList<>();

    private final AppStateChangedListener mAppStateChangedListener;

    public TmeLifecycleCallback(AppStateChangedListener appStateChangedListener) {
        mAppStateChangedListener = appStateChangedListener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Checked before adding, so only the first start fires: A starts, onForeground, list [A];
        // B starts, list [A, B], no call.
        if (mActivityHashCodes.isEmpty()) {
            if (mAppStateChangedListener != null) {
                mAppStateChangedListener.onForeground();
            }

        }
        String key = String.valueOf(activity.hashCode());
        // Keeps one key per activity, so one stop removes it.
        if (!mActivityHashCodes.contains(key)) {
            mActivityHashCodes.add(key);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        String key = String.valueOf(activity.hashCode());
        // Removed before the check: stopping B from [B] leaves [] and fires onBackground.
        mActivityHashCodes.remove(key);
        if (mActivityHashCodes.isEmpty()) {
            if (mAppStateChangedListener != null) {
                mAppStateChangedListener.onBackground();
            }

        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
