/*
 * Standalone top-level helpers that share no state: density-based dp/px conversion, cleanup of
 * half- and full-width characters in strings, image URL rewriting for sized and blurred variants,
 * number, price and duration formatting, fragment switching that leaves one fragment resumed, and
 * QR code bitmap generation. Each helper works only from its receiver and arguments plus, for
 * some, the Context's display metrics, the system clock, or the default locale and time zone. They
 * can therefore be called in any order.
 */
package com.evronia.sdk.core.utils

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import com.evronia.sdk.base.common.model.TagItem
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern

fun px2dp(pxValue: Float, context: Context): Float {
    val scale: Float = context.resources.displayMetrics.density
    return pxValue / scale
}

fun dp2px(dpValue: Float, context: Context): Float {
    val scale: Float = context.resources.displayMetrics.density
    return dpValue * scale
}

/**
 * Integer variants truncate toward zero, so with density 2.75, px2dp(100) gives 36 (from 36.36).
 */
fun px2dp(pxValue: Int, context: Context): Int {
    val scale: Float = context.resources.displayMetrics.density
    return (pxValue / scale).toInt()
}

/**
 * With density 2.75, dp2px(10) gives 27 (27.5 truncated), not the rounded 28.
 */
fun dp2px(dpValue: Int, context: Context): Int {
    val scale: Float = context.resources.displayMetrics.density
    return (dpValue * scale).toInt()
}

private const val SPACE_SBC_CHAR = '\u3000'//空格（全角，0x3000）

private const val SPACE_CHAR = ' '//空格（半角，0x20）


/**
 * Sizes used by obtainSizeImageUrlForVip and obtainSizeImageUrlForNonVip.
 */
const val VIP_WIDTH = 326
const val VIP_HEIGHT = 460
const val NON_VIP_WIDTH = 180
const val NON_VIP_HEIGHT = 254


/**
 * 计算历史版本号，按小时粒度计算，同一粒度时间内版本号不变
 */
fun getCurrentHourVersion(granularityMinute: Float, delayMinute: Int = 5): Long {
    // The result is a bucket index: shifted clock millis divided by a bucket length of
    // granularityMinute * 3,600,000 ms. With granularity 1f, every call within the same
    // local-standard-time hour returns the same value. The rawOffset ignores daylight saving.
    return (System.currentTimeMillis() - delayMinute * 60 * 60 * 1000 + TimeZone.getDefault().rawOffset) / (granularityMinute * 60 * 60 * 1000).toLong()
}

fun isBigScreen(context: Context): Boolean {
    val width = context.resources.displayMetrics.widthPixels
    // Compares raw pixel width in the current orientation, so a device can flip between true and
    // false on rotation.
    return width >= 1080
}

/**
 * 是否需要弹Toast
 */
fun needToast(lastTime: Long): Boolean {
    // Returns true only when lastTime is a stored day-of-year equal to today's. For example,
    // lastTime 45 on 14 February gives true, and -1 always gives false.
    var needToast = false
    if (lastTime != -1L){
        val current = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        if (current.toLong() == lastTime){
            needToast = true
        }
    }
    return needToast
}

fun String.trimSpace(): String {
    val builder = StringBuilder(this)
    var endIndex = -1
    // Counts leading half-width (0x20) or full-width (0x3000) spaces. Tabs and newlines are kept.
    // For an all-space string, endIndex reaches length and everything is deleted.
    while (++endIndex < builder.length) {
        val c  = builder[endIndex]
        if (c != SPACE_CHAR && c != SPACE_SBC_CHAR)
            break
    }

    if (endIndex > 0) {
        builder.delete(0, endIndex)
    }

    // After deleting the head, scans from the end. On an empty builder, startIndex becomes -1 and
    // nothing more is deleted.
    var startIndex = builder.length
    while (--startIndex >= 0) {
        val c = builder[startIndex]
        if (c != SPACE_CHAR && c != SPACE_SBC_CHAR)
            break
    }

    if (startIndex + 1 < builder.length) {
        builder.delete(startIndex + 1, builder.length)
    }

    return builder.toString()
}

