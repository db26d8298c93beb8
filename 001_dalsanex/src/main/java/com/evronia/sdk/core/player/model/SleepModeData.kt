/*
 * Serializable record of the chosen sleep mode together with the index and value of the selected
 * option.
 */
package com.evronia.sdk.core.player.model

import com.evronia.sdk.core.utils.SleepMode
import java.io.Serializable

data class SleepModeData constructor(
        val mode: SleepMode,
        val selectIndex: Int,
        val selectValue: Int) : Serializable {
    companion object {
        private const val serialVersionUID = -10L
    }
}
