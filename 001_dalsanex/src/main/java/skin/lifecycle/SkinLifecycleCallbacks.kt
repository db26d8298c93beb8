/*
 * Tracks live SkinActivity instances so refreshSkins can tell each one's skin delegate to refresh;
 * on destroy the delegate is released and cleared, and the activity leaves the list.
 */
package skin.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import dalsanex.tingshu.hd.uikit.skin.widget.SkinActivity
import skin.delegate.SkinDelegate

class SkinLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    private val activities: MutableList<Activity> = mutableListOf()
    fun refreshSkins() {
        // The list changes only in the created and destroyed callbacks, so only activities not yet
        // destroyed are refreshed.
        for (activity in activities) {
            if (activity is SkinActivity) {
                val skinFactory: SkinDelegate? = activity.skinFactory
                skinFactory?.refresh()
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is SkinActivity) {
            // Removing before adding keeps each activity listed once, even if creation is reported
            // twice.
            activities.remove(activity)
            activities.add(activity)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is SkinActivity) {
            val skinActivity: SkinActivity = activity
            val skinFactory = skinActivity.skinFactory
            skinFactory?.release()
            // Nulling the field drops the activity's reference to the released delegate.
            skinActivity.skinFactory = null
            activities.remove(activity)
        }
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
