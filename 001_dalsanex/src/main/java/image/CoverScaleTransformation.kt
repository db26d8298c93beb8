/*
 * Glide transformation that enlarges the bitmap onto a new one whose size comes from the
 * constructor's target size; Glide's outWidth and outHeight are ignored. scaleBitmap picks the
 * factor from the target-to-bitmap diagonal ratio and the larger per-axis ratio times a
 * coefficient. If scaling throws, the untouched input is returned.
 */
package image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class CoverScaleTransformation(
        private var targetWidth: Int,
        private var targetHeight: Int
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap? {
        var scaledBitmap: Bitmap? = toTransform
        try {
            // Fixed coefficient 2 doubles the per-axis ratio.
            scaledBitmap = scaleBitmap(toTransform, 2f)
        } catch (t: Exception) {
            t.printStackTrace()
        }
        return scaledBitmap
    }

    /**
     * Result above 1 means the target diagonal is longer than the bitmap's.
     */
    private fun getDiagonalRatio(bitmap: Bitmap): Float {
        val width: Int = bitmap.width
        val height: Int = bitmap.height

        // 求图片对角线长度
        val bitmapDiagonal: Float = Math.sqrt((width * width + height * height).toDouble()).toFloat()

        // 求目标尺寸对角线长度
        val targetDiagonal: Float = Math.sqrt((targetWidth * targetWidth + targetHeight * targetHeight).toDouble()).toFloat()
        return targetDiagonal / bitmapDiagonal
    }

    private fun scaleBitmap(toTransform: Bitmap, coefficient: Float): Bitmap {
        val bitmapWidth = toTransform.width
        val bitmapHeight = toTransform.height

        val diag = getDiagonalRatio(toTransform)

        val rw = targetWidth * 1f / bitmapWidth
        val rh = targetHeight * 1f / bitmapHeight
        // Bitmap 200×100 with target 400×400 gives rw 2 and rh 4, so scale = max(diag ≈ 2.53, 4 ×
        // 2 = 8) = 8, making 1600×800.
        val scale = if (rw > rh) {
            // 宽比例大，根据宽比例进行放大，放大系数 coefficient
            Math.max(diag, rw * coefficient);
        } else {
            // 高比例大, 根据高度放大
            Math.max(diag, rh * coefficient);
        }
        // 缩放后的大小
        val sw = (bitmapWidth * scale).toInt()
        val sh = (bitmapHeight * scale).toInt()

        // The same factor is applied to both axes, so the drawn image exactly fills this bitmap
        // from the origin.
        val scaledBitmap = Bitmap.createBitmap(sw, sh, toTransform.config)
        val canvas = Canvas(scaledBitmap)
        val matrix = Matrix()
        matrix.postScale(scale, scale)
        canvas.drawBitmap(toTransform, matrix, null)

        return scaledBitmap;
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("image.CoverScaleTransformation:$targetWidth:$targetHeight".toByteArray(Charsets.UTF_8))
    }
}
