/*
 * Mutable, serializable load-control settings: buffer bounds, segment length, socket buffer size
 * and an optional playback buffer value.
 */
package com.evronia.sdk.playerlib.model

import java.io.Serializable

data class InnerExoLoadControllParamNew(
    var minBufferSec: Int,
    var maxBufferSec: Int,
    var segmentSec: Int,
    var socketBufferSize: Int,
    var bufferForPlayback: Int?
) : Serializable {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it.
     */
    var isPeakTimeNow = false

    companion object {
        private const val serialVersionUID = -273578654L
    }
}
