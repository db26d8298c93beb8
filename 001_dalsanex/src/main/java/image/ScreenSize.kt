/*
 * Reads the display's pixel height and width from the context's display metrics.
 */
package image

import android.content.Context

object ScreenSize {
    fun getScreenHeight(context: Context): Int {
        return context.resources.displayMetrics.heightPixels
    }

    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }
}
