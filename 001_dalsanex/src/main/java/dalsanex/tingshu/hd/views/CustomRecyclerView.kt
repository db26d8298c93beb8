/*
 * RecyclerView whose touch handling can be turned off at runtime through scrollable. When it is
 * off, the list neither scrolls nor takes touches, but the touches can still reach its children.
 */
package dalsanex.tingshu.hd.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

class CustomRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    var scrollable = true

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // Not intercepting leaves touches free for the child views.
        if (!scrollable) return false
        return super.onInterceptTouchEvent(e)
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        // Returning false reports the touch as not consumed.
        if (!scrollable) return false
        return super.onTouchEvent(e)
    }
}
