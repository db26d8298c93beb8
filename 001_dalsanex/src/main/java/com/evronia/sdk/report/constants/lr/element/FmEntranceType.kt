/*
 * Int codes 0 to 2 for the FM module, play list and history list entrances. Type marks parameters
 * limited to them.
 */
package com.evronia.sdk.report.constants.lr.element

import androidx.annotation.IntDef

/**
 * fm入口类型
 **/
object FmEntranceType {
    const val FM_MODULE = 0
    const val PLAY_LIST = 1
    const val HISTORY_LIST = 2

    @IntDef(FM_MODULE, PLAY_LIST, HISTORY_LIST)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
}
