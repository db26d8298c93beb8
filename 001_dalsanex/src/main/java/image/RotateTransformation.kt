/*
 * Glide transformation that rotates the bitmap by a configurable angle about its center, keyed in
 * the cache by that angle.
 */
package image

import android.graphics.Bitmap
import android.graphics.Matrix
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class RotateTransformation (
        var angle:Float
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle, toTransform.width / 2f, toTransform.height / 2f)
        // createBitmap sizes the output to the rotated bounds, so 100×100 at 45° becomes about
        // 141×141; filtering smooths non-right angles.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.width, toTransform.height, matrix, true)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("image.RotateTransformation:$angle".toByteArray(Charsets.UTF_8))
    }
}
