/*
 * Clips the image to a circle. onSizeChanged rebuilds the circular path whenever the size changes,
 * and onDraw clips the canvas to that path around the normal image drawing.
 */
package dalsanex.tingshu.hd.views.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An image view (the user's avatar) drawn inside the largest circle that fits the view. */
class CircleImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val circle = Path()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        circle.reset()
        // The radius is half the shorter side, so a 200x120 view gets a circle of radius 60
        // centred at (100, 60).
        circle.addCircle(w / 2f, h / 2f, minOf(w, h) / 2f, Path.Direction.CW)
    }

    override fun onDraw(canvas: Canvas) {
        val save = canvas.save()
        canvas.clipPath(circle)
        super.onDraw(canvas)
        // Restoring to the saved count removes the clip, so later drawing on this canvas is not
        // cut to the circle.
        canvas.restoreToCount(save)
    }
}
