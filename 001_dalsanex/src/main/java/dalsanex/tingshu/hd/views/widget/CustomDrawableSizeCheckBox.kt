/*
 * Resizes the check box's button drawable by moving it into the left compound-drawable slot, where
 * its bounds set its drawn size. The constructor reads the size and the button from XML.
 * setButtonDrawable keeps the drawable in sizedButton and clears the real button, and applyButton
 * sets its bounds and places it. The ready flag lets calls made from the super constructor fall
 * through to the normal button.
 */
package dalsanex.tingshu.hd.views.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import dalsanex.tingshu.hd.R

/**
 * A check box whose button drawable is drawn at a set size (drawableWidth x drawableHeight, or
 * setDrawableSize) to the left of the text instead of at the drawable's own size.
 */
class CustomDrawableSizeCheckBox @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = androidx.appcompat.R.attr.checkboxStyle,
) : AppCompatCheckBox(context, attrs, defStyleAttr) {

    private var drawableWidth = 0
    private var drawableHeight = 0
    private var sizedButton: Drawable? = null
    private var ready = false

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CustomDrawableSizeCheckBox)
        drawableWidth = a.getDimensionPixelSize(R.styleable.CustomDrawableSizeCheckBox_drawableWidth, 0)
        drawableHeight = a.getDimensionPixelSize(R.styleable.CustomDrawableSizeCheckBox_drawableHeight, 0)
        val button = a.getDrawable(R.styleable.CustomDrawableSizeCheckBox_android_button)
        a.recycle()
        ready = true
        // If no button is given in XML, the button the super constructor set from the theme is
        // used, so the default check mark is resized too.
        setButtonDrawable(button ?: super.getButtonDrawable())
    }

    fun setDrawableSize(width: Int, height: Int) {
        drawableWidth = width
        drawableHeight = height
        applyButton()
    }

    override fun setButtonDrawable(drawable: Drawable?) {
        // The super class's constructor calls this before this class is set up.
        if (!ready) {
            super.setButtonDrawable(drawable)
            return
        }
        if (drawable == null) {
            sizedButton = null
            super.setButtonDrawable(null)
            setCompoundDrawables(null, null, null, null)
            return
        }
        // The real button is cleared so that the drawable is drawn only once, in the compound
        // slot.
        super.setButtonDrawable(null)
        sizedButton = drawable
        applyButton()
    }

    override fun getButtonDrawable(): Drawable? = sizedButton ?: super.getButtonDrawable()

    private fun applyButton() {
        val d = sizedButton ?: return
        // A size of 0 or less falls back to the drawable's own size. For example, width 48 and
        // height 0 on a 32x32 drawable gives 48x32 bounds.
        val w = if (drawableWidth > 0) drawableWidth else d.intrinsicWidth
        val h = if (drawableHeight > 0) drawableHeight else d.intrinsicHeight
        d.setBounds(0, 0, w, h)
        setCompoundDrawables(d, null, null, null)
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // A compound drawable does not get the check state by itself, so it is pushed here. The
        // view redraws only when the new state changes the drawable's look.
        sizedButton?.let { if (it.isStateful && it.setState(drawableState)) invalidate() }
    }
}
