/*
 * Glide transformation that mirrors the image left to right through flip. A failure during
 * flipping leaves the original bitmap as the result, and the constant cache key suits a
 * transformation with no settings.
 */
package image

import android.graphics.Bitmap
import android.graphics.Matrix
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class MirrorTransformation : BitmapTransformation() {

     fun flip(src: Bitmap?): Bitmap? {
        // 创建操作图片是用的 Matrix 对象
        var src = src
        if (src != null) {
            val m: Matrix = Matrix()
            // 执行图片的水平翻转动作
            m.setScale(-1f, 1f, src.width / 2f, src.height / 2f)
            // 创建并返回翻转后的位图对象
            src = Bitmap.createBitmap(src, 0, 0, src.width, src.height, m, true)
        }
        return src
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        var mirror = toTransform;
        try {
            // flip returns null only for null input, so the assertion holds for Glide's non-null
            // bitmap.
            mirror = flip(toTransform)!!;
        } catch (e: Exception) {
            e.printStackTrace();
        }
        return mirror;
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("image.MirrorTransformation".toByteArray(Charsets.UTF_8))
    }

}
