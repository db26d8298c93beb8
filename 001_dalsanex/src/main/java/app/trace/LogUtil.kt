package app.trace

import android.os.Build

/**
 * Frame thresholds in ms: a frame at or above a drop threshold counts in that DropStatus bucket
 * (3, 9, 24 and 42 frames at 60 Hz); frames above frameSuspendThreshold add to the suspend time.
 */
object LogUtil {
    fun sdkVersion(): Int = Build.VERSION.SDK_INT

    fun normalDropThreshold(): Int = 50

    fun middleDropThreshold(): Int = 150

    fun highDropThreshold(): Int = 400

    fun frozenThreshold(): Int = 700

    fun frameSuspendThreshold(): Long = 1000L
}
