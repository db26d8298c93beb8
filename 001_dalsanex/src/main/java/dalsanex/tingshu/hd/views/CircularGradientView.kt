/*
 * Draws one anti-aliased circle centred in the view, filled with a shader and softened by an
 * optional blur. The setters only store the shader, blur filter and alpha; onDraw applies them to
 * the shared Paint on each pass. None of the setters calls invalidate, so a change shows on the
 * next draw.
 */
package dalsanex.tingshu.hd.views

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

class CircularGradientView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint()
    private var radius: Int = 0
    private var mGradient: Shader? = null
    private var mMaskFilter: BlurMaskFilter? = null
    private var mBlurRadius: Int = 0
    /**
     * Starts at 0, so the circle is fully transparent until changeAlpha is called.
     */
    private var mAlpha: Int = 0

    init {
        paint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width
        val h = height
        // Uses half of the smaller side, e.g. a 200x100 view gives radius 50.
        radius = (Math.min(w.toDouble(), h.toDouble()) / 2.0).toInt()
        mGradient?.let { paint.shader = it }
        mMaskFilter?.let { paint.maskFilter = it }
        paint.alpha = mAlpha
        canvas.drawCircle(
            w / 2f,
            h / 2f,
            (radius  - mBlurRadius).toFloat(),
            paint
        )
    }

    fun setBlur(blurRadius: Int) {
        if (mBlurRadius == blurRadius) {
            return
        }
        mBlurRadius = blurRadius
        // A blur radius of 0 or less still builds a filter of radius 1, because BlurMaskFilter
        // rejects a non-positive radius.
        mMaskFilter = BlurMaskFilter(mBlurRadius.toFloat().coerceAtLeast(1f), BlurMaskFilter.Blur.NORMAL)
    }

    fun setColor(color: Int) {
        // Both ends use the same colour, so the fill is solid; the height is read at call time, so
        // before layout it is 0.
        mGradient = LinearGradient(0f, 0f, 0f, height.toFloat(), color, color, Shader.TileMode.CLAMP)
    }

    fun changeAlpha(transparency: Float) {
        // transparency is expected in 0..1: 0 gives 255 (opaque), 0.5 gives 127, 1 gives 0.
        mAlpha = ((1 - transparency) * 255).toInt()
    }

    fun setGradient(gradient: Shader) {
        mGradient = gradient
    }
}
