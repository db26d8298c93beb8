/*
 * Gives skinned activities the same lifecycle as the plain base activity: title bar hidden,
 * ActivityStack membership, orientation-aware init hooks, event reporting, the trial watermark and
 * AutoSize density. It also keeps the window in step with the theme mode. After the init hooks,
 * onCreate applies the mode matching SkinManager's current state and registers a listener, so that
 * later mode changes flow through applyTheme. ThemeUtils.applyActivityTheme runs at the end of
 * onCreate and again on every onResume. onDestroy removes the activity from the stack and
 * unregisters the listener.
 */
package dalsanex.tingshu.hd.baselib.activity

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.Looper
import android.view.MotionEvent
import android.view.Window
import dalsanex.tingshu.hd.baselib.ActivityStack
import dalsanex.tingshu.hd.baselib.utils.ScreenUtils
import dalsanex.tingshu.hd.baselib.utils.ThemeListener
import dalsanex.tingshu.hd.baselib.utils.ThemeUtils
import dalsanex.tingshu.hd.uikit.skin.manager.SkinManager
import dalsanex.tingshu.hd.uikit.skin.widget.SkinActivity
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import me.jessyan.autosize.AutoSizeCompat
import watermark.SignatureChecker
import watermark.Watermark

open class SkinBaseActivity : SkinActivity() {
    /**
     * The listener is held in a field so the same instance is added in onCreate and removed in
     * onDestroy. An override of themeChangeListener (or getThemeListener) must also return one stable instance, or
     * removal will not match.
     */
    private val themeListener: ThemeListener = object : ThemeListener {
        override fun accept(mode: String) {
            applyTheme(mode)
        }
    }

    /**
     * When false, onCreate neither applies an initial window mode nor registers the listener.
     * applyActivityTheme still runs, and onDestroy still calls removeThemeListener.
     */
    open val isThemeEnabled: Boolean
        get() = true

    open val isAutoSizeEnabled: Boolean
        get() = true

    open val themeChangeListener: ThemeListener
        get() = getThemeListener()

    open fun getThemeListener(): ThemeListener = themeListener

    override fun onDestroy() {
        ActivityStack.instance.remove(this)

        // Runs even when isThemeEnabled is false and the listener was never added.
        ThemeUtils.removeThemeListener(themeChangeListener)

        super.onDestroy()
    }

    open fun onInitNormal(savedInstanceState: Bundle?) {
    }

    open fun onInitSpecial(savedInstanceState: Bundle?) {
    }

    /**
     * Only the skin and default mode strings change the window; null or any other string leaves it
     * untouched. A listener that receives an unknown mode therefore does nothing.
     */
    fun applyTheme(theme: String?) {
        if (theme == ThemeUtils.skinThemeMode()) {
            ThemeUtils.applySkinWindow(window)
        } else if (theme == ThemeUtils.defaultThemeMode()) {
            ThemeUtils.applyDefaultWindow(window)
        }
    }

    fun showTrialDialog() {
        if (!SignatureChecker.getInstance().isValid) {
            Watermark.getInstance()
                .setEnabled(true)
                .setText("示例有声车载3.0体验版")
                .setTextSize(22f)
                .show(this)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        showTrialDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // hide title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        // attach to activity stack
        ActivityStack.instance.push(this)
        // The bundle was filled by saveOrientation in onSaveInstanceState, and only one hook runs
        // per creation.
        if (ScreenUtils.isOrientationChanged(this, savedInstanceState)) {
            onInitSpecial(savedInstanceState)
        } else {
            onInitNormal(savedInstanceState)
        }

        // register skin listener
        if (isThemeEnabled) {
            // Runs after the init hooks, so the window styling for the current SkinManager state
            // lands on top of what the hooks set. The listener is added afterwards, so only later
            // mode changes reach applyTheme through it.
            applyTheme(if (SkinManager.isSkinState()) ThemeUtils.skinThemeMode() else ThemeUtils.defaultThemeMode())
            ThemeUtils.addThemeListener(themeChangeListener)
        }

        // Runs on every creation whatever isThemeEnabled is, and runs again in each onResume.
        ThemeUtils.applyActivityTheme(this)
    }

    override fun onResume() {
        super.onResume()
        ThemeUtils.applyActivityTheme(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        ScreenUtils.saveOrientation(this, outState)
        super.onSaveInstanceState(outState)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // notify the collector before dispatching
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true)
        // The collector is told once before dispatch, with false as a placeholder result, and once
        // after, with the real result.
        val res = super.dispatchTouchEvent(ev)
        // notify the collector with the dispatch result
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, res, false)
        return res
    }

    override fun getResources(): Resources {
        // The density adjustment happens only on the main thread; other threads get the resources
        // unchanged.
        if (isAutoSizeEnabled && Looper.myLooper() == Looper.getMainLooper()) {
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
        }
        return super.getResources()
    }
}
