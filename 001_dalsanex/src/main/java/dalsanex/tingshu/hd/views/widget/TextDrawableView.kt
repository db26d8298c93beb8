/*
 * Sizes a text view's compound drawables from layout attributes. The constructor reads an explicit
 * width and height or one square size, sets those bounds on the drawables already present, and
 * reapplies them so the view draws them at that size.
 */
package dalsanex.tingshu.hd.views.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import dalsanex.tingshu.hd.R

class TextDrawableView : AppCompatTextView {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Both shorter constructors chain here. A view created in code gets null attrs and skips this
     * step, so its drawables keep their own sizes.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.TextDrawableView).apply {
                try {
                    val drawableWidth = getDimensionPixelSize(R.styleable.TextDrawableView_drawableWidth, 0)
                    val drawableHeight = getDimensionPixelSize(R.styleable.TextDrawableView_drawableHeight, 0)
                    val drawableSquare = getDimensionPixelSize(R.styleable.TextDrawableView_drawableSize, 0)
                    // Width or height takes precedence over the square size. For example, a width
                    // of 24px with no height gives bounds of 24 by 0, while only a drawableSize of
                    // 24px gives 24 by 24.
                    when {
                        drawableWidth > 0 || drawableHeight > 0 -> {
                            setCompoundDrawablesSize(drawableWidth, drawableHeight)
                        }
                        drawableSquare > 0 -> {
                            setCompoundDrawablesSize(drawableSquare, drawableSquare)
                        }
                        else -> {
                            // do nothing
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                recycle()
            }
        }
    }

    private fun setCompoundDrawablesSize(newWidth: Int, newHeight: Int) {
        val compoundDrawables = this.compoundDrawables
        if (compoundDrawables.isNotEmpty()) {
            compoundDrawables.forEach {
                // Empty slots are null and skipped, and every drawable that is present gets the
                // same box starting at 0,0.
                it?.setBounds(0, 0, newWidth, newHeight)
            }
            // setCompoundDrawables uses the bounds just set rather than the drawables' intrinsic
            // sizes.
            this.setCompoundDrawables(
                compoundDrawables.getOrNull(0),
                compoundDrawables.getOrNull(1),
                compoundDrawables.getOrNull(2),
                compoundDrawables.getOrNull(3)
            )
        }
    }

}
