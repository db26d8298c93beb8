/*
 * Steers touch ownership between a single child and the nearest ViewPager2 ancestor, using the
 * parent's disallow-intercept flag on each intercept pass. On ACTION_DOWN it claims the gesture if
 * the child can scroll either way along the pager's axis. On ACTION_MOVE past touch slop it hands
 * the gesture back when the movement is mostly across that axis, or when the child cannot scroll
 * further in the movement's direction. UP and CANCEL leave the flag as it was.
 */
package dalsanex.tingshu.hd.ui.base

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.ORIENTATION_HORIZONTAL
import androidx.viewpager2.widget.ViewPager2.ORIENTATION_VERTICAL
import kotlin.math.abs
import kotlin.math.sign

/**
 * Wraps a scrollable child inside a ViewPager2 and decides whether the parent pager
 * may intercept touch events, so that nested scrolling in the same direction works.
 */
class NestedScrollableHost : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Measured in pixels and set once in init. Deltas must exceed it before any MOVE decision is
     * made.
     */
    private var touchSlop = 0
    /**
     * When false, canScrollInDirection always returns false, so handleTouchEvent returns early and
     * the pager behaves normally.
     */
    private var nestedScrollEnabled: Boolean = true
    /**
     * The origin recorded at ACTION_DOWN, in this host's coordinates, from which MOVE deltas are
     * measured.
     */
    private var downX = 0f
    private var downY = 0f

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    private fun getParentViewPager(): ViewPager2? {
        var v: View? = parent as? View
        while (v != null && v !is ViewPager2) v = v.parent as? View
        return v as? ViewPager2
    }

    private fun getChild(): View? = if (childCount > 0) getChildAt(0) else null

    fun setNestedScrollEnabled(enabled: Boolean) {
        nestedScrollEnabled = enabled
    }

    private fun canScrollInDirection(direction: Int, movingDirection: Float): Boolean {
        if (!nestedScrollEnabled) {
            return false
        }
        // A finger moving right (dx = +30) gives sign -1, which asks whether the child can reveal
        // content on its start side. The MOVE branch only reaches this call with a nonzero delta,
        // so sign is never 0 there.
        val sign = -sign(movingDirection).toInt()
        return when (direction) {
            ORIENTATION_HORIZONTAL -> getChild()?.canScrollHorizontally(sign) ?: false
            ORIENTATION_VERTICAL -> getChild()?.canScrollVertically(sign) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    private fun handleTouchEvent(event: MotionEvent) {
        // Without a ViewPager2 ancestor the host does nothing.
        val parentViewPager = getParentViewPager() ?: return

        val orientation = parentViewPager.orientation
        // If there is no child, or the child cannot scroll either way along the pager's axis, the
        // pager keeps full control.
        if (!canScrollInDirection(orientation, -1f) && !canScrollInDirection(orientation, 1f)) return

        if (event.action == MotionEvent.ACTION_DOWN) {
            downX = event.x
            downY = event.y
            // Claims the gesture at DOWN so the pager cannot intercept before a direction is
            // known. The call propagates up to the pager.
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (event.action == MotionEvent.ACTION_MOVE) {
            val dx = event.x - downX
            val dy = event.y - downY
            val isHorizontal = orientation == ORIENTATION_HORIZONTAL
            // Movement along the pager's axis is halved so the child is preferred
            val scaledDx = abs(dx) * (if (isHorizontal) 0.5f else 1f)
            val scaledDy = abs(dy) * (if (isHorizontal) 1f else 0.5f)

            // Example for a horizontal pager with a slop of 16: dx=40 and dy=15 give 20 and 15.
            // That passes the slop and counts as along-axis, so the outcome depends on whether the
            // child can scroll toward the start.
            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                if (isHorizontal && scaledDy > scaledDx) {
                    parent.requestDisallowInterceptTouchEvent(false)
                } else if (isHorizontal == false && scaledDy <= scaledDx) {
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    if (canScrollInDirection(orientation, if (isHorizontal) dx else dy)) {
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleTouchEvent(e)
        // The host never intercepts for itself. It only changes what its ancestors may intercept.
        return super.onInterceptTouchEvent(e)
    }
}
