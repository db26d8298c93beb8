/*
 * Treats null, empty and the literal text "null" in any case as empty.
 */
package com.evronia.sdk.base.util

fun String?.isEmptyOrNullOfTS(): Boolean {
    return this.isNullOrEmpty() || "null".equals(this, true)
}

fun String?.isNotEmptyOrNullOfTS(): Boolean {
    return !this.isEmptyOrNullOfTS()
}
