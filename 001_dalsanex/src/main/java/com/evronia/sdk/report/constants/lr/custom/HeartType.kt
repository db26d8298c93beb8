/*
 * Heartbeat kinds; FM, coded 1, is the only allowed value.
 */
package com.evronia.sdk.report.constants.lr.custom

import androidx.annotation.IntDef

object HeartType {
    /**
     * FM心跳
     */
    const val FM = 1

    @IntDef(FM)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
}
