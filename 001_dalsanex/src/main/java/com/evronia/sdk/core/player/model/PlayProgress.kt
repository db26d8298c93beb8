/*
 * Serializable snapshot of the playback position and total length, where secondProgress is zero
 * unless given.
 */
package com.evronia.sdk.core.player.model

import java.io.Serializable

data class PlayProgress constructor(
	val progress: Int,
	val curDuration: Long,
	val totalDuration: Long,
	val secondProgress: Int = 0
) : Serializable {
	companion object {
		private const val serialVersionUID = -103L
	}
}
