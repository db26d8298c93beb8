/*
 * Immutable serializable preload configuration: integer switches, a section, a time ratio and
 * normal and high sizes, each in two variants.
 */
package com.evronia.sdk.playerlib.model

import java.io.Serializable

/**
 * A plain class rather than a data class, so equality is by identity, and the four sizes have no
 * defaults.
 */
class PreloadParam(
    val isPreloadEnable: Int = 0,
    val isAllPeriodEnable: Int = 0,
    val section: Int = 0,
    val timeRatio: Float = 0f,
    val preloadSizeNormal: Long,
    val preloadSizeNormalV2: Long,
    val preloadSizeHigh: Long,
    val preloadSizeHighV2: Long
) : Serializable {
    companion object {
        const val SWITCH_OPEN = 1
        private const val serialVersionUID = -273578009L
    }
}
