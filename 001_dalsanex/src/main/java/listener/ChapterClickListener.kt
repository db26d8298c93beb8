package listener

import android.view.View
import com.evronia.sdk.base.player.model.ChapterInfo
import com.liulishuo.okdownload.DownloadTask

/**
 * Clicks on a row of the chapter list: the row itself, delete or download of its file, and the
 * VIP or single-purchase pay buttons.
 */
interface ChapterClickListener {
    fun onItemClick(view: View, chapterInfo: ChapterInfo, adapterPos: Int)

    fun onDelete(chapterInfo: ChapterInfo, task: DownloadTask)

    fun onDownload(chapterInfo: ChapterInfo, task: DownloadTask)

    fun onPayVip(chapterInfo: ChapterInfo)

    fun onPayRes(chapterInfo: ChapterInfo)
}
