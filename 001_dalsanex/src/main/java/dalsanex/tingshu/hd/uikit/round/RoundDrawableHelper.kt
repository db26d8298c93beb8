/*
 * The constructor turns the corner radii, background colour and border into one GradientDrawable
 * and sets it as the view's background. The setters change that drawable or the mask colour, then
 * invalidate the view. clip runs during the owning view's draw pass and bounds its drawing by the
 * same radii.
 */
package dalsanex.tingshu.hd.uikit.round

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import dalsanex.tingshu.hd.uikit.R

/**
 * Shared by the round views: reads the round_* attributes, paints a rounded background with an
 * optional border, and clips the children to the same corners.
 */
internal class RoundDrawableHelper(private val view: View, context: Context, attrs: AttributeSet?) {
    /**
     * These are eight values, an x and a y radius for each corner, ordered top-left, top-right,
     * bottom-right, bottom-left, as both GradientDrawable and addRoundRect read them.
     */
    private val radii = FloatArray(8)
    private val background = GradientDrawable()
    private var borderWidth = 0
    private var borderColor: ColorStateList? = null
    /**
     * The path and rect are reused on every clip so that drawing allocates nothing.
     */
    private val clipPath = Path()
    private val rect = RectF()
    private var maskColor: ColorStateList? = null

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RoundLayout)
        val radius = a.getDimension(R.styleable.RoundLayout_round_radius, 0f)
        // A per-corner attribute overrides round_radius: with round_radius 8dp and only top_left
        // 0, the top-left corner is square and the other three are 8dp.
        val tl = a.getDimension(R.styleable.RoundLayout_round_top_left_radius, radius)
        val tr = a.getDimension(R.styleable.RoundLayout_round_top_right_radius, radius)
        val br = a.getDimension(R.styleable.RoundLayout_round_bottom_right_radius, radius)
        val bl = a.getDimension(R.styleable.RoundLayout_round_bottom_left_radius, radius)
        floatArrayOf(tl, tl, tr, tr, br, br, bl, bl).copyInto(radii)
        val bgColor = a.getColorStateList(R.styleable.RoundLayout_round_backgroud_color)
        borderColor = a.getColorStateList(R.styleable.RoundLayout_round_border_color)
        borderWidth = a.getDimensionPixelSize(R.styleable.RoundLayout_round_border_width, 0)
        a.recycle()
        background.cornerRadii = radii
        // With no background colour the fill is transparent, so only the border shows.
        background.color = bgColor ?: ColorStateList.valueOf(Color.TRANSPARENT)
        applyStroke()
        view.background = background
    }

    fun updateBackgroundColor(color: Int) {
        // Setting a single colour replaces any per-state colour list that came from the
        // attributes.
        background.setColor(color)
        view.invalidate()
    }

    fun setStrokeColor(color: ColorStateList?) {
        borderColor = color
        applyStroke()
        view.invalidate()
    }

    /** A colour laid over the children, inside the rounded outline; null removes it. */
    fun setMaskColor(color: ColorStateList?) {
        maskColor = color
        view.invalidate()
    }

    private fun applyStroke() {
        // The border needs both a positive width and a colour. Otherwise a zero-width stroke
        // removes any earlier border, for example after setStrokeColor(null).
        if (borderWidth > 0 && borderColor != null) {
            background.setStroke(borderWidth, borderColor)
        } else {
            background.setStroke(0, Color.TRANSPARENT)
        }
    }

    /** Clips [draw] (the children) to the rounded outline when any corner is rounded. */
    fun clip(canvas: Canvas, draw: (Canvas) -> Unit) {
        // The mask colour is picked for the view's current drawable state and falls back to the
        // list's default colour.
        val mask = maskColor?.getColorForState(view.drawableState, maskColor!!.defaultColor)
        // When every corner is square, drawing skips the save and the path clip.
        if (radii.all { it == 0f }) {
            draw(canvas)
            mask?.let { canvas.drawColor(it) }
            return
        }
        // The outline is rebuilt from the current size on every draw, so a resize needs no extra
        // step.
        rect.set(0f, 0f, view.width.toFloat(), view.height.toFloat())
        clipPath.reset()
        clipPath.addRoundRect(rect, radii, Path.Direction.CW)
        val save = canvas.save()
        canvas.clipPath(clipPath)
        draw(canvas)
        mask?.let { canvas.drawColor(it) }
        // Restoring the saved count lifts the clip, so whatever the view draws afterwards is not
        // cut.
        canvas.restoreToCount(save)
    }
}
