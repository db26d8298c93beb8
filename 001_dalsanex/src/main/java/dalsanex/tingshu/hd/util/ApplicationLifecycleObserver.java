/*
 * Tracks whether the observed lifecycle is between ON_START and ON_STOP and exposes that as a
 * foreground flag through one shared instance. ON_CREATE, ON_RESUME, ON_PAUSE and ON_DESTROY only
 * write a log line. Readers query the flag through getInstance().isForeground().
 */
package dalsanex.tingshu.hd.util;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import base.app.common.log.AppLog;

public class ApplicationLifecycleObserver implements LifecycleObserver {

    private static final String TAG = "ApplicationLifecycleObserver";
    /**
     * Created eagerly when the class loads, and the constructor is private, so getInstance always
     * returns this one object and every reader sees the same flag.
     */
    private static final ApplicationLifecycleObserver INSTANCE = new ApplicationLifecycleObserver();

    /**
     * Stays false from construction until the first ON_START arrives, so a query made before then
     * reports background.
     */
    private boolean foreground = false;

    private ApplicationLifecycleObserver() {
    }

    public static ApplicationLifecycleObserver getInstance() {
        return INSTANCE;
    }

    public boolean isForeground() {
        return foreground;
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    public void onCreate(LifecycleOwner owner) {
        AppLog.d(Log.INFO, TAG, "onCreate");
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        AppLog.d(Log.INFO, TAG, "onDestroy");
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    public void onPause(LifecycleOwner owner) {
        AppLog.d(Log.INFO, TAG, "onPause");
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    public void onResume(LifecycleOwner owner) {
        AppLog.d(Log.INFO, TAG, "onResume");
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
    public void onStart(LifecycleOwner owner) {
        foreground = true;
        AppLog.d(Log.INFO, TAG, "onStart---应用处于前台");
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    public void onStop(LifecycleOwner owner) {
        // Only ON_START and ON_STOP touch the flag, so an owner that is paused but still started
        // still counts as foreground.
        foreground = false;
        AppLog.d(Log.INFO, TAG, "onStop----应用退到后台或者屏幕息屏");
    }
}
