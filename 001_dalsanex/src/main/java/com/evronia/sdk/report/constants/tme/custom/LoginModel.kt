/*
 * Login mode codes, where 1 is automatic and 2 is manual. Result lets lint restrict Int parameters
 * to them.
 */
package com.evronia.sdk.report.constants.tme.custom

import androidx.annotation.IntDef

object LoginModel {
    const val LOGIN_AUTO = 1
    const val LOGIN_MANUAL = 2


    @IntDef(
        LOGIN_AUTO,
        LOGIN_MANUAL
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class Result
}