/**
 * 将图片地址拼接尺寸转为小图显示
 *
 * @param dstWidth
 * @param dstHeight
 * @return
 */
fun String.obtainSizeImageUrl(dstWidth: Int, dstHeight: Int): String {
    if (dstWidth < 0 || dstHeight < 0) {
        return this
    }
    // The size suffix goes before the last dot, so "a/b.jpg" with 180x254 becomes
    // "a/b_180x254.jpg". A string with no dot, or a dot only at index 0, is returned unchanged.
    val lastIndex = lastIndexOf(".")
    return if (lastIndex > 0) {
        StringBuilder(this)
                .insert(lastIndex, "_${dstWidth}x${dstHeight}")
                .toString()
    } else {
        this
    }
}

/**
 * 去掉价格末尾的 .0
 */
fun dealPrice(price: Double): String {
    var resultPrice = "$price"
    // Relies on Double.toString, so 12.0 becomes "12" while 12.5 stays "12.5".
    if (resultPrice.endsWith(".0")) {
        resultPrice = resultPrice.substring(0, resultPrice.indexOf(".0", 0))
    }
    return resultPrice
}

/**
 * 设置大数字
 *
 */
fun getBigDecimalString(src: Double): String {
    // Values are rounded to one decimal in the default locale. 123456 gives "12.3万" and 250000000
    // gives "2.5亿". Values below 10000, including negatives, are truncated, so 9999.9 gives
    // "9999".
    when {
        src >= 100000000 -> {
            return "${String.format(Locale.getDefault(), "%.1f", src / 100000000)}亿"
        }
        src >= 10000 -> {
            return "${String.format(Locale.getDefault(), "%.1f", src / 10000)}万"
        }
        else -> {
            return "${src.toLong()}"
        }
    }
}

fun String.replaceCnSymbol(): String {
    if (TextUtils.isEmpty(this))
        return this
    // Maps full-width brackets, exclamation mark and colon to ASCII and deletes 『 and 』. The final
    // trim drops only characters at or below U+0020, not the full-width space.
    var target = this.replace("【".toRegex(), "[").replace("】".toRegex(), "]")
    target = target.replace("！".toRegex(), "!").replace("：".toRegex(), ":")
    val pat = Pattern.compile("[『』]")
    val matcher = pat.matcher(target)
    target = matcher.replaceAll("")
    return target.trim { it <= ' ' }
}

/**
 * 全角转半角
 */
fun String.toDBC(): String {
    if (TextUtils.isEmpty(this)) {
        return this
    }
    val chars = this.toCharArray()
    chars.indices.forEach { index ->
        if (chars[index]== SPACE_SBC_CHAR){
            chars[index] = SPACE_CHAR
        } else if (chars[index] >= '！' && chars[index] < '｟') {
            chars[index] = chars[index] - 0xfee0
        }
    }
    return String(chars)
}

fun tingshuEquals(a: Any?, b: Any?) = a == b

/**
 * Combines all arguments in order through the array's content hash. Null elements are allowed, and
 * reordering the arguments changes the result.
 */
fun tingshuHash(vararg values: Any?) = values.contentHashCode()

fun isVipResource(searchTags: List<TagItem>?): Boolean {
    if (searchTags.isNullOrEmpty()) {
        return false
    }
    for (tagItem in searchTags) {
        // A single tag of type 4 is enough; an empty or null list is never VIP.
        if (tagItem.type == 4)
            return true
    }
    return false
}

fun String.obtainSizeImageUrlForNonVip(): String {
    return obtainSizeImageUrl(NON_VIP_WIDTH, NON_VIP_HEIGHT)
}

fun String.obtainSizeImageUrlForVip(): String {
    return obtainSizeImageUrl(VIP_WIDTH, VIP_HEIGHT)
}

/**
 * 过滤回车符
 */
fun String.filterNewline(): String {
    return if (TextUtils.isEmpty(this))
        this
    else
        this.replace("\n", "")
}

/**
 * 进度时间格式化
 */
