package app.metrics

import android.view.FrameMetrics

/**
 * metrics may be null, so implementations must handle a callback that has no frame data.
 */
interface FrameMetricsListener {
	/**
	 * @param scene   场景
	 * @param metrics 帧指标
	 * @param refreshRate 帧率
	 * @param droppedFrame 丢帧
	 */
	fun onFrameMetrics(
		scene: String,
		metrics: FrameMetrics?,
		refreshRate: Float,
		droppedFrame: Float
	)
}
