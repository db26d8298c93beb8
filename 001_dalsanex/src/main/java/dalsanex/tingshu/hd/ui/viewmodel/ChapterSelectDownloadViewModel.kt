/*
 * Queues downloads for ranges of chapter sections and reports which ranges are already fully
 * downloaded. startDownload fetches the album detail and one chapter page per selected group on an
 * IO coroutine launched outside viewModelScope. It builds a task for each section that is not yet
 * completed, then on the main thread passes the tasks and matching chapter infos to
 * DownloadHelper.batchDownload and signals downloadEvent. checkDownloadStatus sets each group's
 * downloadCompleted flag on an IO coroutine in viewModelScope, then publishes the list through
 * chapters.
 */
package dalsanex.tingshu.hd.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dalsanex.tingshu.hd.baselib.getGlobalScope
import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import dalsanex.tingshu.hd.utils.ChapterSelectModel
import dalsanex.tingshu.hd.utils.DownloadHelper
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.base.player.model.ChapterInfo
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.StatusUtil
import app.download2.ChapterPathSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChapterSelectDownloadViewModel : ViewModel() {

    private val mutableChapters: MutableLiveData<List<ChapterSelectModel>> = MutableLiveData()
    val chapters: LiveData<List<ChapterSelectModel>> = mutableChapters

    /**
     * Carries no data, and a new Any is posted after each batch hand-off so every start is seen as
     * a distinct event.
     */
    private val mutableDownloadEvent = MutableLiveData<Any>()
    val downloadEvent: LiveData<Any> = mutableDownloadEvent

    fun startDownload(chapters: List<ChapterSelectModel>, albumId: Long, entityType: Int) {
        ToastUtils.showToastWithDuration("即将开始下载", 2000)
        val downloadTasks = ArrayList<DownloadTask>()
        getGlobalScope().launch(Dispatchers.IO) {
            val albumResult = OpenSDK.api().fetchAlbumDetailSync(272, albumId, entityType)
            val albumDetail = albumResult?.data?.detail
            val chapterInfos: MutableList<ChapterInfo> = ArrayList()
            for (model in chapters) {
                // Each group's page is requested with a page size of 50; a null or empty result
                // skips that group entirely.
                val chapterResult = OpenSDK.api().fetchChapterListSync(272, albumId, entityType, model.pageNum, 50)
                val chapterList = chapterResult?.data?.list
                if (chapterList.isNullOrEmpty()) continue
                // Sections are taken from the start of the page. For example, startSection 51 and
                // endSection 100 give 50, but a page holding only 30 chapters caps it at 30.
                val sectionCount = Math.min(model.endSection - model.startSection + 1, chapterList.size)
                for (i in 0 until sectionCount) {
                    val chapter = chapterList[i]
                    // Falls back to an empty title when the album detail fetch returned nothing.
                    val title = albumDetail?.name ?: ""
                    val key = DownloadHelper.instance.buildResourceKey(
                        albumId, entityType, chapter.resourceId, title, chapter.section
                    )
                    val task = DownloadHelper.instance.createTask(
                        "", key, 100, ChapterPathSource(albumId, entityType, chapter.resourceId, chapter.section)
                    )
                    val progress = DownloadHelper.instance.getTaskProgress(task)
                    // Only sections that are not yet fully downloaded are queued
                    if (progress.status != StatusUtil.Status.COMPLETED) {
                        // Both lists grow together, so index i in each refers to the same section
                        // when batchDownload receives them.
                        downloadTasks.add(task)
                        chapterInfos.add(chapter)
                    }
                }
            }

            // LiveData.value may only be set on the main thread.
            withContext(Dispatchers.Main) {
                DownloadHelper.instance.batchDownload(downloadTasks, chapterInfos, albumDetail)
                mutableDownloadEvent.value = Any()
            }
        }
    }

    fun checkDownloadStatus(albumId: Long, entityType: Int, chapterSelectModels: List<ChapterSelectModel>) {
        viewModelScope.launch(Dispatchers.IO) {
            // A group counts as completed only when every section in its range is downloaded
            for (model in chapterSelectModels) {
                var allCompleted = true
                // The range is inclusive, and if endSection is below startSection the loop never
                // runs, so the group is marked completed.
                for (section in model.startSection..model.endSection) {
                    val key = DownloadHelper.instance.buildResourceKey(albumId, entityType, 0L, "", section)
                    val task = DownloadHelper.instance.createTask("", key, 100, null)
                    val progress = DownloadHelper.instance.getTaskProgress(task)
                    if (progress.status != StatusUtil.Status.COMPLETED) {
                        allCompleted = false
                        break
                    }
                }
                // The flag is set on the caller's model objects, and that same list is then
                // posted.
                model.downloadCompleted = allCompleted
            }
            withContext(Dispatchers.Main) {
                mutableChapters.value = chapterSelectModels
            }
        }
    }
}
