/*
 * Shows an AuthorDetailFragment for the author id carried by the launching intent, inside the
 * generic fragment-container layout. Touch dispatch and configuration changes are also reported to
 * EventCollector around the base handling.
 */
package dalsanex.tingshu.hd.ui.activity

import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.activity.SkinBaseActivity
import dalsanex.tingshu.hd.ui.fragment.AuthorDetailFragment
import com.tencent.qqlive.module.videoreport.collect.EventCollector

class AuthorDetailActivity: SkinBaseActivity() {

    override fun onInitNormal(savedInstanceState: Bundle?) {
        // commitAllowingStateLoss lets the replace run even after state has been saved, accepting
        // that it may be lost on restore.
        supportFragmentManager.beginTransaction().replace(R.id.container, AuthorDetailFragment.newInstance(getAuthorId())).commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // The collector is told about each event twice: before dispatch with result false, and
        // after it with the real result.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, false, true)
        val result = super.dispatchTouchEvent(event)
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, result, false)
        return result
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig)
    }

    fun getAuthorId(): Long {
        // Yields 0 when the extra is absent or the intent is null.
        return intent?.getLongExtra("param_author_id", 0L) ?: 0L
    }
}
