/*
 * Derives a pair of softened accent colors from a bitmap, one from its upper half and one from its
 * lower half. getMagicColorPair shrinks the image so its longer side is 10 pixels.
 * getMagicColorPair2 then sorts each half's saturated, bright pixels into eight hue buckets and
 * takes the largest bucket of each half. From each bucket it picks the pixel nearest saturation
 * and value 0.6, then softens it. If either half has no qualifying pixel, it returns defaultPair,
 * which is one dark gray for both colors.
 */
package dalsanex.tingshu.hd.uikit.utils

import android.graphics.Bitmap
import android.graphics.Color

import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt

object MagicColorUtil {
    private object SecondBucketSizeDescComparator : Comparator<List<FloatArray>> {
        override fun compare(o1: List<FloatArray>, o2: List<FloatArray>): Int {
            return o2.size.compareTo(o1.size)
        }
    }

    private object BucketSizeDescComparator : Comparator<List<FloatArray>> {
        override fun compare(o1: List<FloatArray>, o2: List<FloatArray>): Int {
            return o2.size.compareTo(o1.size)
        }
    }

    fun getMagicColorPair(source: Bitmap): Pair<Int, Int> {
        val smallBitmap = source.scaleBitmap(10)
        val result = smallBitmap.getMagicColorPair2()
        // createScaledBitmap may return the source itself, which must not be recycled here
        if (smallBitmap !== source) {
            smallBitmap.recycle()
        }
        return Pair(result.first, result.second)
    }

    private val getMagicColorPairColorPairGenerator = { firstHsv: FloatArray, secondHsv: FloatArray ->
        Pair(Color.HSVToColor(firstHsv), Color.HSVToColor(secondHsv))
    }

    private val getMagicColorPairDistance = { it: FloatArray ->
        Math.sqrt(((it[1] - 0.5f) * (it[1] - 0.5f) + (it[2] - 0.55f) * (it[2] - 0.55f)).toDouble()).toFloat()
    }

