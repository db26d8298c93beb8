/*
 * Keeps only one open page of each of three kinds: when given a DetailActivity, PlayerActivity or
 * AuthorDetailActivity, it removes every other instance of that same class from ActivityStack and
 * finishes it. Any other activity type changes nothing.
 */
package dalsanex.tingshu.hd.utils

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import dalsanex.tingshu.hd.baselib.ActivityStack
import dalsanex.tingshu.hd.ui.activity.AuthorDetailActivity
import dalsanex.tingshu.hd.ui.activity.DetailActivity
import dalsanex.tingshu.hd.ui.activity.player.PlayerActivity
import java.util.Stack

object ActivityCloser {
    /**
     * Each branch filters a clone of the stack. Calls to ActivityStack.remove therefore never
     * change the collection being read. The passed activity is excluded by identity, so it always
     * stays.
     */
    fun closeOtherActivities(activity: Activity) {
        // 专辑页只保留当前页面
        if (activity is DetailActivity) {
            (ActivityStack
                .activities.clone() as Stack<FragmentActivity>)
                .filterIsInstance<DetailActivity>()
                .filter { it != activity }.forEach {
                    // The page is taken out of ActivityStack before finish() is called on it.
                    ActivityStack.remove(it)
                    it.finish()
                }
        }
        if (activity is PlayerActivity) {
            (ActivityStack
                .activities.clone() as Stack<FragmentActivity>)
                .filterIsInstance<PlayerActivity>()
                .filter { it != activity }.forEach {
                    ActivityStack.remove(it)
                    it.finish()
                }
        }
        if (activity is AuthorDetailActivity) {
            (ActivityStack
                .activities.clone() as Stack<FragmentActivity>)
                .filterIsInstance<AuthorDetailActivity>()
                .filter { it != activity }.forEach {
                    ActivityStack.remove(it)
                    it.finish()
                }
        }
    }
}
