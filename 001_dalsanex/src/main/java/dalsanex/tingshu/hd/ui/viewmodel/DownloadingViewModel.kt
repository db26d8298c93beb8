/*
 * Backs the downloading screen: it loads the pending download list, and starts, pauses, cancels
 * and deletes chapter downloads through DownloadHelper. Each action rebuilds a DownloadTask from a
 * DownloadInfo, with a resource key made from album, entity type, chapter, name and section. Slow
 * work runs on Dispatchers.IO in viewModelScope. Results come back on the main thread through
 * downloadInfos, dataChanged and uiState, and uiState switches to "empty" when nothing is left. A
 * global download listener registered here is removed in onCleared or by
 * unregisterDownloadListener.
 */
package dalsanex.tingshu.hd.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import dalsanex.tingshu.hd.model.DownloadInfo
import dalsanex.tingshu.hd.ui.adapter.DownloadingAdapter
import dalsanex.tingshu.hd.ui.settings.SettingsHelper
import dalsanex.tingshu.hd.uikit.recyclerview.BaseSimpleRecyclerAdapter
import dalsanex.tingshu.hd.uistate.UIStateServiceLiveData
import dalsanex.tingshu.hd.utils.DownloadHelper
import dalsanex.tingshu.hd.utils.DownloadTaskHelper

import com.evronia.sdk.base.Config
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.playerlib.base.NetUtil
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.StatusUtil

