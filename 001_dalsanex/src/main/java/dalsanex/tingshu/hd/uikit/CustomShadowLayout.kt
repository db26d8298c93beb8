/*
 * Draws a soft drop shadow around its children by replacing the layout's background with a
 * rendered bitmap. Attributes read at construction set the corner radii, the shadow extent, the
 * offsets, the color and which sides show shadow. updatePadding then reserves room on those sides.
 * On each positive size change, applyShadow softens an opaque color and renders a quarter-scale
 * shadow bitmap for the new size. The shadow is off when hl_shadowHidden is set or the limit is 0.
 */
package dalsanex.tingshu.hd.uikit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import kotlin.math.abs
import kotlin.math.max

class CustomShadowLayout @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {
    /**
     * This is the uniform radius. The four per-corner fields below hold -1 when their attribute is
     * absent, and -1 on all four selects the uniform path in createShadowBitmap.
     */
    private var cornerRadius: Float = 0f
    private var cornerRadiusLeftTop: Float = 0f
    private var cornerRadiusRightTop: Float = 0f
    private var cornerRadiusLeftBottom: Float = 0f
    private var cornerRadiusRightBottom: Float = 0f

    private var shadowVisible: Boolean = true // 是否有阴影
    private var shadowColor: Int = 0
    /**
     * Blur extent in pixels. A value of 0 turns the shadow off in readAttributes, and
     * updatePadding also skips it.
     */
    var shadowLimit: Float = 0f
        private set
    private var shadowOffsetY: Float = 0f
    private var shadowOffsetX: Float = 0f

    /**
     * Each side flag is the inverse of its hl_shadowHidden* attribute, so all four are true unless
     * hidden. Without attributes they stay false.
     */
    private var shadowLeft: Boolean = false  // 左侧显示阴影
    private var shadowRight: Boolean = false
    private var shadowBottom: Boolean = false
    private var shadowTop: Boolean = false

    /**
     * Padding reserved for the shadow on each side, set by updatePadding. It stays 0 on sides
     * without shadow.
     */
    private var insetLeft: Int = 0
    private var insetTop: Int = 0
    private var insetRight: Int = 0
    private var insetBottom: Int = 0
    private lateinit var shadowPaint: Paint
    private val shadowBounds = RectF()

    /**
     * Paint is always set up, padding only when inflated with attributes, and createShadowBitmap
     * draws with shadowPaint.
     */
    init {
        shadowPaint = Paint()
        shadowPaint.isAntiAlias = true
        shadowPaint.style = Paint.Style.FILL
        if (attributeSet != null) {
            readAttributes(attributeSet)
            updatePadding()
        }
    }

    /**
     * Accepts colors with or without a leading '#'.
     */
    private fun parseHexColor(hexColor: String): Int {
        return Color.parseColor(if (!hexColor.contains("#")) "#$hexColor" else hexColor)
    }

