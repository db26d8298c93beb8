/*
 * Classifies the screen by its width-to-height pixel ratio and its orientation, then picks a grid
 * column count and a design size from that class. Every ratio check calls getScreenSize afresh.
 * The bands for near-square, 16:10, 16:9, 21:9 and super-wide meet end to end without overlapping.
 * saveOrientation and isOrientationChanged work as a pair across a recreation, sharing one Bundle
 * key.
 */
package dalsanex.tingshu.hd.baselib.utils

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager

object ScreenUtils {

    /**
     * Five columns only in landscape with a ratio of at least 2.5. For example, 2560x1000 gives
     * 2.56 and so 5 columns, while portrait, a null context or 1920x1080 give 4.
     */
    fun getColumnCount(context: Context?): Int {
        return if (context != null && !isPortrait(context)) {
            if (isSuperWide(context)) COL_5 else COL_4
        } else COL_4
    }

    /**
     * 获取屏幕宽高
     * @param context 上下文
     * @return IntArray(2)（index 0 : width ；index 1 : height）
     */
    fun getScreenSize(context: Context?): IntArray {
        val screenSize = IntArray(2)
        // A null context yields {0, 0}, and in isNarrowRatio that becomes 0.0/0, a NaN that makes
        // the check false.
        if (context == null) {
            return screenSize
        }
        val wm: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display: Display = wm.defaultDisplay
        val pm = DisplayMetrics()
        display.getMetrics(pm)
        screenSize[0] = pm.widthPixels
        screenSize[1] = pm.heightPixels
        return screenSize
    }

    /**
     * 判断是否是平板设备
     * @param context 上下文
     */
    fun isTablet(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        val screenSize = getScreenSize(context)
        val screenWidth: Int = screenSize[0]
        val screenHeight: Int = screenSize[1]

        // True only in portrait when the width is at most 768 and the height at most 1024 pixels.
        // For example, 720x1000 passes and 800x1280 does not.
        return isPortrait(context) && listOf(
            Pair(768, 800),
            Pair(768, 1024)
        ).any { pair -> screenWidth <= pair.first && screenHeight <= pair.second }
    }

    /**
     * 判断当前是否是窄比例屏幕
     * @param context 上下文
     */
    fun isNarrowRatio(context: Context?): Boolean {
        val screenSize = getScreenSize(context)
        val screenWidth: Int = screenSize[0]
        val screenHeight: Int = screenSize[1]
        // Multiplying by 1.0 forces floating division, so 720x1280 gives 0.5625 rather than 0.
        val ratio = screenWidth * 1.0 / screenHeight
        return ratio < 0.75
    }

    /**
     * 是否是近似正方形比例屏幕
     * 近似正方形比例比例按 3 ： 4 ~ 4 ： 3 之间即为近似正方形
     * 3 ： 4 = 0.75
     * 4 ： 3 约等于 1.33，宽 * 高 = 4 * 3
     */
    fun isNearSquare(context: Context): Boolean {
        val screenSize = getScreenSize(context)
        val screenWidth: Int = screenSize[0]
        val screenHeight: Int = screenSize[1]
        val ratio = screenWidth * 1.0 / screenHeight
        return ratio >= 0.75 && ratio < 1.33
    }

    /**
     * 判断当前是否是超宽比例屏幕
     * 宽 / 高 >= 2.5 即为超宽屏幕
     */
    fun isSuperWide(context: Context): Boolean {
        val screenSize = getScreenSize(context)
        val screenWidth: Int = screenSize[0]
        val screenHeight: Int = screenSize[1]
        val ratio = screenWidth * 1.0 / screenHeight
        return ratio >= 2.5
    }

    /**
     * 判断是否是 16 ：9 比例屏幕
     * 16 ： 9 = 1.77
     * 21 ： 9 = 2.333
     */
    fun is16By9(context: Context): Boolean {
        val screenSize = getScreenSize(context)
        val screenWidth: Int = screenSize[0]
        val screenHeight: Int = screenSize[1]
        val ratio = screenWidth * 1.0 / screenHeight
        return ratio >= 1.77 && ratio < 2.2
    }

