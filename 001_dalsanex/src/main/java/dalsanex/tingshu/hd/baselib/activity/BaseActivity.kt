/*
 * Gives activities a shared lifecycle. It hides the title bar and keeps the activity in
 * ActivityStack from creation to destruction. Setup goes to one of two hooks, chosen by whether
 * ScreenUtils reports an orientation change from the saved bundle. Touch dispatch and
 * configuration changes are reported to the event collector. When the signature check fails, a
 * trial watermark is drawn on window attach, and main-thread resource lookups first let AutoSize
 * adjust the global density.
 */
package dalsanex.tingshu.hd.baselib.activity

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.Looper
import android.view.MotionEvent
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import dalsanex.tingshu.hd.baselib.ActivityStack
import dalsanex.tingshu.hd.baselib.utils.ScreenUtils
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import me.jessyan.autosize.AutoSizeCompat
import watermark.SignatureChecker
import watermark.Watermark

open class BaseActivity : AppCompatActivity() {
    /**
     * getResources reads this on every call, so an override should not depend on state set up in
     * onCreate; the framework can ask for resources before that.
     */
    open val isAutoSizeEnabled: Boolean
        get() = true

    override fun onDestroy() {
        super.onDestroy()
        ActivityStack.instance.remove(this)
    }

    open fun onInitNormal(savedInstanceState: Bundle?) {
    }

    open fun onInitSpecial(savedInstanceState: Bundle?) {
    }

    /**
     * Runs on every window attach; nothing is drawn while SignatureChecker reports a valid
     * signature.
     */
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
        // saveOrientation in onSaveInstanceState writes into the bundle read here, and only one of
        // the two hooks runs per creation. On a fresh start the bundle is null and ScreenUtils
        // decides that case.
        if (ScreenUtils.isOrientationChanged(this, savedInstanceState)) {
            onInitSpecial(savedInstanceState)
        } else {
            onInitNormal(savedInstanceState)
        }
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
        val res = super.dispatchTouchEvent(ev)
        // notify the collector with the dispatch result
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, res, false)
        return res
    }

    override fun getResources(): Resources {
        // Only main-thread calls adjust the density; calls from other threads get the resources
        // unchanged.
        if (isAutoSizeEnabled && Looper.myLooper() == Looper.getMainLooper()) {
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
        }
        return super.getResources()
    }
}
