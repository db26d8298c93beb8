/*
 * Holds the shared state for a downloads screen as LiveData: selection, edit mode, select-all,
 * sort type and current download info, plus signals that ask observers to start, pause or delete
 * everything, or to reload the downloaded list. Each request method derives its next value from
 * the one it holds, so repeated calls keep emitting new values. Setters that assign value must run
 * on the main thread, while edit mode and select-all are posted and may be set from any thread.
 */
package dalsanex.tingshu.hd.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dalsanex.tingshu.hd.model.DownloadInfo
import dalsanex.tingshu.hd.model.DownloadedResult
import common.OneShotHolder

class DownloadedWrapViewModel : ViewModel() {
    // 下载信息
    private val _downloadInfo = MutableLiveData<DownloadInfo>()
    val downloadInfoLiveData : LiveData<DownloadInfo> = _downloadInfo

    // 选中的id
    private val _selectedId = MutableLiveData<Long>()
    val selectedIdLiveData : LiveData<Long> = _selectedId

    // 每次都包装成新对象，相同的值也会再次通知
    private val _deleteAllDownloaded = MutableLiveData<OneShotHolder<Long>>()
    val deleteAllDownloadedLiveData: LiveData<OneShotHolder<Long>> = _deleteAllDownloaded

    private val _deleteAllDownloading = MutableLiveData<OneShotHolder<Long>>()
    val deleteAllDownloadingLiveData: LiveData<OneShotHolder<Long>> = _deleteAllDownloading

    private val _pauseAll = MutableLiveData<Long>()
    val pauseAllLiveData: LiveData<Long> = _pauseAll


    // 全部开始
    private val _startAll = MutableLiveData<Long>()
    val startAllLiveData: LiveData<Long> = _startAll

    // 已下载列表变化
    private val _downloadedChanged = MutableLiveData<Long>()
    val downloadedChangedLiveData: LiveData<Long> = _downloadedChanged

    // 编辑模式
    private val _editMode = MutableLiveData<Boolean>()
    val editModeLiveData: LiveData<Boolean> = _editMode

    // 全选标志
    private val _selectAll = MutableLiveData<Boolean>()
    val selectAllLiveData: LiveData<Boolean> = _selectAll

    // 排序类型
    private val _sortType = MutableLiveData<Int>()
    val sortTypeLiveData: LiveData<Int> = _sortType


    /**
     * 结果列表总字节数
     */
    fun totalBytes(downloadedResults: List<DownloadedResult>?): Long {
        // Null or empty input yields 0; otherwise the bytes of every result are summed into a
        // Long, e.g. 300 and 700 give 1000.
        if (downloadedResults.isNullOrEmpty()) {
            return 0
        } else {
            var total = 0L
            for (result in downloadedResults) {
                total += result.bytes
            }
            return total
        }
    }

    fun setSortType(type: Int) {
        _sortType.value = type
    }

    fun setEditMode(isEdit: Boolean) {
        // postValue lets this be called off the main thread; observers get the value later on the
        // main thread, and several posts made before delivery collapse to the last one.
        _editMode.postValue(isEdit)
    }

    fun setSelectedId(id: Long) {
        _selectedId.value = id
    }

    fun setDownloadInfo(info: DownloadInfo) {
        _downloadInfo.value = info
    }

    fun requestStartAll() {
        // An unset value reads as 0, so successive calls emit -1, -2, -3 and so on; the count runs
        // below 0 and is never reset.
        var count = _startAll.value ?: 0
        count--
        _startAll.value = count
    }

    fun requestDeleteAllDownloaded() {
        // A value that was never set counts as 0, so the first call emits 1; each later call adds
        // 1 to the held value.
        val current = _deleteAllDownloaded.value?.peek() ?: 0
        _deleteAllDownloaded.value = OneShotHolder(current + 1)
    }

    fun requestDeleteAllDownloading() {
        // Unlike the downloaded variant this counts down: the first call emits -1, then -2, each
        // wrapped in a new holder.
        val current = _deleteAllDownloading.value?.peek() ?: 0
        _deleteAllDownloading.value = OneShotHolder(current - 1)
    }

    fun notifyDownloadedChanged() {
        // Same rule as the start-all signal: unset reads as 0 and the value may go below 0.
        var count = _downloadedChanged.value ?: 0
        count--
        _downloadedChanged.value = count
    }

    fun requestPauseAll() {
        // Each call stores the held value minus 1, starting from 0 when nothing has been set.
        var count = _pauseAll.value?: 0
        count--
        _pauseAll.value = count
    }

    fun setSelectAll(all: Boolean) {
        // Posted like edit mode, so it may be called from a background thread.
        _selectAll.postValue(all)
    }
}
