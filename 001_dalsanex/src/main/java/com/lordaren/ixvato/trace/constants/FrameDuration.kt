package com.lordaren.ixvato.trace.constants

import android.view.FrameMetrics

/**
 * The FrameMetrics durations a frame collector sums up; metric is the FrameMetrics id to read.
 */
enum class FrameDuration(val metric: Int) {
    UNKNOWN_DELAY_DURATION(FrameMetrics.UNKNOWN_DELAY_DURATION),
    INPUT_HANDLING_DURATION(FrameMetrics.INPUT_HANDLING_DURATION),
    ANIMATION_DURATION(FrameMetrics.ANIMATION_DURATION),
    LAYOUT_MEASURE_DURATION(FrameMetrics.LAYOUT_MEASURE_DURATION),
    DRAW_DURATION(FrameMetrics.DRAW_DURATION),
    SYNC_DURATION(FrameMetrics.SYNC_DURATION),
    COMMAND_ISSUE_DURATION(FrameMetrics.COMMAND_ISSUE_DURATION),
    SWAP_BUFFERS_DURATION(FrameMetrics.SWAP_BUFFERS_DURATION),
    TOTAL_DURATION(FrameMetrics.TOTAL_DURATION),
    GPU_DURATION(FrameMetrics.GPU_DURATION)
}
