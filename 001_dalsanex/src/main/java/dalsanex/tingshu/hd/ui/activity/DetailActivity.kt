/*
 * Shows a DetailFragment for an album id and entity type read from the launching intent. Touch
 * dispatch and configuration changes are also reported to EventCollector around the base handling.
 */
package dalsanex.tingshu.hd.ui.activity

import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.activity.SkinBaseActivity
import dalsanex.tingshu.hd.ui.fragment.DetailFragment
import com.tencent.qqlive.module.videoreport.collect.EventCollector

class DetailActivity : SkinBaseActivity() {

    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail)
    }

    fun loadFragment() {
        val albumId = intent?.getLongExtra("album_id", 0)
        val entityType = intent?.getIntExtra("entity_type", 0)
        // Both values are null only when the intent itself is null. If the intent exists but lacks
        // the extras, the getters return 0, and the fragment is built with 0 values.
        if (albumId == null && entityType == null) return
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, DetailFragment.newInstance(albumId!!, entityType!!)).commit()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, false, true)
        val result = super.dispatchTouchEvent(event)
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, result, false)
        return result
    }

    /**
     * The fragment is loaded from this base-class hook rather than from onCreate.
     */
    override fun onInitNormal(savedInstanceState: Bundle?) {
        loadFragment()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig)
    }
}
