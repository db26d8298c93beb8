package dalsanex.tingshu.hd.blurlib

import android.content.Context
import android.graphics.Bitmap

/**
 * Blurs a bitmap on the calling thread: Blur.with(context, bitmap).radius(r).sampling(s).build()
 * .doBlurSync(). sampling > 1 shrinks the bitmap by that factor first (and the result stays
 * small); the blur is a box blur over radius pixels, run across then down.
 */
class Blur private constructor(private val source: Bitmap, private val radius: Int, private val sampling: Int) {

    class Builder(private val context: Context?, private val source: Bitmap) {
        private var radius = 10
        private var sampling = 1

        fun radius(radius: Int): Builder = apply { this.radius = radius }

        fun sampling(sampling: Int): Builder = apply { this.sampling = sampling }

        fun build(): Blur = Blur(source, radius, sampling)
    }

    fun doBlurSync(): Bitmap {
        val s = sampling.coerceAtLeast(1)
        var bitmap = if (s > 1) {
            Bitmap.createScaledBitmap(source, (source.width / s).coerceAtLeast(1), (source.height / s).coerceAtLeast(1), true)
        } else {
            source.copy(Bitmap.Config.ARGB_8888, true)
        }
        if (bitmap.config != Bitmap.Config.ARGB_8888 || !bitmap.isMutable) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        }
        val w = bitmap.width
        val h = bitmap.height
        val r = radius.coerceAtMost(maxOf(w, h) / 2)
        if (r < 1) return bitmap
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val tmp = IntArray(w * h)
        boxBlur(pixels, tmp, w, h, r, 1, w)
        boxBlur(tmp, pixels, h, w, r, w, 1)
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
        return bitmap
    }

    /**
     * One pass along lines of length len (lines count of them); step moves along a line, lineStep
     * from one line to the next. Edge pixels repeat past the ends.
     */
    private fun boxBlur(src: IntArray, dst: IntArray, len: Int, lines: Int, r: Int, step: Int, lineStep: Int) {
        val div = 2 * r + 1
        for (line in 0 until lines) {
            val base = line * lineStep
            var a = 0; var rr = 0; var g = 0; var b = 0
            for (i in -r..r) {
                val p = src[base + i.coerceIn(0, len - 1) * step]
                a += p ushr 24; rr += (p shr 16) and 0xff; g += (p shr 8) and 0xff; b += p and 0xff
            }
            for (i in 0 until len) {
                dst[base + i * step] = ((a / div) shl 24) or ((rr / div) shl 16) or ((g / div) shl 8) or (b / div)
                val out = src[base + (i - r).coerceIn(0, len - 1) * step]
                val inn = src[base + (i + r + 1).coerceIn(0, len - 1) * step]
                a += (inn ushr 24) - (out ushr 24)
                rr += ((inn shr 16) and 0xff) - ((out shr 16) and 0xff)
                g += ((inn shr 8) and 0xff) - ((out shr 8) and 0xff)
                b += (inn and 0xff) - (out and 0xff)
            }
        }
    }

    companion object {
        @JvmStatic
        fun with(context: Context?, source: Bitmap): Builder = Builder(context, source)
    }
}
