/*
 * Shows one of three list screens chosen by the intent's entry_type, with a matching title and a
 * back icon. onCreate sets the layout, wires the back icon and then calls loadFragmentByType,
 * which needs the title view to exist already. Touch and configuration events are reported to
 * EventCollector around the base handling.
 */
package dalsanex.tingshu.hd.ui.activity

import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.TextView
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.activity.BaseActivity
import dalsanex.tingshu.hd.ui.fragment.TitleBarRecyclerFragment
import dalsanex.tingshu.hd.ui.mine.MyCollectFragment
import dalsanex.tingshu.hd.ui.mine.MyPurchasedFragment
import dalsanex.tingshu.hd.ui.mine.RecentlyPlayFragment
import com.tencent.qqlive.module.videoreport.collect.EventCollector

class MineBusinessActivity : BaseActivity() {

    companion object {

    }

    /**
     * Maps entry_type to a title string and a fragment: 1 gives the collect list, 2 recent play
     * and 3 purchased. Any other value, including a missing extra read as 0, leaves targetFragment
     * null.
     */
    fun loadFragmentByType() {
        intent?.let {
            val entryType = it.getIntExtra("entry_type", 0)
            var targetFragment: TitleBarRecyclerFragment<*>? = null
            when (entryType) {
                1 -> {
                    findViewById<TextView>(androidx.media.R.id.title).text = getString(R.string.main_tab_bar_mine_my_collect)
                    targetFragment = MyCollectFragment()
                }

                2 -> {
                    findViewById<TextView>(androidx.media.R.id.title).text = getString(R.string.title_recent_play)
                    targetFragment = RecentlyPlayFragment()
                }

                3 -> {
                    findViewById<TextView>(androidx.media.R.id.title).text = getString(R.string.title_my_purchase)
                    targetFragment = MyPurchasedFragment()
                }
            }
            // With no matching type, the activity closes itself instead of showing an empty
            // container. return@let skips the transaction.
            if (targetFragment == null) {
                finish()
                return@let
            }
            supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, targetFragment).commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_business)
        // The back icon routes through onBackPressed, so it behaves the same as the system back
        // key, wrapped in the click-reporting calls.
        findViewById<ImageView>(R.id.iconBack).setOnClickListener {
            EventCollector.getInstance().onViewClickedBefore(it)
            onBackPressed()
            EventCollector.getInstance().onViewClicked(it)
        }
        // This is called after setContentView because it writes into the title view. If the intent
        // is null, nothing is loaded and the activity stays open.
        loadFragmentByType()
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
