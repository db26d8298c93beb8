/*
 * Accumulates per-frame FrameMetrics into window totals, per-stage duration sums and drop buckets,
 * then reports per-frame averages to the MetricsSource. collect filters each frame, adds it to the
 * sums, buckets its rounded duration through recordDrop, and calls flush once the window since the
 * first accepted frame reaches listener.priority milliseconds. flush turns the sums into averages
 * and calls listener.setListener with a FrameResultMeta only when shouldFlush passes. It then
 * calls reset, which clears the counters. The next accepted frame restarts startTime because
 * frameCount is back to zero.
 */
package frame.monitor

import android.os.Build
import android.os.SystemClock
import android.view.FrameMetrics
import androidx.annotation.RequiresApi
import app.frame.FrameResultMeta
import app.metrics.MetricsSource
import app.trace.LogUtil
import com.lordaren.ixvato.lib.base.Logger
import com.lordaren.ixvato.trace.constants.DropStatus
import com.lordaren.ixvato.trace.constants.DropStatus.DROPPED_BEST
import com.lordaren.ixvato.trace.constants.DropStatus.DROPPED_FROZEN
import com.lordaren.ixvato.trace.constants.DropStatus.DROPPED_HIGH
import com.lordaren.ixvato.trace.constants.DropStatus.DROPPED_MIDDLE
import com.lordaren.ixvato.trace.constants.DropStatus.DROPPED_NORMAL
import com.lordaren.ixvato.trace.constants.FrameDuration
import java.util.Arrays

/**
 * 封装了Frame统计逻辑的类
 */
open class FrameCollector(private val listener: MetricsSource) {
    /**
     * 总持续时间
     */
    private var totalFrameTime: Float = 0f

    /**
     * 预期刷新率之和
     */
    private var refreshRateSum: Float = 0f

    /**
     * 总的帧耗时，单位纳秒
     */
    private var totalFrameNanos: Float = 0f

    /**
     * 总的帧耗时，单位毫秒
     */
    private var totalFrameMillis: Float = 0f

    /**
     * Uptime in milliseconds of the first accepted frame in the current window; reset does not
     * clear it, and collect overwrites it whenever frameCount is 0.
     */
    private var startTime = 0L
    /**
     * Holds the scene of the most recent accepted frame; it is reported in flush and is not
     * cleared by reset.
     */
    private var sceneName: String? = null

    /**
     * 帧数
     */
    private var frameCount = 0
    /**
     * Sum in milliseconds of the frames whose total duration exceeds suspendThreshold.
     */
    private var suspendDuration = 0f

    /**
     * 各帧状态的帧时长，单位纳秒
     */
    private val durations = LongArray(FrameDuration.values().size)
    /**
     * Frame count per DropStatus bucket, indexed by ordinal; dropDurations below holds the summed
     * rounded durations for the same buckets.
     */
    private val dropCounts = IntArray(DropStatus.values().size)
    private val dropDurations = IntArray(DropStatus.values().size)

    /**
     * Read once at construction, so a later change to this threshold only affects new collectors.
     */
    private val suspendThreshold = LogUtil.frameSuspendThreshold()

    /**
     * 执行数据收集逻辑
     *
     * @param sceneName 页面名称
     * @param frameMetrics [FrameMetrics]
     * @param duration 是逻辑出的真实Frame是时间，单位毫秒
     * @param expectedRefreshRate 预期FPS
     */
    @RequiresApi(Build.VERSION_CODES.N)
    open fun collect(
        sceneName: String?,
        frameMetrics: FrameMetrics,
        duration: Float,
        expectedRefreshRate: Float
    ) {
        // Skips first-draw frames while the listener is enabled, and frames shorter than
        // expectedRefreshRate / 60 * listener.type; for example, at 120 Hz with type 2 the cutoff
        // is 4, so a duration of 3 is ignored.
        if ((listener.isEnabled && frameMetrics.getMetric(FrameMetrics.FIRST_DRAW_FRAME) == 1L)
            || duration < expectedRefreshRate / 60 * listener.type
        ) {
            //过滤：
            //1、开关开启时不采集首帧
            //2、最小统计粒度
            return
        }
        // Only the first accepted frame of a window sets startTime.
        if (frameCount == 0) {
            startTime = SystemClock.uptimeMillis()
        }

        // Expected frame period in nanoseconds; at 60 Hz this is 1e9 / 60, truncated to
        // 16,666,666.
        val expectedDuration = ((1000 * 1000 * 1000) / expectedRefreshRate).toLong()
        // Clamps the measured total up to the expected period, so no frame counts as faster than
        // the refresh rate allows.
        val totalDuration =
            Math.max(frameMetrics.getMetric(FrameMetrics.TOTAL_DURATION), expectedDuration)
        // Relies on FrameDuration ordinals from UNKNOWN_DELAY_DURATION to TOTAL_DURATION being
        // contiguous; each ordinal adds its own metric, except TOTAL_DURATION, which adds the
        // clamped total.
        for (dur in FrameDuration.UNKNOWN_DELAY_DURATION.ordinal..FrameDuration.TOTAL_DURATION.ordinal) {
            if (dur != FrameDuration.TOTAL_DURATION.ordinal) {
                durations[dur] += frameMetrics.getMetric(FrameDuration.values()[dur].metric)
            } else {
                durations[dur] += totalDuration
            }
        }
        // GPU time is added separately, only on Android S and later, where
        // FrameMetrics.GPU_DURATION is available.
        if (LogUtil.sdkVersion() >= Build.VERSION_CODES.S) {
            durations[FrameDuration.GPU_DURATION.ordinal] += frameMetrics.getMetric(FrameMetrics.GPU_DURATION)
        }
        totalFrameTime += duration
        recordDrop(Math.round(duration))
        refreshRateSum += expectedRefreshRate
        totalFrameNanos += totalDuration
        // Long division truncates, so 25,900,000 ns becomes 25 ms.
        val durationMillis = totalDuration / (1000 * 1000)
        if (durationMillis > this.suspendThreshold) {
            Logger.debug("SceneFrameCollector", "suspendDuration:$suspendDuration,+$durationMillis")
            suspendDuration += durationMillis
        }
        frameCount++
        this.sceneName = sceneName
        val currentTime = SystemClock.uptimeMillis()
        // Elapsed time is checked after the frame is counted; flush then resets the counters, so
        // the next accepted frame starts a new window.
        if (currentTime - startTime >= listener.priority) {
            flush()
        }
    }

