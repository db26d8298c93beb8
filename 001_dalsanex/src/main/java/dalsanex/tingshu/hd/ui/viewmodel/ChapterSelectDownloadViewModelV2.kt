/*
 * Builds a per-section chapter table for a chapter-range download screen, flags each range as
 * fully downloaded or wholly unavailable, and queues downloads for sections that are neither
 * locked nor finished. prepareChapterInfos fills the shared chapterInfos map and registers those
 * chapters with the pay checker; checkDownloadStatus and startDownload read that map, so it must
 * be filled first, which checkDownloadStatus does itself. Results reach observers through LiveData
 * set on the main dispatcher.
 */
package dalsanex.tingshu.hd.ui.viewmodel

import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dalsanex.tingshu.hd.utils.ChapterPayChecker
import dalsanex.tingshu.hd.utils.ChapterSelectModel
import dalsanex.tingshu.hd.utils.DownloadHelper
import com.evronia.sdk.base.player.model.ChapterInfo
import com.evronia.sdk.model.payment.CommodityPrice
import com.evronia.sdk.model.resource.album.AlbumDetail
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.StatusUtil
import app.download2.ChapterPathSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChapterSelectDownloadViewModelV2 : ViewModel() {

    private val _chapterModels = MutableLiveData<List<ChapterSelectModel>>()
    val chapterModelsView: LiveData<List<ChapterSelectModel>> = _chapterModels

    private val _downloadSignal = MutableLiveData<Any>()
    val downloadSignalView: LiveData<Any> = _downloadSignal

    private var purchaseHelper: ChapterPayChecker = ChapterPayChecker()

    /**
     * Keyed by section number. It is filled only while empty and never cleared, so later calls
     * keep the first set of entries.
     */
    val chapterInfos = hashMapOf<Int, ChapterInfo>()

    /**
     * With the lock, only the first caller builds the table; a concurrent caller waits, then finds
     * the map non-empty and skips.
     */
    @Synchronized
    @WorkerThread
    fun prepareChapterInfos(albumDetail: AlbumDetail,
                            priceData: CommodityPrice,
                            chapterSelectModels: List<ChapterSelectModel>) {
        if (chapterInfos.isEmpty()) {
            val chapters = ArrayList<ChapterInfo>()
            chapterSelectModels.forEach { model ->
                for (index in model.startSection..model.endSection) {
                    val info = ChapterInfo(0L).apply {
                        albumId = albumDetail.albumId
                        entityType = albumDetail.entityType
                        section = index
                    }
                    // If two models share a section, the map keeps the later ChapterInfo but both
                    // go into the list handed to the checker.
                    chapterInfos[index] = info
                    chapters.add(info)
                }
            }

            // The lock state that isUnavailable reads is set up by this call.
            purchaseHelper.setCanBuysChapters(albumDetail, priceData, arrayOf<List<ChapterInfo>?>(chapters))
        }
    }

    /**
     * A chapter is unavailable when either lock check reports it locked.
     */
    fun isUnavailable(chapterInfo: ChapterInfo) : Boolean {
        return purchaseHelper.isVipEffectLocked(chapterInfo) || purchaseHelper.isChapterLocked(chapterInfo)
    }

    suspend fun checkDownloadStatus(albumDetail: AlbumDetail,
                                    priceData: CommodityPrice,
                                    chapterSelectModels: List<ChapterSelectModel>) {
        prepareChapterInfos(albumDetail, priceData, chapterSelectModels)
        chapterSelectModels.forEach { model ->
            val actChapterInfos = ArrayList<ChapterInfo>()
            // Stays true only if every section in the range reports COMPLETED; an empty range
            // (start greater than end) leaves it true.
            var downloadCompleted = true
            for (index in model.startSection..model.endSection) {
                val task = DownloadHelper.createTask("", DownloadHelper.buildResourceKey(albumDetail.albumId,
                        albumDetail.entityType, 0L, "", index), 100, null)
                if (DownloadHelper.getTaskProgress(task).status != StatusUtil.Status.COMPLETED) {
                    downloadCompleted = false
                }

                val chapterInfo = chapterInfos[index]
                if (chapterInfo != null) {
                    actChapterInfos.add(chapterInfo)
                }
            }
            // True when every collected chapter is unavailable, and also when none were collected.
            // Example: sections 1..3 all locked gives true; one unlocked gives false.
            val cantDownload = actChapterInfos.none {
                !isUnavailable(it)
            }
            model.cantDownloadAll = cantDownload
            model.downloadCompleted = downloadCompleted
        }

        // LiveData.value may only be set on the main thread.
        withContext(Dispatchers.Main) {
            _chapterModels.value = chapterSelectModels
        }
    }

    /**
     * downloadTasks belongs to the caller and is only appended to, never cleared.
     */
    suspend fun startDownload(chapters: List<ChapterSelectModel>,
                              detail: AlbumDetail,
                              downloadTasks: ArrayList<DownloadTask>) {
        val actualChapters = ArrayList<ChapterInfo>()

        chapters.forEach { chapterSelectInfo ->
            for (index in chapterSelectInfo.startSection..chapterSelectInfo.endSection) {
                val chapter = chapterInfos[index]
                // Sections missing from the map or locked are skipped.
                if (chapter != null && !isUnavailable(chapter)) {
                    val task = DownloadHelper.createTask("", DownloadHelper.buildResourceKey(detail.albumId, detail.entityType, chapter.resourceId,
                            detail.name ?: "", chapter.section), 100,
                            ChapterPathSource(detail.albumId, detail.entityType, chapter.resourceId, chapter.section))
                    // Completed sections are left out of both lists, so tasks and actualChapters
                    // stay paired by position.
                    if (DownloadHelper.getTaskProgress(task).status != StatusUtil.Status.COMPLETED) {
                        downloadTasks.add(task)
                        actualChapters.add(chapter)
                    }
                }
            }
        }

        withContext(Dispatchers.Main) {
            DownloadHelper.batchDownload(downloadTasks, actualChapters, detail)
            // A new object each time, so observers are notified on every download start.
            _downloadSignal.value = Any()
        }
    }
}
