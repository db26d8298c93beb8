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
    private val _pageCursor = MutableLiveData<OneShotHolder<Long>>()
    val pageCursorLiveData: LiveData<OneShotHolder<Long>> = _pageCursor

    private val _prevCursor = MutableLiveData<OneShotHolder<Long>>()
    val prevCursorLiveData: LiveData<OneShotHolder<Long>> = _prevCursor

    private val _itemCount = MutableLiveData<Long>()
    val itemCountLiveData: LiveData<Long> = _itemCount


    // 任务数目
    private val _taskCount = MutableLiveData<Long>()
    val taskCountLiveData: LiveData<Long> = _taskCount

    // 排队数目
    private val _queueCount = MutableLiveData<Long>()
    val queueCountLiveData: LiveData<Long> = _queueCount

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
        // Null and empty lists both total 0; otherwise the bytes of every result are added up.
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
        // setValue must run on the main thread and notifies observers at once.
        _sortType.value = type
    }

    fun setEditMode(isEdit: Boolean) {
        // postValue may be called from any thread. Observers get the value later on the main
        // thread, and only the last of several quick posts is delivered.
        _editMode.postValue(isEdit)
    }

    fun setSelectedId(id: Long) {
        _selectedId.value = id
    }

    fun setDownloadInfo(info: DownloadInfo) {
        _downloadInfo.value = info
    }

    fun decrementTaskCount() {
        // A count that was never set is read as 0, so decrementing first stores -1; there is no
        // lower bound.
        var taskCount = _taskCount.value ?: 0
        taskCount--
        _taskCount.value = taskCount
    }

    fun incrementPageCursor() {
        // A cursor that was never set counts as 0, so the first call emits 1; each later call adds
        // 1 to the held value.
        val current = _pageCursor.value?.peek() ?: 0
        _pageCursor.value = OneShotHolder(current + 1)
    }

    fun decrementPrevCursor() {
        // Counts down from 0 when unset, so the first call emits -1.
        val current = _prevCursor.value?.peek() ?: 0
        _prevCursor.value = OneShotHolder(current - 1)
    }

    fun decrementQueueCount() {
        // Same rule as the task count: unset reads as 0 and the value may go below 0.
        var queueCount = _queueCount.value ?: 0
        queueCount--
        _queueCount.value = queueCount
    }

    fun decrementItemCount() {
        // Unset reads as 0 here too, so the count can become negative.
        var itemCount = _itemCount.value?: 0
        itemCount--
        _itemCount.value = itemCount
    }

    fun setSelectAll(all: Boolean) {
        _selectAll.postValue(all)
    }
}
