/*
 * Extension helpers that rewrite a view's margins through its existing MarginLayoutParams, leaving
 * views whose params are of another type untouched.
 */
package dalsanex.tingshu.hd.baselib.utils

import android.view.View
import android.view.ViewGroup
import androidx.annotation.Px

object MarginUtils {
    /**
     * Each default reads the current margin, so setMargins(top = 8) changes only the top and keeps
     * the other three sides.
     */
    fun View.setMargins(@Px left: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
                     @Px top: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
                     @Px right: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
                     @Px bottom: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) {
        val params = layoutParams as? ViewGroup.MarginLayoutParams
        params?.setMargins(left, top, right, bottom)
        if (params != null) {
            // Reassigning the params makes the view request a new layout.
            layoutParams = params
        }
    }

    fun View.setMarginAll(@Px margin: Int) {
        val params = layoutParams as? ViewGroup.MarginLayoutParams
        params?.setMargins(margin, margin, margin, margin)
        if (params != null) {
            layoutParams = params
        }
    }
}
