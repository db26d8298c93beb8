/*
 * Passes a click on to onFastClick only when more than the set interval has passed since the last
 * accepted click. The click is reported to EventCollector before and after, including when it is
 * dropped.
 */
package dalsanex.tingshu.hd.views

import android.view.View

import com.tencent.qqlive.module.videoreport.collect.EventCollector

abstract class CommonFastClickListener : View.OnClickListener {
    companion object{
        private const val MIN_CLICK_INTERVAL = 1000L
    }
    private var lastClickTime = 0L
    private var clickInterval =
        MIN_CLICK_INTERVAL

    abstract fun onFastClick(v: View)

    override fun onClick(v: View) {
        EventCollector.getInstance().onViewClickedBefore(v)
        val currentTime = System.currentTimeMillis()
        val timeInterval =
            currentTime - lastClickTime
        // abs also accepts a click if the clock moved backwards. With last 5000 ms, now 5800 ms
        // and interval 1000, the gap 800 drops the click.
        if (kotlin.math.abs(timeInterval) > clickInterval()) {
            lastClickTime = currentTime
            onFastClick(v)
        }
        EventCollector.getInstance().onViewClicked(v)
    }

    private fun clickInterval(): Long
            = if (clickInterval <= 0)
        MIN_CLICK_INTERVAL
    else
        clickInterval

    fun setMinClickInterval(interval: Long): CommonFastClickListener {
        clickInterval = interval
        return this
    }
}
