/*
 * Formats second counts as clock text and millisecond times as dates; date patterns use
 * Locale.CHINA, durations use Locale.US.
 */
package app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Durations in seconds as "mm:ss" (or "h:mm:ss"), times in milliseconds as dates. */
object TimeFormatter {
    fun format(seconds: Int): String = formatTime(seconds)

    fun format(timeMillis: Long): String = formatDate(timeMillis)

    fun format(timeMillis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.CHINA).format(Date(timeMillis))

    fun formatDate(timeMillis: Long): String = format(timeMillis, "yyyy-MM-dd")

    fun formatTime(seconds: Int): String {
        val s = seconds.coerceAtLeast(0)
        // 3725 seconds give 1:02:05, 125 give 02:05, and a negative count shows 00:00.
        return if (s >= 3600) String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
        else String.format(Locale.US, "%02d:%02d", s / 60, s % 60)
    }
}
