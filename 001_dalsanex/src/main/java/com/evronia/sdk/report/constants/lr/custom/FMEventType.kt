/*
 * FM event codes 1 to 3 for entering, heartbeats and exit; lint uses Type to flag other Int
 * values.
 */
package com.evronia.sdk.report.constants.lr.custom

import androidx.annotation.IntDef

object FMEventType {
    /**
     * Action	回车时间
     */
    const val ENTER_FM = 1

    /**
     * Action	心跳存活数据
     */
    const val FM_HEART = 2

    /**
     * Action	退出时间
     */
    const val EXIT_FM = 3

    @IntDef(ENTER_FM, FM_HEART, EXIT_FM)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
}