    /**
     * Buckets are tested from the highest threshold down and the first match wins, so a frame is
     * counted in exactly one bucket; only the best bucket clamps negative times to 0.
     */
    private fun recordDrop(time: Int) {
        when {
            time >= LogUtil.frozenThreshold() -> {
                dropCounts[DROPPED_FROZEN.ordinal]++
                dropDurations[DROPPED_FROZEN.ordinal] += time
            }
            time >= LogUtil.highDropThreshold() -> {
                dropCounts[DROPPED_HIGH.ordinal]++
                dropDurations[DROPPED_HIGH.ordinal] += time
            }
            time >= LogUtil.middleDropThreshold() -> {
                dropCounts[DROPPED_MIDDLE.ordinal]++
                dropDurations[DROPPED_MIDDLE.ordinal] += time
            }
            time >= LogUtil.normalDropThreshold() -> {
                dropCounts[DROPPED_NORMAL.ordinal]++
                dropDurations[DROPPED_NORMAL.ordinal] += time
            }
            else -> {
                dropCounts[DROPPED_BEST.ordinal]++
                dropDurations[DROPPED_BEST.ordinal] += time.coerceAtLeast(0)
            }
        }
    }

    /**
     * Clears every sum and counter but leaves startTime and sceneName as they are.
     */
    private fun reset() {
        totalFrameTime = 0f
        refreshRateSum = 0f
        totalFrameNanos = 0f
        totalFrameMillis = 0f
        suspendDuration = 0f
        frameCount = 0
        Arrays.fill(durations, 0)
        Arrays.fill(dropCounts, 0)
        Arrays.fill(dropDurations, 0)
    }

    /**
     * totalFrameMillis must be computed before shouldFlush, which reads it; duration is the window
     * length in milliseconds.
     */
    open fun flush() {
        totalFrameMillis = totalFrameNanos / (1000 * 1000)
        val duration = SystemClock.uptimeMillis() - startTime
        if (shouldFlush()) {
            // Each sum is divided in place by frameCount; the durations array uses Long division.
            totalFrameTime /= frameCount.toFloat()
            refreshRateSum = refreshRateSum / frameCount
            totalFrameNanos = totalFrameNanos / frameCount.toFloat()
            for (i in durations.indices) {
                durations[i] /= frameCount.toLong()
            }

            //计算采集窗口内的平均帧率
            val fps = refreshRateSum.coerceAtMost(1000f * 1000 * 1000 / totalFrameNanos)
            // The fps value is the smaller of the average expected refresh rate and 1e9 / average
            // frame nanoseconds; for example, 60 Hz with an average of 20,000,000 ns gives min(60,
            // 50) = 50.
            listener.setListener(
                FrameResultMeta(
                    this.sceneName,
                    durations,
                    dropCounts,
                    dropDurations,
                    totalFrameTime,
                    refreshRateSum,
                    totalFrameMillis.toLong(),
                    suspendDuration.toLong(),
                    duration,
                    fps
                )
            )
        }
        // Reset runs even when shouldFlush fails, so a short window is discarded rather than
        // carried over.
        reset()
    }

    /**
     * A window is reported only with at least 20 frames and at least 500 ms of summed clamped
     * frame time.
     */
    private fun shouldFlush(): Boolean {
        return !(totalFrameMillis < 500 || frameCount < 20)
    }

    companion object
}