fun formatProgress(progressSec: Int): String {
    return when {
        progressSec <= 0 -> "00:00"
        progressSec < 60 -> String.format(Locale.getDefault(), "00:%02d", progressSec % 60)
        // 75 gives "01:15" and 3725 gives "01:02:05". Hours are not capped, so 360000 gives
        // "100:00:00".
        progressSec < 3600 -> String.format(Locale.getDefault(), "%02d:%02d", progressSec / 60, progressSec % 60)
        else -> String.format(Locale.getDefault(), "%02d:%02d:%02d", progressSec / 3600, progressSec % 3600 / 60, progressSec % 60)
    }
}

/**
 * 对含有分页的 fragment 做处理
 */
fun FragmentManager.show(fragment: Fragment) {
    beginTransaction().apply {
        // Every fragment already in the manager is hidden and capped at STARTED, so after the
        // commit only the target can reach RESUMED. If the target is already added, its later show
        // and RESUMED cap in the same transaction take effect. commitAllowingStateLoss does not
        // throw after state is saved, but the change can be lost on restore.
        fragments.forEach {
            hide(it)
            setMaxLifecycle(it, Lifecycle.State.STARTED)
        }
        show(fragment)
        setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
    }.commitAllowingStateLoss()
}

/**
 * 使用分页的方法添加 fragment 让Fragment分页显示
 */
fun FragmentManager.add(fragment: Fragment, containerViewId: Int) {
    beginTransaction().apply {
        fragments.forEach {
            hide(it)
            setMaxLifecycle(it, Lifecycle.State.STARTED)
        }
        // The tag is the class's simple name, so two fragments of the same class share a tag.
        add(containerViewId, fragment, fragment.javaClass.simpleName)
        setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
    }.commitAllowingStateLoss()
}

/**
 * 生成二维码
 */
fun encodeUrlToBitmap(url: String, width: Int, height: Int): Bitmap? {
    try {
        // 生成二维矩阵,编码时指定大小
        val encodeHints = mapOf(Pair(EncodeHintType.CHARACTER_SET, "UTF-8"),
                Pair(EncodeHintType.MARGIN, 0))
        val matrix = MultiFormatWriter().encode(url,
                BarcodeFormat.QR_CODE, width, height, encodeHints)
        return matrix.toBitmap()
    } catch (e: Exception) {
    }
    return null
}

private fun BitMatrix.toBitmap(): Bitmap {
    val width = width
    val height = height
    val pixels = IntArray(width * height)
    // 下面这里按照二维码的算法，逐个生成二维码的图片，
    // 两个for循环是图片横列扫描的结果
    for (y in 0 until height) {
        for (x in 0 until width) {
            if (get(x, y)) {
                // Pixels are stored row-major at y * width + x. The two values are opaque black
                // for set modules and opaque white otherwise in ARGB_8888.
                pixels[y * width + x] = -0x1000000
            } else {
                pixels[y * width + x] = -0x1
            }
        }
    }

    // 生成二维码图片的格式，使用ARGB_8888
    return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
}

/**
 * index 范围[1-50]，默认为 40，超出范围时取 36
 * sigma 需大于 0，默认为 15，否则取 5
 * url 末尾加模糊效果
 */
fun String.toBlurImageUrl(index: Int = 40, sigma: Int = 15): String {
    val radio = if (index in 1..50) index else 36
    val strength = if (sigma > 0) sigma else 5
    // If the URL already has a query (a '?' after index 0), the blur is appended with '/';
    // otherwise it starts the query. For example, "a.jpg" becomes "a.jpg?imageMogr2/blur/40x15",
    // and index 0 falls back to 36.
    return if (this.indexOf("?") > 0) {
        "${this}/imageMogr2/blur/" + radio + "x" + strength
    } else {
        "${this}?imageMogr2/blur/" + radio + "x" + strength
    }
}

/**
 * 将日期转换成 yyyy-MM-dd HH:mm:ss 格式的字符串
 */
fun Date.toFormatString(): String {
    // A new formatter is created per call, so no instance is shared between threads. It uses the
    // default locale and time zone.
    val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    return fmt.format(this)
}
