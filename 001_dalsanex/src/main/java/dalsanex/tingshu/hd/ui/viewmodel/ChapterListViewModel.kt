/*
 * Loads an album's chapter list page by page from the OpenSDK API, adds each chapter's locally
 * stored playback time, and publishes the results through separate LiveData for the first load,
 * earlier pages, later pages, the scroll target and delete events. pageNum and endPageNum mark the
 * first and last loaded page. getChapterList sets both to one page, loadPreChapterList moves
 * pageNum outward and loadMoreChapterList moves endPageNum outward, and each move is undone when
 * the response is null or empty. The ascending flag sets which way those page numbers step and
 * whether a fetched page is reversed before it is shown. Download start, end status and deletion
 * are passed on to DownloadHelper and the download-info table.
 */
package dalsanex.tingshu.hd.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import dalsanex.tingshu.hd.db.HdDataBaseManager
import dalsanex.tingshu.hd.model.ChapterPosAndIndexParam
import dalsanex.tingshu.hd.uistate.UIStateServiceLiveData
import dalsanex.tingshu.hd.uistate.showLoading
import dalsanex.tingshu.hd.uistate.showNetErrorOrEmpty
import dalsanex.tingshu.hd.uistate.showNetErrorOrError
import dalsanex.tingshu.hd.utils.DownloadHelper
import dalsanex.tingshu.hd.utils.PlayerHelper
import dalsanex.tingshu.hd.utils.ResourceOrderHelper
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.base.Config
import com.evronia.sdk.base.player.model.ChapterInfo
import com.evronia.sdk.core.common.AccountHelper
import com.evronia.sdk.core.db.AppDataBaseManager
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.model.resource.album.AlbumDetail
import com.evronia.sdk.playerlib.base.NetUtil
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.DownloadTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed

class ChapterListViewModel : ViewModel() {

    val TAG = "ChapterListViewModel==="

    private val chapterListData = MutableLiveData<List<ChapterInfo>?>()
    val chapterListLiveData: MutableLiveData<List<ChapterInfo>?>
        get() = chapterListData

    private val preChapterListData = MutableLiveData<List<ChapterInfo>?>()
    val preChapterListLiveData: MutableLiveData<List<ChapterInfo>?>
        get() = preChapterListData

    private val moreChapterListData = MutableLiveData<List<ChapterInfo>?>()
    val moreChapterListLiveData: MutableLiveData<List<ChapterInfo>?>
        get() = moreChapterListData

    private val posAndIndexData = MutableLiveData<ChapterPosAndIndexParam?>()
    val posAndIndexLiveData: MutableLiveData<ChapterPosAndIndexParam?>
        get() = posAndIndexData

    private val deleteData = MutableLiveData<Any?>()
    val deleteLiveData: MutableLiveData<Any?>
        get() = deleteData

    @Volatile
    var pageNum = 1
        private set
    @Volatile
    private var endPageNum = pageNum
    /**
     * Defaults to true but getChapterList overwrites it from the stored album detail before its
     * first request.
     */
    var ascending = true
    val uiStateLiveData: UIStateServiceLiveData = UIStateServiceLiveData()
    private var pageSize: Int = 50

