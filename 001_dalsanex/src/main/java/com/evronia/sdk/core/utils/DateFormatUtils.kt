/*
 * Helpers for formatting dates and durations, built on SimpleDateFormat, DecimalFormat and
 * Calendar. formatListenDateTime turns a past epoch-millisecond time into a relative Chinese
 * label, and for older times it falls back to format with the pattern constants. stringToLong
 * parses the other way. The two second-based formatters turn durations into clock-style text.
 * Every method is stateless and uses the device clock, default locale and time zone.
 */
package com.evronia.sdk.core.utils

import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.abs

object DateFormatUtils {
    const val MM_DD_CN = "MM月dd日"
    const val MM_DD_EN = "MM.dd"

    const val YYYY_MM_DD = "yyyy-MM-dd"

    const val YY_MM_DD = "yy-MM-dd"
    const val MM_DD_HH_MM = "MM.dd HH:mm"
    const val YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss"
    const val YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm"
    const val HH_MM = "HH:mm"

    /**
     * 听过时间描述
     */
    fun formatListenDateTime(edtLong: Long): String {
        // A future timestamp, or one less than a second old, reads as just now. Integer division
        // truncates, so 119 seconds gives 1 minute.
        val now = System.currentTimeMillis()
        val diff =
            abs(now - edtLong) / 1000 //时间间隔换算

        if (diff < 1 || edtLong > now) {
            return "刚刚"
        } else {
            if (diff < 60) { //小于一分钟
                return "${diff}秒前"

            } else if (diff / 60 < 60) { //小于一小时
                return "${diff / 60}分钟前"

            } else if (diff / 60 / 60 < 24) {  //小于一天
                return "${diff / 60 / 60}小时前"

            } else if (diff / 60 / 60 / 24 < 3) {  //小于3天
                return "${diff / 60 / 60 / 24}天前"

            } else {
                //确认是否为同一年
                val nowCalendar = Calendar.getInstance()
                nowCalendar.setTimeInMillis(now)
                val nowYear = nowCalendar.get(Calendar.YEAR)

                val edtCalendar = Calendar.getInstance()
                edtCalendar.setTimeInMillis(edtLong)
                val edtYear = edtCalendar.get(Calendar.YEAR)

                // From three days on, a time in the same calendar year and under 365 days old
                // shows month and day; otherwise the two-digit year is added.
                if ((diff / 60 / 60 / 24 < 365)
                    && nowYear == edtYear
                ) {
                    return format(edtLong, MM_DD_CN)
                } else {
                    return format(
                        edtLong,
                        YY_MM_DD
                    )
                }
            }
        }
    }

    /**
     * 时间格式化
     *
     * @param timeMillis 需要格式化的时间
     * @param format 时间格式
     * @return 返回时间字符串
     */
    fun format(timeMillis: Long, format: String?): String {
        // A new formatter is built per call, so no SimpleDateFormat instance is shared between
        // threads.
        return SimpleDateFormat(format).format(Date(timeMillis))
    }

    /**
     * 秒数格式化为 00:00:00
     *
     * @param second second
     * @return String
     */
    fun formatSecondToHMS(second: Long): String {
        var hour = 0L
        var minute = 0L
        var second = second
        // 3725 seconds gives 1 hour, and the remainder of 125 splits into 2 minutes and 5 seconds,
        // so 01:02:05. Hours above 99 print with more digits.
        if (second >= 3600) {
            hour = second / 3600
            second = if (second % 3600 != 0L) {
                second % 3600
            } else {
                0
            }
            if (second >= 60) {
                minute = second / 60
                second = if (second % 60 != 0L) {
                    second % 60
                } else {
                    0
                }
            }
        } else {
            minute = second / 60
            second %= 60
        }
        return String.format(
            "%02d", hour,
        ) + ":" + String.format(
            "%02d", minute
        ) + ":" + String.format(
            "%02d", second
        )
    }

    /**
     * 秒转化成时间
     *
     * @param second second
     * @return s
     */
    fun formatTime(second: Int): String {
        val format = DecimalFormat("00")
        // Minutes are not padded or rolled into hours: 125 gives 2:05 and 3725 gives 62:05.
        return (second / 60).toString() + ":" + format.format((second % 60).toLong())
    }

    /**
     * string类型转long
     *
     * @param time    时间
     * @param pattern 格式
     * @return 默认返回0
     */
    fun stringToLong(time: String?, pattern: String?): Long {
        try {
            val formatter = SimpleDateFormat(pattern)
            val date: Date = formatter.parse(time)
            return date.time
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // Reached only after a ParseException, so 0 marks an unparsable string.
        return 0
    }
}
