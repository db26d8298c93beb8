/*
 * Fades the children of a FrameLayout to transparent toward chosen edges. drawChild renders each
 * child into an offscreen layer. It then erases strips along the selected edges with a DST_OUT
 * paint whose gradient runs from opaque white at the edge to transparent at edgeWidth, so pixels
 * vanish fully at the border and are untouched past the strip. The same top-edge strip is reused
 * for the other edges by rotating the canvas about the view center. onSizeChanged must run before
 * drawing, since it builds the shader and records the size.
 */
package dalsanex.tingshu.hd.uikit

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import dalsanex.tingshu.hd.uikit.utils.DisplayUtil

/**
 * 使用增加一个渐变蒙版实现
 */
class EdgeTransparentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Bit flags read from edge_position: for example, 5 fades the top and left edges, and 0
     * selects all four.
     */
    private val edgeTopFlag = 1 /* 1 << 0 */
    private val edgeBottomFlag = 1 shl 1
    private val edgeLeftFlag = 1 shl 2
    private val edgeRightFlag = 1 shl 3
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    private lateinit var paint: Paint
    private val gradientColors = intArrayOf(Color.WHITE, Color.TRANSPARENT)
    private val gradientPositions = floatArrayOf(0.0f, 1.0f)
    private var edgePosition: Int = 0
    private var edgeWidth = 0f

    init {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.FILL
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        context.obtainStyledAttributes(attrs, R.styleable.EdgeTransparentView).let {
            edgePosition = it.getInt(R.styleable.EdgeTransparentView_edge_position, 0)
            edgeWidth = it.getDimension(R.styleable.EdgeTransparentView_edge_width, DisplayUtil.dpToPx(getContext(), 20F))
            it.recycle()
        }
    }

    private fun updateShader() {
        paint.shader = LinearGradient(
            0F, 0F, 0F, edgeWidth, gradientColors, gradientPositions, Shader.TileMode.CLAMP
        )
    }

    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        // The layer confines DST_OUT to what this child just drew, so content below the layer is
        // not erased.
        val layoutCount = canvas.saveLayer(0F, 0F, width.toFloat(), height.toFloat(), null, Canvas.ALL_SAVE_FLAG)
        val result = super.drawChild(canvas, child, drawingTime)

        if (edgePosition == 0 || (edgePosition and edgeTopFlag != 0)) {
            canvas.drawRect(0F, 0F, viewWidth.toFloat(), edgeWidth, paint)
        }

        if (edgePosition == 0 || (edgePosition and edgeBottomFlag != 0)) {
            var count = canvas.save()
            canvas.rotate(180F, viewWidth / 2f, viewHeight / 2f)
            canvas.drawRect(0F, 0F, viewWidth.toFloat(), edgeWidth, paint)
            canvas.restoreToCount(count)
        }

        // After a 90 or 270 degree rotation, off re-centers the strip so the rect spans the view
        // height. Example: a 200x400 view gives off = 100. After rotate(270) and the translate, x
        // from -100 to 300 lands on the left edge from y 400 to 0, and the gradient runs from x 0
        // to edgeWidth.
        val off = (viewHeight - viewWidth) / 2F
        if (edgePosition == 0 || (edgePosition and edgeLeftFlag != 0)) {
            var count = canvas.save()
            canvas.rotate(270F, viewWidth / 2f, viewHeight / 2f)
            canvas.translate(0F, off)
            canvas.drawRect(0 - off, 0F, viewWidth + off, edgeWidth, paint)
            canvas.restoreToCount(count)
        }

        if (edgePosition == 0 || (edgePosition and edgeRightFlag != 0)) {
            var count = canvas.save()
            canvas.rotate(90F, viewWidth / 2f, viewHeight / 2f)
            canvas.translate(0F, off)
            canvas.drawRect(0 - off, 0F, viewWidth + off, edgeWidth, paint)
            canvas.restoreToCount(count)
        }

        canvas.restoreToCount(layoutCount)
        return result
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateShader()
        viewWidth = width
        viewHeight = height
    }
}
