/*
 * Base activity that installs a skin-aware view factory and reports touch and configuration events
 * to an EventCollector. onCreate initializes SkinManager, wraps the AppCompat delegate in a
 * SkinDelegate, and sets it as the layout inflater's factory2 before super.onCreate runs. Several
 * accessors below expose that delegate. Each touch is reported once before and once after normal
 * dispatch.
 */
package dalsanex.tingshu.hd.uikit.skin.widget

import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent

import androidx.appcompat.app.AppCompatActivity

import com.tencent.qqlive.module.videoreport.collect.EventCollector

import dalsanex.tingshu.hd.uikit.skin.manager.SkinManager
import skin.delegate.SkinDelegate

open class SkinActivity : AppCompatActivity() {

    /**
     * Null until onCreate runs. Every accessor below reads or writes only this field, so replacing
     * it changes what all of them return.
     */
    var mSkinFactory: SkinDelegate? = null

    /** The skin factory under the names its users call it by. */
    var skinFactory: SkinDelegate?
        @JvmName("skinFactoryValue") get() = mSkinFactory
        set(value) { mSkinFactory = value }
    val skinInflater: SkinDelegate? get() = mSkinFactory
    fun getSkinFactory(): SkinDelegate? = mSkinFactory
    fun skinFactory(): SkinDelegate? = mSkinFactory
    fun getSkinDelegate(): SkinDelegate? = mSkinFactory
    fun getSkinViewManager(): SkinDelegate? = mSkinFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        // The skin factory has to be installed before super.onCreate inflates any views
        SkinManager.init(this)
        mSkinFactory = SkinDelegate(delegate)
        // LayoutInflater accepts factory2 only once per inflater and throws on a second
        // assignment, so this must run exactly once per activity.
        layoutInflater.factory2 = mSkinFactory
        super.onCreate(savedInstanceState)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        EventCollector.getInstance().onActivityDispatchTouchEvent(this@SkinActivity, ev, false, true);
        val ret = super.dispatchTouchEvent(ev)
        EventCollector.getInstance().onActivityDispatchTouchEvent(this@SkinActivity, ev, ret, false);
        return ret
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        EventCollector.getInstance().onActivityConfigurationChanged(this@SkinActivity, newConfig);
    }

}
