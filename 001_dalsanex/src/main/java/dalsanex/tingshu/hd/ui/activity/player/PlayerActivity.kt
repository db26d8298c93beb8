/*
 * Hosts the player screen. onCreate sets the layout, starts everything registered with
 * ServiceLauncher and styles the status bar against player_top_layout. onInitNormal puts a
 * PlayerFragment into player_content_layout. When SettingsHelper.isLowPerformance() is true, a
 * shared-element enter and return transition wraps that fragment swap, and back presses finish
 * after the transition. Touch and configuration events are forwarded to EventCollector, and the
 * theme listener given to the base class switches the status-bar icon style.
 */
package dalsanex.tingshu.hd.ui.activity.player

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.transition.ChangeBounds
import android.transition.ChangeTransform
import android.transition.TransitionSet
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator

import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.activity.SkinBaseActivity
import dalsanex.tingshu.hd.baselib.utils.ThemeListener
import dalsanex.tingshu.hd.baselib.utils.ThemeUtils
import dalsanex.tingshu.hd.ui.player.PlayerFragment
import dalsanex.tingshu.hd.ui.settings.SettingsHelper
import dalsanex.tingshu.hd.utils.LifecycleRegistry as ServiceLauncher

import com.tencent.qqlive.module.videoreport.collect.EventCollector

class PlayerActivity : SkinBaseActivity() {

    /**
     * Held in one field, so getThemeListener hands back the same instance on every call.
     */
    val themeModeListener: ThemeListener = ThemeListener { skin -> applyThemeMode(skin) }

    override fun getThemeListener(): ThemeListener {
        return themeModeListener
    }

    override fun onInitNormal(savedInstanceState: Bundle?) {
        // Both branches show the fragment, but only this one sets up the animated shared-element
        // transition first.
        if (SettingsHelper.isLowPerformance()) {
            // 共享元素转场动画
            val transition = TransitionSet().apply {
                duration = 400
                addTransition(ChangeBounds())
                addTransition(ChangeTransform())
                interpolator = DecelerateInterpolator()
            }
            window.sharedElementEnterTransition = transition
            window.sharedElementReturnTransition = transition
            // Postpone and start bracket showPlayerFragment. commit() only schedules the
            // transaction, so the transition is released once the replace is queued, not after the
            // fragment has drawn.
            postponeEnterTransition()
            showPlayerFragment()
            startPostponedEnterTransition()
        } else {
            showPlayerFragment()
        }
    }

    override fun onBackPressed() {
        if (SettingsHelper.isLowPerformance()) {
            // On the same branch, the return transition replaces the normal back handling.
            supportFinishAfterTransition()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)
        // Paired with destroyAll in onDestroy, so these two calls bracket the activity's lifetime.
        ServiceLauncher.createAll()
        // player_top_layout only exists once setContentView above has inflated the layout.
        ThemeUtils.initStatusBar(window, R.id.player_top_layout)
    }

    override fun onDestroy() {
        super.onDestroy()
        ServiceLauncher.destroyAll()
    }

    fun applyThemeMode(themeMode: String) {
        // A mode string equal to neither the night value nor the day value leaves the status bar
        // unchanged.
        if (themeMode == ThemeUtils.nightMode()) {
            ThemeUtils.setStatusBarLight(window, false)
        } else if (themeMode == ThemeUtils.dayMode()) {
            ThemeUtils.setStatusBarLight(window, true)
        }
    }

    /**
     * replace rather than add, so a second call swaps out any earlier PlayerFragment in
     * player_content_layout instead of stacking another one on it.
     */
    @SuppressLint("CommitTransaction")
    fun showPlayerFragment() {
        supportFragmentManager.beginTransaction()
                .replace(R.id.player_content_layout, PlayerFragment())
                .commit()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // EventCollector sees each touch twice: once before dispatch with a false result, then
        // once after with the real result, which this method also returns.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, false, true)
        val dispatched = super.dispatchTouchEvent(event)
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, dispatched, false)
        return dispatched
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Forwarded only after the base class has handled the change.
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig)
    }

}