    private fun createShadowBitmap(
        shadowWidth: Int,
        shadowHeight: Int,
        cornerRadius: Float,
        shadowLimit: Float,
        dx: Float,
        dy: Float,
        shadowColor: Int,
        @ColorInt fillColor: Int
    ): Bitmap {
        // Work happens at quarter scale, and the BitmapDrawable background stretches the result
        // back to the view size. Example: a 400x200 view with shadowLimit 40 gives a 100x50
        // bitmap, a limit of 10 and a blur radius of 5. Sizes under 4 px clamp to 1, so
        // createBitmap never gets a zero dimension.
        val shadowOffsetY = dy / 4
        val shadowOffsetX = dx / 4
        val sw = (shadowWidth / 4).let { if (it == 0) { 1 } else it }
        val sh = (shadowHeight / 4).let { if (it == 0) { 1 } else it }
        val shadowCR = cornerRadius / 4
        val shadowLimit = shadowLimit / 4
        val output =
            Bitmap.createBitmap(sw, sh, Bitmap.Config.ARGB_4444)
        val canvas = Canvas(output)
        // A side that shows shadow is inset by the full scaled limit. Any other side is inset by
        // half of the largest among the scaled radius, the adjacent corner radii and the limit.
        // Example: with limit 10 and the left side shown, left = 10. With the left side hidden and
        // radii of 8, left = max(8, 10) / 2 = 5.
        val left = if (shadowLeft) shadowLimit else
            max(
                max(
                    max(shadowCR, cornerRadiusLeftTop),
                    max(shadowCR, cornerRadiusLeftBottom)
                ), shadowLimit
            ) / 2
        val top = if (shadowTop) shadowLimit else
            max(
                max(
                    max(shadowCR, cornerRadiusLeftTop),
                    max(shadowCR, cornerRadiusRightTop)
                ), shadowLimit
            ) / 2
        val right = if (shadowRight) sw - shadowLimit else
            sw - max(
                max(
                    max(shadowCR, cornerRadiusRightTop),
                    max(shadowCR, cornerRadiusRightBottom)
                ), shadowLimit
            ) / 2
        val bottom = if (shadowBottom) sh - shadowLimit else
            sh - max(
                max(
                    max(shadowCR, cornerRadiusLeftBottom),
                    max(shadowCR, cornerRadiusRightBottom)
                ), shadowLimit
            ) / 2
        val rectF = RectF(left, top, right, bottom)
        // An offset of either sign shrinks the rect by its magnitude on both opposite sides. For
        // example, dy 16 becomes 4, so top moves down by 4 and bottom moves up by 4. The
        // directional shift comes only from the shadow layer.
        if (shadowOffsetY > 0) {
            rectF.top += shadowOffsetY
            rectF.bottom -= shadowOffsetY
        } else if (shadowOffsetY < 0) {
            rectF.top += abs(shadowOffsetY)
            rectF.bottom -= abs(shadowOffsetY)
        }
        if (shadowOffsetX > 0) {
            rectF.left += shadowOffsetX
            rectF.right -= shadowOffsetX
        } else if (shadowOffsetX < 0) {
            rectF.left += abs(shadowOffsetX)
            rectF.right -= abs(shadowOffsetX)
        }
        shadowPaint.color = fillColor
        // In the layout editor preview the shadow layer is not set, so only the fill is drawn.
        if (!isInEditMode)
            shadowPaint.setShadowLayer(shadowLimit / 2, shadowOffsetX, shadowOffsetY, shadowColor)
        // When no per-corner attribute was set, one rounded rect is drawn with the scaled uniform
        // radius.
        if (cornerRadiusLeftBottom == -1f && cornerRadiusLeftTop == -1f && cornerRadiusRightTop == -1f && cornerRadiusRightBottom == -1f)
            canvas.drawRoundRect(rectF, shadowCR, shadowCR, shadowPaint)
        else {
            shadowBounds.left = insetLeft.toFloat()
            shadowBounds.top = insetTop.toFloat()
            shadowBounds.right = (width - insetRight).toFloat()
            shadowBounds.bottom = (height - insetBottom).toFloat()
            shadowPaint.isAntiAlias = true
            // Unset corners fall back to cornerRadius, and each radius is truncated to Int before
            // dividing, e.g. 30.5 becomes 30 / 4 = 7. The array lists x,y pairs clockwise from the
            // top-left, the order Path.addRoundRect expects.
            val leftTopRadius = if (cornerRadiusLeftTop == -1f) cornerRadius.toInt() / 4 else cornerRadiusLeftTop.toInt() / 4
            val leftBottomRadius = if (cornerRadiusLeftBottom == -1f) cornerRadius.toInt() / 4 else cornerRadiusLeftBottom.toInt() / 4
            val rightTopRadius = if (cornerRadiusRightTop == -1f) cornerRadius.toInt() / 4 else cornerRadiusRightTop.toInt() / 4
            val rightBottomRadius = if (cornerRadiusRightBottom == -1f) cornerRadius.toInt() / 4 else cornerRadiusRightBottom.toInt() / 4
            val radius = floatArrayOf(
                leftTopRadius.toFloat(),
                leftTopRadius.toFloat(),
                rightTopRadius.toFloat(),
                rightTopRadius.toFloat(),
                rightBottomRadius.toFloat(),
                rightBottomRadius.toFloat(),
                leftBottomRadius.toFloat(),
                leftBottomRadius.toFloat()
            )
            val path = Path()
            path.addRoundRect(rectF, radius, Path.Direction.CW)
            canvas.drawPath(path, shadowPaint)
        }
        return output
    }

