/*
 * The helper built during construction sets the rounded background. dispatchDraw passes the
 * children's drawing through the helper's clip, so the children stay inside the corners. The two
 * setters forward to the helper and redraw.
 */
package dalsanex.tingshu.hd.uikit.round

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.LinearLayout

/** A LinearLayout with rounded corners, background colour and border from the round_* attributes. */
open class RoundLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val roundHelper = RoundDrawableHelper(this, context, attrs)

    fun updateBackgroundColor(color: Int) = roundHelper.updateBackgroundColor(color)

    fun setStrokeColor(color: ColorStateList?) = roundHelper.setStrokeColor(color)

    override fun dispatchDraw(canvas: Canvas) {
        // Only the children are clipped here, since the rounded background has already been drawn.
        roundHelper.clip(canvas) { super.dispatchDraw(it) }
    }
}
