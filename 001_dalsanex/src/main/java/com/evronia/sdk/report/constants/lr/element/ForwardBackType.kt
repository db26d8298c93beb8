/*
 * Direction as an Int, where 0 is forward and 1 is back. Type lets lint reject other literals.
 */
package com.evronia.sdk.report.constants.lr.element

import androidx.annotation.IntDef

/**
 * 向前/向后
 **/
object ForwardBackType {
    const val FORWARD = 0 //向前
    const val BACK = 1 //向后

    @IntDef(FORWARD, BACK)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
}