    private fun readAttributes(attr: AttributeSet?) {
        // Must run before updatePadding, which reads the flags, limit and offsets set here.
        val a = context.obtainStyledAttributes(attr, R.styleable.ShadowLayout)
        shadowVisible = !a.getBoolean(R.styleable.ShadowLayout_hl_shadowHidden, false)

        shadowLeft = !a.getBoolean(R.styleable.ShadowLayout_hl_shadowHiddenLeft, false)
        shadowRight = !a.getBoolean(R.styleable.ShadowLayout_hl_shadowHiddenRight, false)
        shadowBottom = !a.getBoolean(R.styleable.ShadowLayout_hl_shadowHiddenBottom, false)
        shadowTop = !a.getBoolean(R.styleable.ShadowLayout_hl_shadowHiddenTop, false)
        cornerRadius = a.getDimension(R.styleable.ShadowLayout_hl_cornerRadius, 0f)
        cornerRadiusLeftTop = a.getDimension(R.styleable.ShadowLayout_hl_cornerRadius_leftTop, -1f)
        cornerRadiusLeftBottom = a.getDimension(R.styleable.ShadowLayout_hl_cornerRadius_leftBottom, -1f)
        cornerRadiusRightTop = a.getDimension(R.styleable.ShadowLayout_hl_cornerRadius_rightTop, -1f)
        cornerRadiusRightBottom = a.getDimension(R.styleable.ShadowLayout_hl_cornerRadius_rightBottom, -1f)
        shadowLimit = a.getDimension(R.styleable.ShadowLayout_hl_shadowLimit, 0f)
        if (shadowLimit == 0f) {
            shadowVisible = false
        }
        shadowOffsetX = a.getDimension(R.styleable.ShadowLayout_hl_shadowOffsetX, 0f)
        shadowOffsetY = a.getDimension(R.styleable.ShadowLayout_hl_shadowOffsetY, 0f)
        shadowColor =
            a.getColor(R.styleable.ShadowLayout_hl_shadowColor, resources.getColor(R.color.default_shadow_color))
        a.recycle()
    }

    // 完全不透明的阴影色改为透明度 0x2a 的同色
    private fun updateShadowColor(color: Int) {
        // Example: 0xFF0A0B0C gives "a", "b" and "c", which are padded to "0a0b0c". Without the
        // padding, "#2aabc" has a length Color.parseColor rejects. After the first call the alpha
        // is 0x2a, so later calls from applyShadow leave the color unchanged.
        if (Color.alpha(color) == 255) {
            var rr = Integer.toHexString(Color.red(color))
            var gg = Integer.toHexString(Color.green(color))
            var bb = Integer.toHexString(Color.blue(color))
            rr = if (rr.length == 1) "0$rr" else rr
            gg = if (gg.length == 1) "0$gg" else gg
            bb = if (bb.length == 1) "0$bb" else bb
            shadowColor = parseHexColor("#2a$rr$gg$bb")
        }
    }

    private fun applyShadow(width: Int, height: Int) {
        // When the shadow is off the existing background is left untouched. Otherwise the color is
        // softened before it is passed in, and the shape fill is Color.TRANSPARENT.
        if (!shadowVisible) return
        updateShadowColor(shadowColor)
        val shadowBitmap = createShadowBitmap(
            width, height, cornerRadius, shadowLimit, shadowOffsetX, shadowOffsetY, shadowColor, Color.TRANSPARENT
        )
        // While the shadow is visible, the background is replaced on every size change with a
        // bitmap built for the new size.
        background = BitmapDrawable(context.resources, shadowBitmap)
    }

    private fun updatePadding() {
        if (!shadowVisible) return
        if (shadowLimit <= 0) return
        // Each shown side gets the limit plus the offset magnitude on that axis, e.g. limit 10 and
        // offsetY -4 give 14 at the top and bottom. This only runs from init when there are
        // attributes, so instances built in code keep zero padding.
        val px = (shadowLimit + abs(shadowOffsetX)).toInt()
        val py = (shadowLimit + abs(shadowOffsetY)).toInt()
        insetLeft = if (shadowLeft) px else 0
        insetTop = if (shadowTop) py else 0
        insetRight = if (shadowRight) px else 0
        insetBottom = if (shadowBottom) py else 0
        setPadding(insetLeft, insetTop, insetRight, insetBottom)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        shadowBounds.left = insetLeft.toFloat()
        shadowBounds.top = insetTop.toFloat()
        shadowBounds.right = (width - insetRight).toFloat()
        shadowBounds.bottom = (height - insetBottom).toFloat()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Zero sizes, which occur before the first layout, are skipped.
        if (w > 0 && h > 0) {
            applyShadow(w, h)
        }
    }
}
