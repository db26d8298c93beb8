/*
 * register and isForeground hook the callbacks into the application before acting; getCurrentScene
 * does not, so it stays empty until one of them has hooked and an activity resumed. The callbacks
 * count started activities, and only the count's steps from 0 to 1 and from 1 to 0 notify the
 * listeners.
 */
package com.lordaren.ixvato.lib.base.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.lordaren.ixvato.lib.base.Global
import ixvato.lifecycle.ForegroundListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Foreground state and current scene (the resumed activity's simple name) of this process. It
 * hooks into Global.application on first use, so activities started before that are not counted.
 */
object ProcessUILifecycleOwner {

    private val listeners = CopyOnWriteArrayList<ForegroundListener>()

    /**
     * For example A starts (1, foreground), B starts (2), A stops (1), B stops (0, background).
     */
    @Volatile
    private var startedCount = 0

    @Volatile
    private var currentScene = ""

    private var hooked = false

    private val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityStarted(activity: Activity) {
            startedCount++
            if (startedCount == 1) notifyForeground(true)
        }

        override fun onActivityResumed(activity: Activity) {
            currentScene = activity.javaClass.simpleName
        }

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {
            // The guard keeps the count at zero when an activity started before the hook stops.
            if (startedCount > 0) {
                startedCount--
                if (startedCount == 0) notifyForeground(false)
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }

    @Synchronized
    private fun hook() {
        if (hooked) return
        // Without an application hooked stays false, so the next call tries again.
        val app = Global.application ?: return
        app.registerActivityLifecycleCallbacks(callbacks)
        hooked = true
    }

    private fun notifyForeground(foreground: Boolean) {
        for (l in listeners) l.onForegroundChanged(foreground)
    }

    fun register(listener: ForegroundListener) {
        hook()
        // A listener added twice is kept once.
        listeners.addIfAbsent(listener)
    }

    fun isForeground(): Boolean {
        hook()
        return startedCount > 0
    }

    fun getCurrentScene(): String = currentScene
}
