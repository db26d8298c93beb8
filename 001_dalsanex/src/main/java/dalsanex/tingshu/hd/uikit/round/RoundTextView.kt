/*
 * The helper sets the rounded background. onDraw runs inside the helper's clip, so the text is cut
 * to the rounded corners. The two setters forward to the helper.
 */
package dalsanex.tingshu.hd.uikit.round

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A AppCompatTextView with rounded corners, background colour and border from the round_* attributes. */
open class RoundTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val roundHelper = RoundDrawableHelper(this, context, attrs)

    fun updateBackgroundColor(color: Int) = roundHelper.updateBackgroundColor(color)

    fun setStrokeColor(color: ColorStateList?) = roundHelper.setStrokeColor(color)

    override fun onDraw(canvas: Canvas) {
        // The text is drawn inside clip's saved, clipped canvas state, which is restored
        // afterwards.
        roundHelper.clip(canvas) { super.onDraw(it) }
    }
}
