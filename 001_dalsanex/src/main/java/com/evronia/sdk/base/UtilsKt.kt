/*
 * Null-safe equality, and one hash built from the contents of several values.
 */
@file:JvmName("UtilsKt")

package com.evronia.sdk.base

fun tingshuEquals(a: Any?, b: Any?): Boolean {
    return a === b || (a != null && a == b)
}

fun tingshuHash(vararg values: Any?): Int {
    return values.contentHashCode()
}
