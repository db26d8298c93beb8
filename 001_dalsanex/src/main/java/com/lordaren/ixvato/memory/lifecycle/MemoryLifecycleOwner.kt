/*
 * Relays app-wide activity and fragment lifecycle events to the FragmentLifecycleListener entries
 * in callbacks, and runs LeakFixer cleanup when an activity is destroyed. register hooks
 * activityCallbacks into the Application. Each FragmentActivity created after that gets
 * fragmentCallbacks on its support fragment manager, so fragment events reach the same listener
 * list. Activities created before register produce no events here.
 */
package com.lordaren.ixvato.memory.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.fragment.FragmentLifecycleListener
import com.lordaren.ixvato.memory.MemoryManager
import leak.LeakFixer

object MemoryLifecycleOwner {
    /**
     * Shared by both callback objects; every event goes to each entry in list order.
     */
    private val callbacks = mutableListOf<FragmentLifecycleListener>()
    /**
     * One instance serves every FragmentActivity, so listeners tell activities apart by the
     * FragmentManager they receive.
     */
    private val fragmentCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentSaveInstanceState(fm: FragmentManager, fragment: Fragment, outState: Bundle) {
            for (c in callbacks) {
                c.onFragmentSaveInstanceState(fm, fragment, outState)
            }
        }

        override fun onFragmentAttached(fm: FragmentManager, fragment: Fragment, context: Context) {
            for (c in callbacks) {
                // The Context argument is dropped; listeners get only the manager and the
                // fragment.
                c.onFragmentAttached(fm, fragment)
            }
        }

        override fun onFragmentViewCreated(
            fm: FragmentManager,
            fragment: Fragment,
            view: View,
            savedInstanceState: Bundle?
        ) {
            for (c in callbacks) {
                c.onFragmentViewCreated(fm, fragment, view, savedInstanceState)
            }
        }

        override fun onFragmentDetached(fm: FragmentManager, fragment: Fragment) {
            for (c in callbacks) {
                c.onFragmentDetached(fm, fragment)
            }
        }
    }

    private val activityCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        // Listeners hear about the destroyed activity before any LeakFixer call. The fixes run
        // only when MemoryManager.config.enableFixActivityLeak is set.
        override fun onActivityDestroyed(activity: Activity) {
            for (c in callbacks) {
                c.onActivityDestroyed(activity)
            }

            if (MemoryManager.config.enableFixActivityLeak) {
                LeakFixer.fixActivityLeak(activity)
                LeakFixer.fixActivityFieldLeak(activity)
                LeakFixer.fixContextLeak(activity.applicationContext)
            }

        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            for (c in callbacks) {
                c.onActivityCreated(activity, savedInstanceState)
            }

            if (activity is FragmentActivity) {
                // The true flag also reports fragments in nested child managers. Activities that
                // are not FragmentActivity get no fragment events.
                activity.supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentCallbacks, true)
            }
        }

        override fun onActivityResumed(activity: Activity) {
        }
    }

    /**
     * Activities created before this call are never seen, since registration is not retroactive.
     */
    internal fun register(app: Application) {
        app.registerActivityLifecycleCallbacks(activityCallbacks)
    }
}
