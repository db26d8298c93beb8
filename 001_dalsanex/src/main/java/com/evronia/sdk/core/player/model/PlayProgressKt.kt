/*
 * Builds a PlayProgress from either an AbsPlayerController or an IPlayerApi using the same steps,
 * and a null receiver gives all zeros. A negative current position is clamped to 0. The buffered
 * position is divided by 1000 and then clamped, while the total duration is passed through
 * unchecked.
 */
@file:JvmName("PlayProgressKt")

package com.evronia.sdk.core.player.model

import com.evronia.sdk.base.player.service.IPlayerApi
import com.evronia.sdk.playerlib.core.AbsPlayerController

fun AbsPlayerController?.obtainPlayProgress(): PlayProgress {
	if (this == null) {
		return PlayProgress(0, 0, 0)
	}
	val totalDuration = this.getDuration()
	val curProgress = if (this.getCurrentPlayPosition() >= 0) this.getCurrentPlayPosition() else 0L
	val secondProgress = (this.getBufferPos() / 1000).let { if (it >= 0) it else 0L }
	// Integer division truncates: a position of 65432 with a buffer of 90500 gives progress 65,
	// curDuration 65432 and secondProgress 90.
	return PlayProgress(
		(curProgress / 1000).toInt(),
		curProgress,
		totalDuration,
		secondProgress.toInt()
	)
}

fun IPlayerApi?.obtainPlayProgress(): PlayProgress {
	if (this == null) {
		return PlayProgress(0, 0, 0)
	}
	val totalDuration = this.getDuration()
	val curProgress = if (this.getCurrentPlayPosition() >= 0) this.getCurrentPlayPosition() else 0L
	val secondProgress = (this.getBufferPos() / 1000).let { if (it >= 0) it else 0L }
	return PlayProgress(
		(curProgress / 1000).toInt(),
		curProgress,
		totalDuration,
		secondProgress.toInt()
	)
}
