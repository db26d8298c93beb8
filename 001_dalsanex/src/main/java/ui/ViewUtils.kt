package ui

import android.view.View

object ViewUtils {
    /** Sets the space between [view]'s edges and its content. */
    fun setSpacing(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        view.setPadding(left, top, right, bottom)
    }
}
