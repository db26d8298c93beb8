/*
 * The helper is built during construction, reads the round_* attributes and installs the rounded
 * background. dispatchDraw hands the children's drawing to the helper's clip, so the children and
 * any mask colour stay inside the same corners. The three setters forward to the helper, which
 * invalidates the view.
 */
package dalsanex.tingshu.hd.uikit.round

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/** A ConstraintLayout with rounded corners, background colour and border from the round_* attributes. */
open class RoundConstrainLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val roundHelper = RoundDrawableHelper(this, context, attrs)

    fun updateBackgroundColor(color: Int) = roundHelper.updateBackgroundColor(color)

    fun setStrokeColor(color: ColorStateList?) = roundHelper.setStrokeColor(color)

    fun setMaskColor(color: ColorStateList?) = roundHelper.setMaskColor(color)

    override fun dispatchDraw(canvas: Canvas) {
        // The background is drawn before dispatchDraw and is already rounded, so the clip here
        // only cuts the children.
        roundHelper.clip(canvas) { super.dispatchDraw(it) }
    }
}
