/*
 * Single-method callback taking a String, usable as a Kotlin lambda.
 */
package dalsanex.tingshu.hd.baselib.utils

fun interface ThemeListener {
    fun accept(data: String)
}
