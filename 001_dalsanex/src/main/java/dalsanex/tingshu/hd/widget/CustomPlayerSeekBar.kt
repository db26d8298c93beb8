/*
 * Draws a three-layer progress bar and turns drags into positions. onDraw paints the whole track,
 * then the cached span, then the played span, each as a rounded rectangle starting at the left
 * edge and scaled against maxProgress. onTouchEvent maps the touch x through progressAt to a
 * value, stores it and tells the listener. While the touching flag is set, progress() calls from
 * the player are dropped, so the bar does not jump back under the finger. Without a listener, or
 * when the view is disabled, touches go to the normal View handling.
 */
package dalsanex.tingshu.hd.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The player's progress bar: a rounded track with the cached part and the played part drawn over
 * it. Progress values are in seconds (maxProgress is the chapter length). With a progress listener
 * set, the bar can be dragged: touchUpdate reports each move and progress reports the released
 * position; without one, a tap is a plain click.
 */
class CustomPlayerSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    interface IProgressListener {
        fun progress(progress: Int)
        fun touchUpdate(isTouch: Boolean, progress: Int, max: Int)
    }

    var maxProgress: Int = 100
        set(value) {
            // A negative length becomes 0. drawPart then draws nothing, and progressAt returns 0.
            field = value.coerceAtLeast(0)
            invalidate()
        }

    private var currentProgress = 0
    private var currentCache = 0
    private var touching = false
    private var listener: IProgressListener? = null

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x33FFFFFF }
    private val cachePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x66FFFFFF }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val rect = RectF()

    fun setProgressListener(listener: IProgressListener?) {
        this.listener = listener
    }

    /** The played position from the player; ignored while the user drags. */
    fun progress(progress: Int) {
        if (touching) return
        updateProgress(progress)
    }

    fun updateProgress(progress: Int) {
        // The value is clamped to 0..maxProgress, so 130 with a max of 100 becomes 100. Unlike
        // progress(), this also applies during a drag.
        currentProgress = progress.coerceIn(0, maxProgress)
        invalidate()
    }

    fun cacheProgress(progress: Int) {
        currentCache = progress.coerceIn(0, maxProgress)
        invalidate()
    }

    fun setProgressBarColorInt(color: Int) {
        // The new colour shows at the next redraw.
        trackPaint.color = color
    }

    fun setCacheProgressBarColorInt(color: Int) {
        cachePaint.color = color
    }

    fun setProgressColorInt(color: Int) {
        progressPaint.color = color
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left = paddingLeft.toFloat()
        val right = (width - paddingRight).toFloat()
        val top = paddingTop.toFloat()
        val bottom = (height - paddingBottom).toFloat()
        // Nothing is drawn when the padding leaves no width or no height.
        if (right <= left || bottom <= top) return
        // A radius of half the height makes both ends fully round.
        val radius = (bottom - top) / 2
        rect.set(left, top, right, bottom)
        canvas.drawRoundRect(rect, radius, radius, trackPaint)
        drawPart(canvas, currentCache, cachePaint, radius)
        drawPart(canvas, currentProgress, progressPaint, radius)
    }

    private fun drawPart(canvas: Canvas, value: Int, paint: Paint, radius: Float) {
        // A max of 0 would divide by zero, and a value of 0 would draw an empty shape.
        if (maxProgress <= 0 || value <= 0) return
        val left = paddingLeft.toFloat()
        val span = (width - paddingRight) - left
        // The width scales with value/max. A 300 px span with value 30 and max 120 gives a 75 px
        // bar.
        rect.set(left, paddingTop.toFloat(), left + span * value / maxProgress, (height - paddingBottom).toFloat())
        canvas.drawRoundRect(rect, radius, radius, paint)
    }

    private fun progressAt(x: Float): Int {
        val span = width - paddingLeft - paddingRight
        if (span <= 0) return 0
        // With padding 10, span 300, max 120 and x 85: (75/300)*120 = 30. Touches past either end
        // clamp to 0 or to max.
        return (((x - paddingLeft) / span) * maxProgress).toInt().coerceIn(0, maxProgress)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val progressListener = listener
        if (progressListener == null || !isEnabled) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                touching = true
                // Keeps a scrolling parent from taking over the drag.
                parent?.requestDisallowInterceptTouchEvent(true)
                updateProgress(progressAt(event.x))
                progressListener.touchUpdate(true, currentProgress, maxProgress)
            }
            MotionEvent.ACTION_UP -> {
                // The position is stored before touching is cleared. It is then reported both as
                // the end of the touch and as the seek target.
                updateProgress(progressAt(event.x))
                touching = false
                progressListener.touchUpdate(false, currentProgress, maxProgress)
                progressListener.progress(currentProgress)
            }
            MotionEvent.ACTION_CANCEL -> {
                touching = false
                // Cancel ends the drag without a progress() seek. The bar keeps the last dragged
                // value until the player's next update.
                progressListener.touchUpdate(false, currentProgress, maxProgress)
            }
        }
        // Every event is claimed so that the rest of the gesture keeps coming here.
        return true
    }
}