    private fun Bitmap.getMagicColorPair2(): Pair<Int, Int> {
        // Manhattan distance from saturation 0.6 and value 0.6, ignoring hue. For S 0.9 and V 0.5
        // it is 0.3 + 0.1 = 0.4, and the lowest score wins in minBy.
        val distance = { it: FloatArray ->
            abs(it[1] - 0.6f) + abs(it[2] - 0.6f)
        }
        val colorPairGenerator = { firstHsv: FloatArray, secondHsv: FloatArray ->
            Pair(Color.HSVToColor(firstHsv), Color.HSVToColor(secondHsv))
        }

        val originBucket = mutableListOf(
            mutableListOf<FloatArray>(),
            mutableListOf(),
            mutableListOf(),
            mutableListOf(),
            mutableListOf(),
            mutableListOf(),
            mutableListOf(),
            mutableListOf()
        )
        val centralBucket = mutableListOf(
            mutableListOf<FloatArray>(),
            mutableListOf(),
            mutableListOf(),
            mutableListOf(),
            mutableListOf(),
            mutableListOf(),
            mutableListOf(),
            mutableListOf()
        )
        // Puts a saturated and bright enough HSV color into the bucket of its hue range
        fun MutableList<MutableList<FloatArray>>.classify(hsv: FloatArray) {
            // Nearly gray or nearly black pixels are dropped, so a fully desaturated image leaves
            // every bucket empty.
            if (hsv[1] < 0.12f || hsv[2] < 0.18f) {
                return
            }
            // colorToHSV gives a hue below 360, but rounding can reach 360, as 359.7 does. That is
            // why the red range runs through 360 and wraps around with 0 to 20.
            val hue = hsv[0].roundToInt()
            when (hue) {
                in 330..<361, in 0..<21 -> this[0].add(hsv)
                in 21..<41 -> this[1].add(hsv)
                in 41..<76 -> this[2].add(hsv)
                in 76..<156 -> this[3].add(hsv)
                in 156..<191 -> this[4].add(hsv)
                in 191..<257 -> this[5].add(hsv)
                in 257..<296 -> this[6].add(hsv)
                in 296..<330 -> this[7].add(hsv)
            }
        }

        // Uses the same filter and hue ranges as classify and feeds the lower half's buckets.
        fun MutableList<MutableList<FloatArray>>.classifyCentral(hsv: FloatArray) {
            if (hsv[1] < 0.12f || hsv[2] < 0.18f) {
                return
            }
            val hue = hsv[0].roundToInt()
            when (hue) {
                in 330..<361, in 0..<21 -> this[0].add(hsv)
                in 21..<41 -> this[1].add(hsv)
                in 41..<76 -> this[2].add(hsv)
                in 76..<156 -> this[3].add(hsv)
                in 156..<191 -> this[4].add(hsv)
                in 191..<257 -> this[5].add(hsv)
                in 257..<296 -> this[6].add(hsv)
                in 296..<330 -> this[7].add(hsv)
            }
        }

        // The upper half of the image feeds the first bucket list, the lower half the second
        for (i in 0..<this.width) {
            // Truncated half of the height. With 5 rows, half is 2, so rows 0 and 1 fill the upper
            // buckets and rows 2 to 4, including the middle row, fill the lower ones.
            val half = (this.height / 2.0f).toInt()
            for (j in 0..<half) {
                val pix = FloatArray(3)
                Color.colorToHSV(getPixel(i, j), pix)
                originBucket.classify(pix)
            }
            for (j in half..<this.height) {
                val pix = FloatArray(3)
                Color.colorToHSV(getPixel(i, j), pix)
                centralBucket.classifyCentral(pix)
            }
        }

        if (originBucket.size > 1) {
            // The sort orders buckets from most to least pixels. Because the sort is stable,
            // equal-sized buckets keep their hue order, so the lower hue index wins a tie.
            originBucket.sortWith(BucketSizeDescComparator)
        }
        if (centralBucket.size > 1) {
            centralBucket.sortWith(SecondBucketSizeDescComparator)
        }
        // After the descending sort, index 0 is the largest bucket. If it is empty, that half had
        // no qualifying pixel at all.
        if (originBucket[0].isNotEmpty() && centralBucket[0].isNotEmpty()) {
            val topColor1 = originBucket[0].minBy { distance(it) }
            val topColor2 = centralBucket[0].minBy { distance(it) }
            val firstHsv = FloatArray(3)
            firstHsv[0] = topColor1[0]
            // Hue is kept, while saturation and value are squeezed into 0.5 to 0.7. For example, S
            // 0.8 and V 0.4 become 0.66 and 0.58.
            firstHsv[1] = topColor1[1] * 0.2f + 0.5f
            firstHsv[2] = topColor1[2] * 0.2f + 0.5f
            val secondHsv = FloatArray(3)
            secondHsv[0] = topColor2[0]
            secondHsv[1] = topColor2[1] * 0.2f + 0.5f
            secondHsv[2] = topColor2[2] * 0.2f + 0.5f
            return colorPairGenerator(firstHsv, secondHsv)
        }
        return defaultPair
    }

    val defaultPair = Pair(Color.HSVToColor(floatArrayOf(0f, 0f, 0.25f)), Color.HSVToColor(floatArrayOf(0f, 0f, 0.25f)))
    val darkGrayPair = Pair(Color.parseColor("#333332"), Color.HSVToColor(floatArrayOf(0f, 0f, 0.45f)))

    /**
     * Scales by the smaller of the two ratios to keep the aspect ratio. A 200x100 source gives
     * rates 0.05 and 0.1, so it becomes 10x5.
     */
    private fun Bitmap.scaleBitmap(expectSize: Int): Bitmap {
        val widthRate = expectSize.toFloat() / this.width
        val heightRate = expectSize.toFloat() / this.height
        val rate = min(widthRate, heightRate)
        return Bitmap.createScaledBitmap(this, (this.width * rate).toInt(), (this.height * rate).toInt(), true)
    }
}
