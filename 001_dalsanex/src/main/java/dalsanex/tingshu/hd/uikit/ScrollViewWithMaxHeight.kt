/*
 * A ScrollView whose height is measured as AT_MOST the smaller of the parent's offered size and
 * max_height.
 */
package dalsanex.tingshu.hd.uikit

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ScrollView

/**
 * 可限制最大高度的 ScrollView
 */
class ScrollViewWithMaxHeight @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    /**
     * WRAP_CONTENT (-2) means no cap and is the default when max_height is absent.
     */
    var maxHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT

    init {
        context.obtainStyledAttributes(attrs, R.styleable.ScrollViewWithMaxHeight).let {
            maxHeight =
                it.getDimensionPixelSize(R.styleable.ScrollViewWithMaxHeight_max_height, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightSpec = heightMeasureSpec
        try {
            // Example: an offer of 800 px with maxHeight 500 gives AT_MOST 500, and an offer of
            // 300 gives AT_MOST 300. The incoming mode is always replaced. If an exception occurs
            // it is printed, and finally still measures with the last heightSpec.
            var size = MeasureSpec.getSize(heightMeasureSpec)
            if (maxHeight != ViewGroup.LayoutParams.WRAP_CONTENT && size > maxHeight) {
                size = maxHeight
            }
            heightSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST)
            layoutParams.height = size
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            super.onMeasure(widthMeasureSpec, heightSpec)
        }
    }
}
