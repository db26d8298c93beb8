/*
 * Serializable, mutable pair of segment values, one normal and one high.
 */
package com.evronia.sdk.playerlib.model

import java.io.Serializable

data class PreLoadBufferParam(
    var segmentSecNormal: Long,
    var segmentSecHigh: Long
) : Serializable {
    companion object {
        private const val serialVersionUID = -2735784654L
    }
}