    /**
     * A pull refresh normally loads the previous page instead of reloading; only an ascending list
     * already at page 1 reloads page 1 in full.
     */
    fun getChapterList(isPullRefresh: Boolean, albumId: Long, entityType: Int, pageNum: Int = 1, useCachePageNum: Boolean = false) {
        if (isPullRefresh) {
            // Example: ascending with pageNum=3 loads page 2; ascending with pageNum=1 falls
            // through to a full reload of page 1; descending always steps to pageNum+1.
            val pageSuccess = if (ascending) {
                this.pageNum > 1
            } else {
                true
            }
            if (pageSuccess) {
                loadPreChapterList(albumId, entityType)
                return
            }
        }
        if (!isPullRefresh) {
            uiStateLiveData.showLoading()
            if (!NetUtil.isConnected(Config.application)) {
                // While offline, an empty screen switches to the net_error state, but a list that
                // is already shown stays and only gets a toast.
                if (chapterListLiveData.value.isNullOrEmpty()) {
                    uiStateLiveData.setState("net_error")
                } else {
                    ToastUtils.showToastByResId(R.string.item_detail_load_net_error_toast)
                }
                return
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            var recordPageNum: Int? = null
            val albumDetail = AppDataBaseManager.appDatabase.albumDetailDao?.queryDetail(albumId, entityType)
            // A missing album detail counts as ascending.
            ascending = albumDetail == null || albumDetail.order
            var listPos = 0
            // When the cached position is used, listPos comes from the recent-listen record. A
            // pageNum above 0 is kept; otherwise the page is computed from that position and the
            // album's section count, and the detail is fetched from the network if it is not
            // stored.
            if (useCachePageNum) {
                val syncRecentListenModel = AppDataBaseManager.appDatabase.syncRecentListenDao
                    .query(AccountHelper.userId, entityType, albumId)
                if (syncRecentListenModel != null) {
                    listPos = syncRecentListenModel.listpos
                    val recordAlbumDetail = AppDataBaseManager.appDatabase.albumDetailDao.queryDetail(albumId, entityType)
                        ?: OpenSDK.api().fetchAlbumDetailSync(272, albumId, entityType)?.data?.detail
                    val sections = recordAlbumDetail?.sections ?: 0
                    TLOG.d(TAG, "111 listPos=$listPos sections=$sections")
                    recordPageNum = if (pageNum > 0) pageNum else PlayerHelper.calculatePageNum(entityType, syncRecentListenModel.listpos, 0, sections)
                }
            }
            // The parameter pageNum hides the property, hence the qualified name; with no record,
            // values below 1 such as 0 or -2 become page 1.
            this@ChapterListViewModel.pageNum = recordPageNum ?: maxOf(1, pageNum)
            TLOG.d(TAG, "pageNum=$pageNum this.pageNum=${this@ChapterListViewModel.pageNum} listPos=$listPos")
            // Both bounds restart at the same page, so later pre and more loads step out from
            // here.
            endPageNum = this@ChapterListViewModel.pageNum

            val response = OpenSDK.api().fetchChapterListSync(272, albumId, entityType, this@ChapterListViewModel.pageNum, pageSize)
            val chapterInfos = response?.data?.list
            if (!chapterInfos.isNullOrEmpty()) {
                response?.data?.list?.forEach {
                    // 获取课时播放记录
                    val chapterRecordTime = AppDataBaseManager.appDatabase.chapterRecordTimeDao.query(AccountHelper.openId, albumId, entityType, it.resourceId)
                    // 赋值播放记录
                    it.lastRecordTime = chapterRecordTime?.recordTime ?: 0L
                    it.pageNum = this@ChapterListViewModel.pageNum
                }
            }
            var scrollToIndex = 0
            // LiveData.value may only be set on the main thread, so all UI results are posted from
            // Dispatchers.Main.
            withContext(Dispatchers.Main) {
                if (response?.data != null) {
                    uiStateLiveData.showNetErrorOrEmpty(response.data?.list, isPullRefresh.not())
                    // The reversal happens before the index search, so scrollToIndex counts
                    // positions in the order the list is displayed.
                    ResourceOrderHelper.reverseListIfNeeded<ChapterInfo>(ascending, response.data?.list as MutableList<ChapterInfo?>?)
                    // The last chapter whose section equals listPos wins; with no match the index
                    // stays 0.
                    response.data?.list?.forEachIndexed { index, chapterInfo ->
                        if (chapterInfo.section == listPos) {
                            scrollToIndex = index
                        }
                    }
                    // The scroll target is set before the list, so observers already hold it when
                    // the new list arrives.
                    posAndIndexData.value = ChapterPosAndIndexParam(scrollToIndex, listPos)
                    chapterListData.value = response.data?.list
                } else {
                    // A null data block shows the error state and clears the list to null rather
                    // than keeping the old one.
                    uiStateLiveData.showNetErrorOrError(isPullRefresh.not())
                    chapterListData.value = null
                }
            }
        }
    }

    /**
     * Builds the list from the current play queue and keeps only entries whose data is a
     * ChapterInfo. It runs on the calling thread and sets LiveData.value directly, so it must be
     * called on the main thread.
     */
    fun loadPlayingChapters(albumId: Long, entityType: Int) {
        val list = OpenSDK.playApi()?.getPlayList()?.mapNotNull { it.data as? ChapterInfo }
        val chapterList = mutableListOf<ChapterInfo>()
        if (!list.isNullOrEmpty()) {
            chapterList.addAll(list)
        }
        if (chapterList.isNotEmpty()) {
            for (chapter in chapterList) {
                // 获取课时播放记录
                val chapterRecordTime = AppDataBaseManager.appDatabase.chapterRecordTimeDao.query(AccountHelper.openId, albumId, entityType, chapter.resourceId)
                // 赋值播放记录
                chapter.lastRecordTime = chapterRecordTime?.recordTime ?: 0L
                // Every queued chapter is stamped with the current first page, whatever page it
                // came from.
                chapter.pageNum = pageNum
            }
        }
        uiStateLiveData.showNetErrorOrEmpty(chapterList, false)

        // indexOfLast returns -1 when no chapter has section 0, and coerceAtLeast turns that into
        // 0.
        val index = chapterList.indexOfLast { it.section == 0 }.coerceAtLeast(0)
        posAndIndexData.value = ChapterPosAndIndexParam(index, 0)

        chapterListData.value = chapterList
    }

    /**
     * endPageNum moves before the request starts. Example: ascending with endPageNum=2 asks for
     * page 3; descending asks for page 1.
     */
    fun loadMoreChapterList(albumId: Long, entityType: Int) {
        endPageNum = if (ascending) endPageNum + 1 else endPageNum - 1
        viewModelScope.launch(Dispatchers.IO) {
            val response = OpenSDK.api().fetchChapterListSync(0, albumId, entityType, endPageNum, pageSize)
            response?.data?.list?.forEach { it.pageNum = endPageNum }

            withContext(Dispatchers.Main) {
                if (response?.data != null) {
                    ResourceOrderHelper.reverseListIfNeeded<ChapterInfo>(ascending, response.data?.list as MutableList<ChapterInfo?>?)
                    moreChapterListData.value = response.data?.list
                    if (response.data?.list.isNullOrEmpty()) {
                        // Undoing the step on an empty or failed page means the next call asks for
                        // the same page again.
                        endPageNum = if (ascending) endPageNum - 1 else endPageNum + 1
                    }
                } else {
                    endPageNum = if (ascending) endPageNum - 1 else endPageNum + 1
                    moreChapterListData.value = null
                }
            }
        }
    }

    fun loadPreChapterList(albumId: Long, entityType: Int) {
        // Mirrors loadMoreChapterList at the other end. Example: ascending with pageNum=3 asks for
        // page 2; descending asks for page 4.
        pageNum = if (ascending) pageNum - 1 else pageNum + 1
        viewModelScope.launch(Dispatchers.IO) {
            val response = OpenSDK.api().fetchChapterListSync(0, albumId, entityType, pageNum, pageSize)
            response?.data?.list?.forEach { it.pageNum = pageNum }
            withContext(Dispatchers.Main) {
                if (response?.data != null) {
                    ResourceOrderHelper.reverseListIfNeeded<ChapterInfo>(ascending, response.data?.list as MutableList<ChapterInfo?>?)
                    preChapterListData.value = response.data?.list
                    if (response.data?.list.isNullOrEmpty()) {
                        // An empty or failed page restores pageNum, so the bound never passes the
                        // last page that held data.
                        pageNum = if (ascending) pageNum + 1 else pageNum - 1
                    }
                } else {
                    pageNum = if (ascending) pageNum + 1 else pageNum - 1
                    preChapterListData.value = null
                }
            }
        }
    }

    /**
     * Wraps the single task and chapter into the list forms that batchDownload takes.
     */
    fun startDownload(chapterInfo: ChapterInfo, task: DownloadTask, albumDetail: AlbumDetail?) {
        viewModelScope.launch(Dispatchers.IO) {
            val okDownloadTasks = arrayListOf<DownloadTask>()
            okDownloadTasks.add(task)
            DownloadHelper.batchDownload(okDownloadTasks, listOf(chapterInfo), albumDetail)
        }
    }

    /**
     * Updates the stored status for the finished task: COMPLETED writes 1, ERROR writes 3 and any
     * other cause writes 2. A task with no stored record is ignored.
     */
    fun taskEnd(task: DownloadTask, cause: EndCause) {
        viewModelScope.launch(Dispatchers.IO) {
            val info = HdDataBaseManager.getDatabase().downloadInfoDao().findByTaskId(task.id)
            if (info != null) {
                info.downloadStatus = if (cause == EndCause.COMPLETED) {
                    1
                } else if (cause == EndCause.ERROR) {
                    3
                } else {
                    2
                }
                HdDataBaseManager.getDatabase().downloadInfoDao().update(info)
            }
        }
    }

    // pageNum and endPageNum mark the two ends of the loaded pages; swap them when they no longer fit the order
    fun swapPageNumsIfNeeded(isAscending: Boolean) {
        val tmp = pageNum
        // Example: ascending with pageNum=3 and endPageNum=5 is left as is; after switching to
        // descending, 3 < 5, so they swap to pageNum=5 and endPageNum=3. loadPre then asks for 6 and
        // loadMore asks for 2.
        if (isAscending && pageNum > endPageNum || !isAscending && pageNum < endPageNum) {
            pageNum = endPageNum
            endPageNum = tmp
        }
    }

    /**
     * The old ascending value goes to ResourceOrderHelper before it is overwritten, so these steps
     * must stay in this order. A null detail changes nothing, not even the local flag.
     */
    fun updateOrder(albumDetail: AlbumDetail?, isAscending: Boolean) {
        if (albumDetail == null) {
            return
        }
        ResourceOrderHelper.updateAlbumOrderAsync(ascending, isAscending, albumDetail)
        albumDetail.order = isAscending
        ascending = isAscending

        swapPageNumsIfNeeded(isAscending)
    }

    /**
     * Kept so that onCleared can remove it from DownloadHelper's global listeners.
     */
    private var downloadListener: DownloadListener4WithSpeed? = null

    fun registerDownloadListener(listener: DownloadListener4WithSpeed) {
        downloadListener = listener
        DownloadHelper.addGlobalListener(listener)
    }

    /**
     * Same flag update and bound swap as updateOrder, but nothing is saved to the album detail;
     * null is ignored.
     */
    fun onAscendingChanged(isAscending: Boolean?) {
        if (isAscending == null) {
            return
        }
        ascending = isAscending

        swapPageNumsIfNeeded(isAscending)
    }

    override fun onCleared() {
        super.onCleared()
        // Removes the global listener when the model is cleared.
        downloadListener?.let { DownloadHelper.removeGlobalListener(it) }
    }

    fun deleteFile(chapterInfo: ChapterInfo, task: DownloadTask) {
        viewModelScope.launch(Dispatchers.IO) {
            DownloadHelper.deleteTask(task, chapterInfo.albumId, chapterInfo.section)
            withContext(Dispatchers.Main) {
                // Each delete posts a new Any instance, so observers are notified once for every
                // deletion.
                deleteData.value = Any()
            }
        }
    }
}