    /**
     * 判断是否是 16 ： 10 比例屏幕
     * 16 ： 10 = 1.6
     * 16 ： 9 = 1.77
     */
    fun is16By10(context: Context): Boolean {
        val screenSize = getScreenSize(context)
        val screenWidth: Int = screenSize[0]
        val screenHeight: Int = screenSize[1]
        val ratio = screenWidth * 1.0 / screenHeight
        return ratio >= 1.33 && ratio < 1.77
    }

    /**
     * 判断是否是 21 ：9 比例屏幕
     * 16 ： 9 = 1.77
     * 21 ： 9 = 2.333
     */
    fun is21By9(context: Context): Boolean {
        val screenSize = getScreenSize(context)
        val screenWidth: Int = screenSize[0]
        val screenHeight: Int = screenSize[1]
        val ratio = screenWidth * 1.0 / screenHeight
        return ratio >= 2.2 && ratio < 2.5
    }

    /**
     * 判断横竖屏是否发生变化
     */
    fun isOrientationChanged(context: Context?, savedInstanceState: Bundle?): Boolean {
        // Without saved state there is nothing to compare, so this reports no change.
        if (savedInstanceState == null) {
            return false
        }
        // A missing key or a null context falls back to -1. A bundle never filled by
        // saveOrientation therefore counts as changed whenever the current orientation is known.
        return savedInstanceState.getInt(KEY_ORIENTATION, -1) != (context?.resources?.configuration?.orientation
            ?: -1)
    }

    /**
     * Call this while saving instance state so that isOrientationChanged can read the value on
     * recreation; a null context stores nothing.
     */
    fun saveOrientation(context: Context?, outState: Bundle) {
        context?.resources?.configuration?.let {
            outState.putInt(KEY_ORIENTATION, it.orientation)
        }
    }

    /**
     * 设定设计尺寸（宽 * 高）
     * 窄比例（宽 / 高 < 0.75）：360 * 640
     * 近似正方形比例：竖屏 466 * 466，横屏 640 * 360
     * 21 ： 9 比例：700 * 313
     * 超宽比例：766 * 266
     * 其他比例：640 * 360
     */
    fun getScreenDesignSize(context: Context?): FloatArray {
        val designSize = floatArrayOf(640f, 360f)
        if (context == null) {
            return designSize
        }
        when {
            // For example, 2400x1080 gives 2.22 and lands in the 21:9 branch as 700x313. 1920x1080
            // gives 1.78, matches none of these branches and falls to 640x360.
            isNarrowRatio(context) -> {
                designSize[0] = 360f
                designSize[1] = 640f
            }
            isNearSquare(context) -> {
                // Near-square is the only band here where orientation matters: 1200x1200 uses
                // 466x466 in portrait and 640x360 in landscape.
                if (isPortrait(context)) {
                    designSize[0] = 466f
                    designSize[1] = 466f
                } else {
                    designSize[0] = 640f
                    designSize[1] = 360f
                }
            }
            is21By9(context) -> {
                designSize[0] = 700f
                designSize[1] = 313f
            }
            isSuperWide(context) -> {
                designSize[0] = 766f
                designSize[1] = 266f
            }
            else -> {
                designSize[0] = 640f
                designSize[1] = 360f
            }
        }
        return designSize
    }

    /**
     * Any orientation other than portrait, including an undefined one, counts as landscape in
     * isLandscape.
     */
    fun isPortrait(context: Context) = context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    fun isLandscape(context: Context) = !isPortrait(context)

    /**
     * Bundle key shared by saveOrientation and isOrientationChanged.
     */
    private const val KEY_ORIENTATION = "orientation"
    private const val COL_5 = 5
    private const val COL_4 = 4
}
