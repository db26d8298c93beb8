/*
 * Top-level helpers for an 11-digit phone number check and a Long version of the count
 * abbreviation.
 */
package app.util

import java.util.Locale

fun isValidPhone(phone: String?): Boolean {
        if (phone == null || phone.isEmpty()) return false
        // The string must be exactly 11 digits, with 1 first and 3 to 9 second, so "13912345678"
        // passes, while spaces or a "+86" prefix fail.
        val pattern = "^1[3-9]\\d{9}$"
        return phone.matches(pattern.toRegex())
}

fun formatCount(num: Long): String {
        return when {
                // Uses the same thresholds as CountFormatter, so 150000000 gives "1.5亿" and 9999
                // stays "9999".
                num >= 100000000 -> {
                        val value = num.toDouble() / 100000000.0
                        String.format(Locale.getDefault(), "%.1f", value) + "亿"
                }
                num >= 10000 -> {
                        val value = num.toDouble() / 10000.0
                        String.format(Locale.getDefault(), "%.1f", value) + "万"
                }
                else -> num.toInt().toString()
        }
}
