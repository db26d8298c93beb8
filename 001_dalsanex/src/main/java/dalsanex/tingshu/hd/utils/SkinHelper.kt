/*
 * Links skin attributes to views. registerSkinAttrs tells SkinManager which binder handles the
 * rounded background color attribute and the button drawable attribute. The static apply methods
 * set those values on the matching custom view types and ignore any other view.
 */
package dalsanex.tingshu.hd.utils

import android.graphics.drawable.Drawable
import android.view.View
import dalsanex.tingshu.hd.uikit.round.RoundConstrainLayout
import dalsanex.tingshu.hd.uikit.round.RoundTextView
import dalsanex.tingshu.hd.uikit.skin.manager.SkinManager
import dalsanex.tingshu.hd.views.widget.CustomDrawableSizeCheckBox

object SkinHelper {
    val instance: SkinHelper get() = this

    fun registerSkinAttrs() {
        SkinManager.apply {
            addSkinAttrHolder("round_backgroud_color", ViewIntegerBinder.INSTANCE)
            addSkinAttrHolder("button", ViewDrawableBinder.INSTANCE)
        }
    }

    @JvmStatic
    fun applyRoundColor(view: View, color: Int?) {
        // Precondition: color is force-unwrapped, so it must be non-null for RoundConstrainLayout
        // and RoundTextView. Other views ignore the value.
        if (view is RoundConstrainLayout) {
            view.updateBackgroundColor(color!!)
        } else if (view is RoundTextView) {
            view.updateBackgroundColor(color!!)
        }
    }

    @JvmStatic
    fun applyCheckBoxDrawable(view: View, drawable: Drawable?) {
        if (view is CustomDrawableSizeCheckBox) {
            view.buttonDrawable = drawable
        }
    }
}
