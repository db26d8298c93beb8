/*
 * Serializable snapshot of one chapter's download state: the OkDownload status plus percent
 * progress, byte offset and total length, which default to zero.
 */
package dalsanex.tingshu.hd.model

import app.download.DownloadTarget
import com.liulishuo.okdownload.StatusUtil

import java.io.Serializable

data class ChapterDownloadProgress constructor(
    val status: StatusUtil.Status,
    val progress: Int = 0,
    val offset: Long = 0,
    val totalLength: Long = 0
) : Serializable {
    companion object {
        private const val serialVersionUID = -897648782729903L
    }

    /**
     * Declared outside the constructor, so equals, hashCode and the generated copy leave it out.
     */
    var chapterDownloadTaskUrlGet: DownloadTarget? = null
}
