/*
 * Holds the frame statistics for one scene: three arrays of durations and drop counts, plus
 * average, total, suspended and usage figures. Equality and hashing are written out by hand so
 * that both follow the same property order.
 */
package app.frame

data class FrameResultMeta(
    val sceneName: String?,
    val avgDurations: LongArray,
    val dropLevel: IntArray,
    val dropSum: IntArray,
    val avgDroppedFrame: Float,
    val avgRefreshRate: Float,
    val totalDuration: Long,
    val suspendDuration: Long,
    val usageDuration: Long,
    val avgFps: Float
) {
    // Arrays are compared and hashed by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rejects a null argument, because other?.javaClass is then null, and
        // it also rejects any object of a different runtime class.
        if (javaClass != other?.javaClass) return false
        other as FrameResultMeta
        if (sceneName != other.sceneName) return false
        if (!avgDurations.contentEquals(other.avgDurations)) return false
        if (!dropLevel.contentEquals(other.dropLevel)) return false
        if (!dropSum.contentEquals(other.dropSum)) return false
        if (avgDroppedFrame != other.avgDroppedFrame) return false
        if (avgRefreshRate != other.avgRefreshRate) return false
        if (totalDuration != other.totalDuration) return false
        if (suspendDuration != other.suspendDuration) return false
        if (usageDuration != other.usageDuration) return false
        return avgFps == other.avgFps
    }

    override fun hashCode(): Int {
        // The hash starts from the scene name, or 0 when it is null. Each later property is folded
        // in with the multiply-by-31 step, in the same order that equals checks them.
        var result = sceneName?.hashCode() ?: 0
        // contentHashCode pairs with contentEquals, so two distinct arrays holding the same
        // elements give the same hash.
        result = 31 * result + avgDurations.contentHashCode()
        result = 31 * result + dropLevel.contentHashCode()
        result = 31 * result + dropSum.contentHashCode()
        result = 31 * result + avgDroppedFrame.hashCode()
        result = 31 * result + avgRefreshRate.hashCode()
        result = 31 * result + totalDuration.hashCode()
        result = 31 * result + suspendDuration.hashCode()
        result = 31 * result + usageDuration.hashCode()
        result = 31 * result + avgFps.hashCode()
        return result
    }
}