import app.download2.ChapterPathSource
import common.OneShotHolder
import com.liulishuo.okdownload.DownloadListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DownloadingViewModel : ViewModel() {

    /**
     * Each query posts a new OneShotHolder wrapping that query's list.
     */
    private val _downloadInfosLiveData = MutableLiveData<OneShotHolder<List<DownloadInfo>>>()
    val downloadInfos: LiveData<OneShotHolder<List<DownloadInfo>>> = _downloadInfosLiveData

    /**
     * Carries no data. A fresh Any() is set after deletions, so each deletion reaches observers as
     * a new value.
     */
    private val _dataChangedLiveData = MutableLiveData<Any>()
    val dataChanged: LiveData<Any> = _dataChangedLiveData

    private val uiStateServiceLiveData = UIStateServiceLiveData()
    val uiState: UIStateServiceLiveData get() = uiStateServiceLiveData

    /**
     * Only the most recently registered listener is kept here, so only that one is removed later.
     */
    private var downloadListener: DownloadListener? = null

    fun queryDownloadInfos() {
        viewModelScope.launch(Dispatchers.IO) {
            TLOG.d("DownloadedWrap===", " queryDownloadInfos start")
            // 查询下载列表
            val list = ArrayList<DownloadInfo>()
            TLOG.d("DownloadedWrap===", "2222 queryDownloadInfos start size=$list")
            // The list is created empty and handed to removeCompletedDownloads. Whatever that call
            // leaves in it is what gets posted, and an empty result shows the "empty" state.
            DownloadTaskHelper.removeCompletedDownloads(list)
            TLOG.d("DownloadedWrap===", "333 queryDownloadInfos start size=${list.size}")

            // LiveData.setValue must run on the main thread, hence the switch from IO before
            // touching uiState and the holder.
            withContext(Dispatchers.Main) {
                if (list.isEmpty()) {
                    uiState.setState("empty")
                } else {
                    uiState.resetState()
                }
                _downloadInfosLiveData.setValue(OneShotHolder(list))
            }
        }
    }

    /**
     * 注册下载监听器
     */
    fun registerDownloadListener(listener: DownloadListener) {
        downloadListener = listener
        // Registering again overwrites the field without removing the earlier listener from
        // DownloadHelper.
        DownloadHelper.addGlobalListener(listener)
    }

    /**
     * 取消下载
     */
    fun cancelDownload(downloadInfo: DownloadInfo) {
        // Rebuilds the task with an empty URL and the same key arguments used by startAll and
        // deleteRecord, so all three address the same resource key.
        DownloadHelper.cancelTask(
            DownloadHelper.createTask(
                "",
                DownloadHelper.buildResourceKey(
                    downloadInfo.albumId,
                    downloadInfo.entityType,
                    downloadInfo.chapterId,
                    downloadInfo.name ?: "",
                    chapterSection = downloadInfo.chapterSection
                ),
                100,
                null
            )
        )
    }


    /**
     * 全部开始下载
     */
    fun startAll(
        downloadInfos: List<DownloadInfo>?,
        listAdapter: BaseSimpleRecyclerAdapter<DownloadInfo>?
    ) {
        // Network is checked first. The storage toast appears when SettingsHelper.isStorageLow
        // returns false. Either case returns before any task is built.
        if (!NetUtil.isConnected(Config.application)) {
            ToastUtils.showToastByResId(R.string.net_no_available)
            return
        } else if (!SettingsHelper.isStorageLow(Config.application)) {
            ToastUtils.showToast("存储空间不足，请清理后重试")
            return
        }
        val taskList = ArrayList<DownloadTask>()
        // A null list gives an empty task list, which is still passed to batchDownload. Unlike
        // cancel and delete, these tasks get a ChapterPathSource target built from album, entity
        // type, chapter and section.
        downloadInfos?.forEach {
            taskList.add(
                DownloadHelper.createTask(
                    "",
                    DownloadHelper.buildResourceKey(
                        it.albumId,
                        it.entityType,
                        it.chapterId,
                        it.name ?: "",
                        chapterSection = it.chapterSection
                    ),
                    100,
                    downloadTarget = ChapterPathSource(
                        it.albumId,
                        it.entityType,
                        it.chapterId,
                        it.chapterSection

                    )
                )
            )
        }
        DownloadHelper.batchDownload(taskList, null, null)
        // The adapter is refreshed right after batchDownload is called, without waiting for any
        // task status.
        listAdapter?.notifyDataSetChanged()
    }

    /**
     * 删除下载记录
     */
    fun deleteRecord(downloadInfo: DownloadInfo) {
        // Besides the rebuilt task, albumId and chapterSection are passed separately to
        // deleteTask.
        DownloadHelper.deleteTask(
            DownloadHelper.createTask(
                "",
                DownloadHelper.buildResourceKey(
                    downloadInfo.albumId,
                    downloadInfo.entityType,
                    downloadInfo.chapterId,
                    downloadInfo.name ?: "",
                    chapterSection = downloadInfo.chapterSection
                ),
                100,
                null
            ), downloadInfo.albumId, downloadInfo.chapterSection
        )
    }

    /**
     * 全部删除
     */
    fun deleteAll(
        downloadInfos: List<DownloadInfo>?,
        listAdapter: BaseSimpleRecyclerAdapter<DownloadInfo>?
    ) {
        if (downloadInfos.isNullOrEmpty()) return
        // Copied before the coroutine starts because the adapter's items are cleared later on the
        // main thread. If the caller passed that same list, the loop would otherwise see it
        // change.
        val tempList = ArrayList(downloadInfos)
        viewModelScope.launch(Dispatchers.IO) {
            for (t in tempList) {
                // Each item is cancelled before its record is deleted.
                cancelDownload(t)
                deleteRecord(t)
            }
            withContext(Dispatchers.Main) {
                // Items are cleared with no adapter notify call here; observers of dataChanged are
                // signalled instead.
                listAdapter?.items?.clear()
                _dataChangedLiveData.setValue(Any())
                uiState.setState("empty")
            }
        }
    }

    /**
     * 判断是否有下载中的任务
     */
    fun isAnyRunning(downloadInfos: List<DownloadInfo>?): Boolean {
        // Runs synchronously on the calling thread and returns at the first task whose status is
        // RUNNING. A null or empty list gives false.
        downloadInfos?.forEach {
            val progress = DownloadHelper.getTaskProgress(
                DownloadHelper.createTask(
                    "",
                    DownloadHelper.buildResourceKey(
                        it.albumId,
                        it.entityType,
                        it.chapterId,
                        it.chapterName ?: "",
                        chapterSection = it.chapterSection
                    ),
                    100,
                    null
                )
            )
            if (progress.status == StatusUtil.Status.RUNNING) {
                return true
            }
        }
        return false
    }

    /**
     * 全部暂停
     */
    fun pauseAll(
        downloadInfos: List<DownloadInfo>?,
        listAdapter: BaseSimpleRecyclerAdapter<DownloadInfo>?
    ) {
        if (downloadInfos.isNullOrEmpty()) return
        // Copied so the IO coroutine works on a snapshot that later changes to the caller's list
        // do not affect.
        val tempList = ArrayList(downloadInfos)
        viewModelScope.launch(Dispatchers.IO) {
            val taskList = DownloadTaskHelper.buildDownloadTasks(tempList)
            // Pausing is done by cancelling the tasks that DownloadTaskHelper builds from the
            // snapshot.
            DownloadHelper.cancelTasks(taskList)
            withContext(Dispatchers.Main) {
                listAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * 继续/暂停/下载
     */
    fun toggleTask(
        task: DownloadTask,
        downloadInfo: DownloadInfo,
        downloadingAdapter: DownloadingAdapter
    ) {
        // When the task's active tag is true the task is cancelled with no network or storage check; otherwise it
        // is started only after both checks pass.
        if (task.getTag(DownloadingAdapter.TAG_ACTIVE) == true) {
            DownloadHelper.cancelTask(task)
        } else {
            if (!NetUtil.isConnected(Config.application)) {
                ToastUtils.showToastByResId(R.string.net_no_available)
                return
            } else if (!SettingsHelper.isStorageLow(Config.application)) {
                ToastUtils.showToast("存储空间不足，请清理后重试")
                return
            }

            // The single task goes through batchDownload as a one-element list.
            DownloadHelper.batchDownload(ArrayList<DownloadTask>().apply {
                add(task)
            }, null, null)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Runs when the ViewModel is destroyed. If unregisterDownloadListener already ran, the
        // field is null and nothing happens.
        downloadListener?.let {
            DownloadHelper.removeGlobalListener(it)
        }
    }

    fun unregisterDownloadListener() {
        downloadListener?.let {
            DownloadHelper.removeGlobalListener(it)
        }
        // Clearing the field keeps onCleared from removing the same listener a second time.
        downloadListener = null
    }

    fun deleteSingle(
        downloadInfo: DownloadInfo,
        downloadingAdapter: DownloadingAdapter?,
        listener: (Boolean) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            cancelDownload(downloadInfo)
            deleteRecord(downloadInfo)

            withContext(Dispatchers.Main) {
                // The item leaves the adapter only after cancel and delete have finished on IO.
                downloadingAdapter?.items?.remove(downloadInfo)

                _dataChangedLiveData.setValue(Any())
                // With a null adapter, null == 0 is false, so empty is false and the state is left
                // alone. Removing the last of one item leaves size 0, which gives true.
                val empty = downloadingAdapter?.items?.size == 0
                listener(empty)
                if (empty) {
                    uiState.setState("empty")
                }
            }
        }
    }
}
