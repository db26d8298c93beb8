package app.util

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import java.lang.reflect.Method

/**
 * 位图工具类
 *
 * 提供 Drawable 转 Bitmap、默认屏幕密度设置等位图处理能力。
 */
object BitmapUtils {

    /**
     * 将 Drawable 转换为 Bitmap
     *
     * @param drawable 待转换的 Drawable
     * @param dm 显示密度信息
     * @return 转换后的 Bitmap（ARGB_8888 格式）
     */
    fun drawableToBitmap(drawable: Drawable, dm: DisplayMetrics?): Bitmap {
        // Size comes from the drawable's intrinsic size; createBitmap throws when width or height
        // is not positive, as with drawables that report -1.
        val bitmap: Bitmap =
                Bitmap.createBitmap(
                        dm,
                        drawable.intrinsicWidth,
                        drawable.intrinsicHeight,
                        Bitmap.Config.ARGB_8888
                )
        val canvas = Canvas(bitmap)
        // Bounds must match the canvas, or the drawable draws at whatever bounds it already had.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * 对外 API：设置 Bitmap 的默认密度（反射调用 setDefaultDensity），参数为 null 时不做任何处理
     *
     * 这会修改全局默认密度（dpi），如果仅需对单个 Bitmap 设置密度，请直接操作 Bitmap 实例方法。
     */
    @SuppressLint("PrivateApi")
    fun applyDefaultDensity(defaultDensity: Int?) {
        if (defaultDensity == null) return
        try {
            val method: Method =
                    Bitmap::class.java.getDeclaredMethod(
                            "setDefaultDensity",
                            Int::class.javaPrimitiveType
                    )
            method.setAccessible(true)
            // Null receiver because setDefaultDensity is called as a static; any failure is
            // swallowed and leaves the density unchanged.
            method.invoke(null, defaultDensity)
        } catch (ignored: Exception) {
            // ignore
        }
    }
}
