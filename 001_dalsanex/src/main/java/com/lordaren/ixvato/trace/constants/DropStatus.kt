package com.lordaren.ixvato.trace.constants

/**
 * Buckets of a frame's duration, from on time to frozen (thresholds in app.trace.LogUtil).
 */
enum class DropStatus {
    DROPPED_BEST,
    DROPPED_NORMAL,
    DROPPED_MIDDLE,
    DROPPED_HIGH,
    DROPPED_FROZEN
}
