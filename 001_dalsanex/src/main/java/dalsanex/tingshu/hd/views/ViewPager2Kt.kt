/*
 * Raises the touch slop of ViewPager2's inner RecyclerView through reflection, so a longer drag is
 * needed before a page swipe starts.
 */
@file:JvmName("ViewPager2Kt")

package dalsanex.tingshu.hd.views

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

fun ViewPager2.reduceDragSensitivity(sensitivity: Int = 2) {
    try {
        val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
        recyclerViewField.isAccessible = true
        val recyclerView = recyclerViewField.get(this) as RecyclerView

        val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        touchSlopField.isAccessible = true
        val touchSlop = touchSlopField.get(recyclerView) as Int

        // A slop of 16 px with sensitivity 2 becomes 32 px.
        touchSlopField.set(recyclerView, touchSlop * sensitivity)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
