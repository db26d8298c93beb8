/*
 * TabLayout that makes its own height match the measured height of its first child, the tab strip.
 * That strip is set to wrap its content at construction.
 */
package dalsanex.tingshu.hd.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import com.google.android.material.tabs.TabLayout

class CustomTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : TabLayout(context, attrs, defStyleAttr) {

    /**
     * Assumes the TabLayout's first child is a ViewGroup; this runs during construction, after the
     * superclass has added its children.
     */
    private val tabStrip = getChildAt(0) as ViewGroup

    init {
        tabStrip.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            View.MeasureSpec.makeMeasureSpec(tabStrip.measuredHeight, View.MeasureSpec.UNSPECIFIED),
        )
        // Uses the strip height from the pass just finished.
        setMeasuredDimension(measuredWidth, tabStrip.measuredHeight)
    }
}
