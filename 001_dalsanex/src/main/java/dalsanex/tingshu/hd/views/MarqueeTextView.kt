/*
 * Scrolls text sideways in an endless loop when it is wider than the view, otherwise draws it
 * normally. A 5-second repeating linear animator maps 0..1 onto 0..textWidth as offsetX and
 * redraws on each step. onDraw paints the text twice, one text width apart, so the second copy
 * fills the gap the first leaves.
 */
package dalsanex.tingshu.hd.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.animation.LinearInterpolator

import androidx.appcompat.widget.AppCompatTextView

class MarqueeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var  offsetX: Float = 0f
    private var animator: ValueAnimator? = null
    private var isMarqueeNeeded = false

    init {
        setupAnimation()
    }

    /**
     * Measured again on each read, so it follows the current text and paint.
     */
    private val textWidth: Float  get()    = paint.measureText(text.toString())

    private fun setupAnimation() {
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 5000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()

            addUpdateListener { animation ->
                offsetX = (animation.animatedValue as Float) * textWidth
                invalidate()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startOrStopMarquee()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops frame updates while the view is off screen; re-attaching checks again and restarts
        // the animation if needed.
        animator?.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        if (isMarqueeNeeded) {
            canvas.save()
            canvas.translate(-offsetX, 0f)
            super.onDraw(canvas)
            canvas.restore()

            canvas.save()
            // The second copy starts right after the first: at offsetX 150 the copies sit at -150
            // and 150. When offsetX reaches textWidth, the second copy is at 0, matching the
            // restart.
            canvas.translate(textWidth - offsetX, 0f)
            super.onDraw(canvas)
            canvas.restore()
        } else {
            super.onDraw(canvas)
        }
    }

    private fun startOrStopMarquee() {
        // Posting waits until layout has run, so width has its measured value.
        post {
            // Decided once per attach; later text or size changes do not re-check it.
            isMarqueeNeeded = textWidth > width
            if (isMarqueeNeeded) {
                animator?.start()
            } else {
                animator?.cancel()
            }
        }
    }
}
