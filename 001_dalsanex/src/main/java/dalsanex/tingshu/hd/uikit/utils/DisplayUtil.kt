/*
 * Converts dp to unrounded pixels at the display density, so 8dp at density 2.0 gives 16f.
 */
package dalsanex.tingshu.hd.uikit.utils

import android.content.Context
import android.util.TypedValue

object DisplayUtil {
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
}
