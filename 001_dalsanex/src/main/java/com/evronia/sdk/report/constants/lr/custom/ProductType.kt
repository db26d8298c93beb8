/*
 * Product codes: 1 for LRTS, 2 for the old version; Type limits marked values to these two.
 */
package com.evronia.sdk.report.constants.lr.custom

import androidx.annotation.IntDef

object ProductType {
    /**
     * 懒听
     */
    const val LRTS = 1

    /**
     * 听听老版
     */
    const val LRTS_OLD = 2

    @IntDef(LRTS, LRTS_OLD)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
}
