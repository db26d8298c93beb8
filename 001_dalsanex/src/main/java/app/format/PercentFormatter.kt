/*
 * Turns a value in hundredths into display text: it divides by 100, truncates toward zero to two
 * decimals, then drops trailing zeros, so 2510 becomes 25.10 and then 25.1.
 */
package app.format

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * 格式化工具类：数值除以100后保留两位小数（向下取整），最后去掉不必要的小数点0
 */
object PercentFormatter {

    /**
     * 输入值先除以100，保留后两位小数，再去掉末尾多余的0
     * @param percent 输入值，比如输入=9000，会显示为90
     */
    fun formatPercent(percent: Double): String {
        return trimTrailingZeros(formatTwoDecimals(percent / 100.0))
    }

    fun formatTwoDecimals(value: Double): String {
        // Locale.US fixes the dot separator that trimTrailingZeros searches for.
        val decimalFormat = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))
        decimalFormat.roundingMode = RoundingMode.DOWN
        return decimalFormat.format(value).toString()
    }

    // 去掉后边不必要的 0，比如 25.10 变成 25.1，35.40变成 35.4，35.00 变成35
    fun trimTrailingZeros(input: String): String {
        var result = input
        // This is checked before the single-zero case so that 35.00 becomes 35, not 35.0.
        if (input.endsWith(".00")) {
            result = input.substring(0, input.length - 3)
        } else if (input.contains(".") && input.endsWith("0")) {
            result = input.substring(0, input.length - 1)
        }
        return result
    }
}
