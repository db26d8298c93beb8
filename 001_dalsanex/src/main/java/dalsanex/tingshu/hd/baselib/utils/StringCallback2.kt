package dalsanex.tingshu.hd.baselib.utils

/**
 * Single abstract method, so a Kotlin lambda can stand in for it.
 */
fun interface StringCallback2 {
    fun accept(data: String)
}
