/*
 * API request result codes: 0 for success, 1 for failure.
 */
package com.evronia.sdk.report.constants.lr.custom

import androidx.annotation.IntDef

object ApiResultType {

    /**
     * 请求成功
     */
    const val REQUEST_SUCCESS = 0


    /**
     * 请求失败
     */
    const val REQUEST_FAILED = 1


    /**
     * Only lint checks this; SOURCE retention keeps it out of bytecode.
     */
    @IntDef(REQUEST_SUCCESS, REQUEST_FAILED)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Ope
}
