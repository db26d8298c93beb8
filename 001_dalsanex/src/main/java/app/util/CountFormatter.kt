/*
 * Abbreviates counts: 23456.0 gives "2.3万", 1.5e8 gives "1.5亿", and values below 10000 lose their
 * fraction.
 */
package app.util

import java.util.Locale

object CountFormatter {
	fun formatNumber(num: Double): String = when {
		num >= 1_0000_0000 -> String.format(Locale.getDefault(), "%.1f", num / 1_0000_0000) + "亿"
		num >= 1_0000 -> String.format(Locale.getDefault(), "%.1f", num / 1_0000) + "万"
		else -> num.toInt().toString()
	}
}
