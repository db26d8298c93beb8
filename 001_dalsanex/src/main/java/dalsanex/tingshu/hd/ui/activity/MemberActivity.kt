/*
 * Opens a screen holding a single MemberFragment, added in onCreate right after the layout is set.
 * Touch dispatch and configuration changes are forwarded to EventCollector, bracketing the base
 * handling.
 */
package dalsanex.tingshu.hd.ui.activity

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.activity.BaseActivity
import dalsanex.tingshu.hd.ui.member.MemberFragment
import com.tencent.qqlive.module.videoreport.collect.EventCollector

open class MemberActivity : BaseActivity() {

    /**
     * The transaction is committed inside this method, so the CommitTransaction lint warning does
     * not apply.
     */
    @SuppressLint(value = ["CommitTransaction"])
    fun showMemberFragment() {
        supportFragmentManager.beginTransaction().replace(R.id.member_container, MemberFragment()).commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member)
        // This runs on every onCreate, including recreation, so a new MemberFragment replaces
        // whatever the container held.
        showMemberFragment()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, false, true)
        val result = super.dispatchTouchEvent(event)
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, result, false)
        return result
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig)
    }
}
