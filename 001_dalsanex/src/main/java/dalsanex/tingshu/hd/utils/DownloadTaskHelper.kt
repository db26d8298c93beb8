/*
 * Turns DownloadInfo records into okdownload tasks and drops records whose download is finished.
 * Both methods build tasks through DownloadHelper.createTask, using a key from
 * DownloadHelper.buildResourceKey (album id, entity type, chapter id, a name and the section).
 * buildDownloadTasks attaches a chapter tag to each task. removeCompletedDownloads passes no tag
 * and only reads the task's progress.
 */
package dalsanex.tingshu.hd.utils

import data.collectDownloads
import app.download2.ChapterPathSource as DownloadTaskTag
import dalsanex.tingshu.hd.model.DownloadInfo
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.StatusUtil

object DownloadTaskHelper {

    // 构建下载任务列表
    fun buildDownloadTasks(downloads: List<DownloadInfo>): ArrayList<DownloadTask> {
        val tasks = ArrayList<DownloadTask>()
        
        // Builds one task per record, in input order; an empty input gives an empty list.
        downloads.forEach { info ->
            val task = DownloadHelper.createTask(
                "",
                DownloadHelper.buildResourceKey(
                    albumId = info.albumId,
                    entityType = info.entityType,
                    resourceId = info.chapterId,
                    resourceName = info.name ?: "",
                    chapterSection = info.chapterSection
                ),
                100,
                DownloadTaskTag(
                    albumId = info.albumId,
                    entityType = info.entityType,
                    resourceId = info.chapterId,
                    section = info.chapterSection
                )
            )
            tasks.add(task)
        }
        
        return tasks
    }

    // 移除已完成的下载任务
    fun removeCompletedDownloads(allDownloadInfoList: MutableList<DownloadInfo>): MutableList<DownloadInfo> {
        collectDownloads(allDownloadInfoList)
        
        // An explicit iterator lets entries be removed during the loop. The same list object is
        // changed in place and then returned.
        val iterator = allDownloadInfoList.iterator()
        while (iterator.hasNext()) {
            val info = iterator.next()
            val task = DownloadHelper.createTask(
                "",
                DownloadHelper.buildResourceKey(
                    albumId = info.albumId,
                    entityType = info.entityType,
                    resourceId = info.chapterId,
                    resourceName = info.chapterName ?: "",
                    chapterSection = info.chapterSection
                ),
                100,
                null
            )
            val progress = DownloadHelper.getTaskProgress(task)
            // Only COMPLETED status removes an entry. Pending, running or failed downloads stay in
            // the list.
            if (progress.status == StatusUtil.Status.COMPLETED) {
                iterator.remove()
            }
        }
        return allDownloadInfoList
    }
}
