/*
 * Loads the locally stored download records, keeps only the chapters whose download task reports
 * completed, groups them by album and publishes the albums through results, newest first.
 * queryDownloadInfos does the database read, the grouping and the size totals on the IO
 * dispatcher, then switches to Main to set the UI state and the LiveData. Both delete methods call
 * DownloadHelper.deleteTaskOf for each chapter on IO, then on Main change the adapter's items and
 * post to event. mergeDownloadInfo folds one new record into an album the adapter already shows.
 */
package dalsanex.tingshu.hd.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import dalsanex.tingshu.hd.model.DownloadInfo
import dalsanex.tingshu.hd.model.DownloadedResult
import dalsanex.tingshu.hd.ui.adapter.DownloadedAdapter
import dalsanex.tingshu.hd.uistate.UIStateServiceLiveData
import dalsanex.tingshu.hd.utils.DownloadHelper
import com.evronia.sdk.core.log.TLOG
import com.liulishuo.okdownload.StatusUtil
import database.GreenDaoHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DownloadedViewModel : ViewModel() {

    /**
     * Replaced as a whole after every query; it is not patched in place by the delete or merge
     * methods.
     */
    private val mutableResults = MutableLiveData<MutableList<DownloadedResult>>()
    val results: LiveData<MutableList<DownloadedResult>> = mutableResults

    /**
     * Each post is a fresh Any, so observers see a change after every deletion; the value itself
     * carries no data.
     */
    private val mutableEvent = MutableLiveData<Any>()
    val event: LiveData<Any> = mutableEvent

    val uiStateServiceLiveData = UIStateServiceLiveData()

    /**
     * Matches rows by both albumId and entityType and returns early when the adapter is empty, so
     * a record for an album not yet listed is never added here.
     */
    fun mergeDownloadInfo(downloadedAdapter: DownloadedAdapter?, downloadInfo: DownloadInfo?) {
        if (downloadInfo == null ||
            downloadedAdapter == null || downloadedAdapter.items.isNullOrEmpty()
        ) return

        downloadedAdapter.items?.forEach {
            if (downloadInfo.albumId == it.albumId && downloadInfo.entityType == it.entityType) {
                // Keeps lateCreateTime as the maximum: a row at 100 merged with a record at 250
                // becomes 250.
                if (it.lateCreateTime < downloadInfo.createTime) {
                    it.lateCreateTime = downloadInfo.createTime
                }
                it.bytes += downloadInfo.bytesCount
                (it.downloadInfoList as? MutableList)?.add(downloadInfo)
                // Runs once for each matching row, not once after the loop.
                downloadedAdapter.notifyDataSetChanged()
            }
        }
    }

    fun deleteAllDownloads(
        downloadedResults: MutableList<DownloadedResult>?,
        downloadedAdapter: DownloadedAdapter?
    ) {
        if (downloadedResults == null || downloadedResults.isEmpty()) return
        // Copies the list before launching, so later changes to the caller's list cannot change
        // which albums are deleted.
        val deleteItems: MutableList<DownloadedResult> = mutableListOf()
        deleteItems.addAll(downloadedResults)

        viewModelScope.launch(Dispatchers.IO) {
            deleteItems.forEach {
                it.downloadInfoList?.forEach { downloadInfo ->
                    DownloadHelper.apply {
                        this.deleteTaskOf(downloadInfo)
                    }
                }
            }

            // The adapter items and LiveData.value must be touched on the main thread; setting
            // value from an IO thread throws.
            withContext(Dispatchers.Main) {
                downloadedAdapter?.items?.clear()
                mutableEvent.value = Any()
                ToastUtils.showToast("已成功删除所有下载文件")
            }
        }
    }

    /**
     * Same flow as deleteAllDownloads, but for one album; its chapter list is copied before the
     * coroutine starts.
     */
    fun deleteDownload(downloadResult: DownloadedResult, downloadedAdapter: DownloadedAdapter) {
        val deleteItems: MutableList<DownloadInfo> = mutableListOf()
        downloadResult.downloadInfoList?.let {
            deleteItems.addAll(it)
        }

        viewModelScope.launch(Dispatchers.IO) {
            deleteItems.forEach {
                DownloadHelper.apply {
                    this.deleteTaskOf(it)
                }
            }
            withContext(Dispatchers.Main) {
                downloadedAdapter.items?.remove(downloadResult)
                mutableEvent.value = Any()
                ToastUtils.showToast("已删除下载文件")
            }
        }
    }

    fun queryDownloadInfos(loading: Boolean) {
        // The flag only decides whether loading is shown; the final empty or reset state is set
        // either way.
        if (loading) uiStateServiceLiveData.setState("loading")
        TLOG.d("DownloadedWrap===", "downloaded query start")
        viewModelScope.launch(Dispatchers.IO) {
            val originDownloadInfos: MutableList<DownloadInfo> = mutableListOf()
            GreenDaoHelper.queryAllLocalDownloadInfos(originDownloadInfos)

            // Grouped by albumId alone, unlike mergeDownloadInfo, which also compares entityType.
            val reorganized: MutableMap<Long, DownloadedResult> = HashMap()
            originDownloadInfos.iterator().run {
                while (this.hasNext()) {
                    val item = this.next()
                    // The task is rebuilt from the chapter's resource key so that its stored
                    // progress status can be read.
                    val task = with(DownloadHelper) {
                        createTask(
                            "",
                            buildResourceKey(
                                item.albumId,
                                item.entityType,
                                item.chapterId,
                                item.chapterName ?: "",
                                item.chapterSection
                            ),
                            100,
                            null
                        )
                    }
                    // 过滤掉未下载完成的 DownloadInfo
                    if (DownloadHelper.getTaskProgress(task).status != StatusUtil.Status.COMPLETED) {
                        // Removing through the iterator drops the record from originDownloadInfos
                        // itself, so the emptiness check at the end counts only completed records.
                        this.remove()
                        continue
                    }
                    var result = reorganized[item.albumId]
                    if (result == null) {
                        // The album's first completed record supplies its name, cover and
                        // sections. Bytes start at 0, and that record's createTime is the first
                        // value of lateCreateTime.
                        result = DownloadedResult(
                            0L,
                            item.sections,
                            item.albumId,
                            item.name,
                            item.entityType,
                            item.cover,
                            item.createTime,
                            ArrayList()
                        )
                        reorganized[item.albumId] = result
                    }
                    (result.downloadInfoList as? MutableList)?.add(item)
                    if (result.lateCreateTime < item.createTime) {
                        result.lateCreateTime = item.createTime
                    }
                }
            }
            TLOG.d("DownloadedWrap===", "222 downloaded query start")
            val downloadCompleted: MutableList<DownloadedResult> = mutableListOf()
            // A second pass recomputes each album's bytes from actual file lengths on disk rather
            // than bytesCount; a missing file adds 0.
            reorganized.keys.forEach { key ->
                reorganized[key]?.let { value ->
                    value.bytes = 0
                    value.downloadInfoList?.forEach {
                        with(DownloadHelper) {
                            val task = createTask(
                                "",
                                buildResourceKey(
                                    it.albumId,
                                    it.entityType,
                                    it.chapterId,
                                    it.chapterName ?: "",
                                    it.chapterSection
                                ),
                                100,
                                null
                            )

                            if (task.file?.exists() == true) {
                                value.bytes += task.file!!.length()
                            }
                        }
                    }
                    downloadCompleted.add(value)
                }
            }
            TLOG.d("DownloadedWrap===", "333 downloaded query start")
            // Sorts by lateCreateTime in descending order: albums at 300, 100 and 200 become 300,
            // 200, 100.
            if (downloadCompleted.size > 1) {
                downloadCompleted.sortWith { album0, album1 ->
                    val time0 = album0.lateCreateTime
                    val time1 = album1.lateCreateTime
                    time1.compareTo(time0)
                }
            }
            TLOG.d("DownloadedWrap===", "444 downloaded query start")
            withContext(Dispatchers.Main) {
                // Shows the empty state when no completed record remains; results is still set, to
                // an empty list.
                if (originDownloadInfos.isEmpty()) {
                    uiStateServiceLiveData.setState("empty")
                } else {
                    uiStateServiceLiveData.resetState()
                }
                mutableResults.value = downloadCompleted
            }
        }
    }

}
