/*
 * Contract for a download item that exposes a Long size and an LRPathInfo from getPathInfo.
 */
package app.download

import com.liulishuo.okdownload.lrts.LRPathInfo

interface DownloadTarget {
    val size: Long
    fun getPathInfo(): LRPathInfo
}
