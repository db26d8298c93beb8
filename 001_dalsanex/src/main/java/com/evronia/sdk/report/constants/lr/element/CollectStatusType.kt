/*
 * Collection state as an Int, where 0 is uncollected and 1 is collected. Type marks parameters
 * that must hold one of these.
 */
package com.evronia.sdk.report.constants.lr.element

import androidx.annotation.IntDef

/**
 * 收藏状态
 **/
object CollectStatusType {
    const val UN_COLLECTED = 0
    const val COLLECTED = 1

    @IntDef(UN_COLLECTED, COLLECTED)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
}
