/*
 * Reports to the player SDK whether chapters are available offline. For each check it rebuilds a
 * download task from the chapter's key through DownloadHelper and reads that task's progress
 * status and file. checkDownLoadedComplete points a single item's playUrl at the local file when
 * the download is finished. getDownloadedChapterList turns stored DownloadInfo records for one
 * album into ChapterInfo entries that carry local paths.
 */
package dalsanex.tingshu.hd.player

import android.os.Looper
import data.collectDownloads
import dalsanex.tingshu.hd.model.DownloadInfo
import dalsanex.tingshu.hd.utils.DownloadHelper
import com.evronia.sdk.base.extension.albumName
import com.evronia.sdk.base.player.model.ChapterInfo
import com.evronia.sdk.base.player.model.MediaItem
import com.evronia.sdk.base.player.service.IAlbumDownloadStatus
import com.evronia.sdk.core.log.TLOG
import com.liulishuo.okdownload.StatusUtil

class AlbumDownloadedImpl : IAlbumDownloadStatus {
    private val tag = "AlbumDownloadedImpl"
    override fun checkDownLoadedComplete(mediaItem: MediaItem<*>): Boolean {
        TLOG.d(tag, " checkDownLoadedComplete start name=${mediaItem.albumName} chapterName=${(mediaItem as? ChapterInfo)?.sectionName}")

        (mediaItem.data as? ChapterInfo)?.let {
            // A task is built for this chapter's key on every call; the status and file checked
            // below come from it.
            var task = DownloadHelper.instance.run {
                createTask("", getChapterKey(it), 100, null)
            }
            TLOG.d(tag, " checkDownLoadedComplete  status=${ DownloadHelper.instance.getTaskProgress(task).status} file.path=" + task.file?.absolutePath +" exists=${task.file?.exists()}")

            // Both conditions must hold. A task marked COMPLETED whose file was removed from disk
            // still returns false, so playback never gets a missing local path.
            if ( DownloadHelper.instance.getTaskProgress(task).status == StatusUtil.Status.COMPLETED && task.file?.exists() == true) {
                //完整下载
                mediaItem.playUrl = task.file!!.absolutePath
                TLOG.d(tag, " checkDownLoadedComplete downloaded")
                return true
            }
            // Reached when the download is unfinished or its file is gone; the log after the
            // closing brace covers items whose data is not a ChapterInfo.
            TLOG.d(tag, " checkDownLoadedComplete false 1")
        } ?: TLOG.d(tag, " checkDownLoadedComplete false 2")

        return false
    }

    override fun getDownloadedChapterList(
        albumId: Long,
        type: Int
    ): List<ChapterInfo> {
        // Called on the main thread, this returns an empty list without querying, so callers must
        // be on a background thread to get results.
        val isMain = Looper.myLooper() == Looper.getMainLooper()
        if (isMain) {
            TLOG.d("非子线程，不做查询")
            return ArrayList()
        }
        val list = ArrayList<DownloadInfo>()
        // collectDownloads fills the list in place; every stored record is read before the album
        // filter is applied.
        collectDownloads(list)
        val downloads = list
            .filter { item->
                val task = DownloadHelper.instance.run {
                    createTask("", buildResourceKey(item.albumId, item.entityType, item.chapterId, item.chapterName ?: "", item.chapterSection), 100, null)
                }
                // The task is built before the album ID is compared, so records from other albums
                // also get a task created before being dropped.
                if (DownloadHelper.instance.getTaskProgress(task).status == StatusUtil.Status.COMPLETED && albumId == item.albumId) {
                    if(task.file?.exists() == true) {
                        // As a side effect, each kept record gets its actual file size; bytesCount
                        // is left unchanged if the file is gone.
                        item.bytesCount = task.file!!.length()
                    }
                    true
                }else {
                    false
                }
            }.let {
                // Chapters are sorted in ascending order by section number; empty and one-element
                // lists are returned as they are.
                if(it.size>1) it.sortedBy { c-> c.chapterSection }
                else it
            }
        TLOG.d("DownloadedWrap===", "playqueue queryDownloadInfos albumId=$albumId finish")

        return downloads.map { ChapterInfo(0).apply {
            this.albumId = it.albumId
            entityType = it.entityType
            sectionName = it.chapterName
            resourceId = it.chapterId
            section = it.chapterSection
            this.isFree = it.isFree
            // The path comes from a task rebuilt with the same key as in the filter, and is null
            // when that task has no file.
            path = DownloadHelper.instance.run {
                createTask("", buildResourceKey(it.albumId, it.entityType, it.chapterId, it.chapterName ?: "", it.chapterSection), 100, null)
            }.file?.absolutePath
        } }
    }
}
