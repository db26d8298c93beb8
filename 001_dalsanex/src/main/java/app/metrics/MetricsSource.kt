package app.metrics

import app.frame.FrameResultMeta

interface MetricsSource {

	val isEnabled: Boolean
	/**
	 * source name
	 */
	val name: String?

	/**
	 * source type
	 */
	val type: Int

	/**
	 * source priority
	 */
	val priority: Int

	/**
	 * The listener may be null, so implementations must cope with having none set.
	 */
	fun setListener(listener: FrameResultMeta?)

}
