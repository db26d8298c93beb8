/*
 * Callback contract reporting progress as a current count against a total.
 */
package com.lordaren.ixvato.lib.base.util.download

internal interface ProgressListener {
    fun onProgress(current: Long, total: Long)
}
