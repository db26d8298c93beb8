/*
 * Holds collect and recent counts with their covers, plus an optional Bundle.
 */
package app.bundle

import android.os.Bundle

data class DiscoverHeadFixBean(
	val collectSum: Int,
	val collectCover: String,
	val recentSum: Int,
	val recentCover: String,
	val payload: Bundle?
)
