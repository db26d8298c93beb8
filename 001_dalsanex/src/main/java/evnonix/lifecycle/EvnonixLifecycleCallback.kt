/*
 * Activity lifecycle hook that, when each activity is created, adds a system UI visibility flag to
 * its decor view if the located ConfigSource reports itself available; every other callback does
 * nothing.
 */
package evnonix.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import app.config.ConfigSource
import service.ServiceLocator

class EvnonixLifecycleCallback : Application.ActivityLifecycleCallbacks {
    private val tag: String = "EvnonixLifecycleCallback"
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (ServiceLocator.getService(ConfigSource::class.java)?.isAvailable() == true) {
            Log.d(tag,"hide system scroll bar")
            // The flag is ORed in, so flags already set on the decor view stay set; a missing
            // ConfigSource gives null, which is not true, so the step is skipped.
            activity.window.decorView.systemUiVisibility =
                activity.window.decorView.systemUiVisibility or 0x40
        }
    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }
}
