/*
 * Turns byte counts into short text with one decimal, and reads the platform's status bar and
 * navigation bar heights by resource name.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context
import java.util.Locale

/** Byte counts as "12.3MB"-style text; also the system bars' heights that dialogs lay out around. */
object FileSizeFormatter {
    fun format(bytes: Long): String = formatSize(bytes)

    fun formatSize(bytes: Long): String {
        val units = arrayOf("B", "KB", "MB", "GB")
        var size = bytes.coerceAtLeast(0).toDouble()
        var unit = 0
        // Divides by 1024 until the value is under 1024 or the unit is GB, so 1536 gives 1.5KB and
        // 5368709120 gives 5.0GB; negative counts are treated as 0.
        while (size >= 1024 && unit < units.size - 1) {
            size /= 1024
            unit++
        }
        // Plain bytes keep no decimal: 512 gives 512B.
        return if (unit == 0) "${bytes.coerceAtLeast(0)}B" else String.format(Locale.US, "%.1f%s", size, units[unit])
    }

    fun getStatusBarHeight(context: Context): Int = systemDimen(context, "status_bar_height")

    fun getNavigationBarHeight(context: Context): Int = systemDimen(context, "navigation_bar_height")

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    private fun systemDimen(context: Context, name: String): Int {
        val id = context.resources.getIdentifier(name, "dimen", "android")
        // A missing resource id gives 0 instead of an exception.
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
