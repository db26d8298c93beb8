package dalsanex.tingshu.hd.baselib

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import java.util.Stack

/** The app's open activities, pushed and removed by the base activities; the last pushed is the top. */
object ActivityStack {
    val activities = Stack<Activity>()

    val instance: ActivityStack get() = this

    val size: Int get() = activities.size

    val top: Activity? get() = activities.lastOrNull()

    val isTopStarted: Boolean
        get() = (top as? LifecycleOwner)?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true

    fun topActivity(): Activity? = top

    fun push(activity: Activity) {
        activities.remove(activity)
        activities.add(activity)
    }

    fun remove(activity: Activity) {
        activities.remove(activity)
    }

    /** Finishes every open activity, top first. */
    fun exitApp() {
        for (activity in activities.reversed()) {
            activity.finish()
        }
        activities.clear()
    }
}
