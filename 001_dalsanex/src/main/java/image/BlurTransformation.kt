/*
 * Glide bitmap transformation that blurs the loaded image, optionally center-crops it and rejects
 * results over a byte limit. transform calls blur, and any throwable from it is logged and turned
 * into a null result. The disk cache key includes radius and both crop sizes, so instances with
 * different settings never share cached output.
 */
package image

import android.graphics.Bitmap
import androidx.annotation.UiThread
import dalsanex.tingshu.hd.blurlib.Blur
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.evronia.sdk.base.Config
import com.evronia.sdk.core.log.TLOG
import java.security.MessageDigest

class BlurTransformation (
        private val radius: Int = 200,
        private var cropWidth: Int = 0,
        private var cropHeight: Int = 0) : BitmapTransformation() {
    /**
     * 80 shl 20 is 80 × 1,048,576 = 83,886,080 bytes.
     */
    private val MAX_BYTE:Int = 80 shl 20

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap? {
        var blurredBitmap: Bitmap? = null
        try {
            blurredBitmap = blur(toTransform, radius)
        } catch (t: Throwable) {
            t.printStackTrace()
            TLOG.d("appblur", " GaussianBlurTransformation blur error=${t.message}" )
        }
        return blurredBitmap
    }

    @UiThread
    @Throws(Exception::class)
    private fun blur(original: Bitmap, radius: Int) : Bitmap {
        var filtered = original
        val callTimes = 2
        // Two passes, each blurring the previous pass's output.
        for (i in 0 until callTimes) {
            filtered = Blur.with(Config.application, filtered).radius(radius).sampling(1).build().doBlurSync()
        }
        // crop
        if (cropWidth > 0 && cropHeight > 0) {
            // Centered crop: a 1000×800 result cropped to 400×300 starts at (300, 250); a crop
            // larger than the bitmap gives a negative offset, createBitmap throws, and transform
            // returns null.
            filtered = Bitmap.createBitmap(filtered,
                    filtered.width / 2 - cropWidth / 2,
                    filtered.height / 2 - cropHeight / 2,
                    cropWidth,
                    cropHeight, null, false)
        }

        if (filtered.byteCount > MAX_BYTE) {
            throw Exception("too large(" + filtered.byteCount + "bytes")
        }
        return filtered
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("image.BlurTransformation($radius,$cropWidth,$cropHeight)".toByteArray(Charsets.UTF_8))
    }
}
