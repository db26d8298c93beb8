/*
 * Callback pair for app foreground and background transitions, called by TmeLifecycleCallback.
 */
package com.evronia.sdk.report.lifecycle;

public interface AppStateChangedListener {
    /**
     * 应用进入前台
     */
    void onForeground();

    /**
     * 应用进入后台
     */
    void onBackground();
}
