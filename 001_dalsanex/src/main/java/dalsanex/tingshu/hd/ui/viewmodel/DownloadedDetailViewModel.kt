/*
 * Loads and deletes the downloaded chapters of one album. queryDownloadInfos scans every stored
 * record on the IO dispatcher and keeps the completed ones of the given album. It sorts them by
 * chapter section and publishes them to the LiveData returned by getDownloadInfos. Both delete
 * methods remove tasks through DownloadHelper on the IO dispatcher. They then update and refresh
 * the adapter and invoke the callback on the main thread.
 */
package dalsanex.tingshu.hd.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dalsanex.tingshu.hd.model.DownloadInfo
import dalsanex.tingshu.hd.ui.adapter.DownloadedDetailAdapter
import dalsanex.tingshu.hd.utils.DownloadHelper

import com.evronia.sdk.core.log.TLOG
import com.liulishuo.okdownload.StatusUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import query.QueryExecutor

class DownloadedDetailViewModel : ViewModel() {

    //已下载任务
    private val mutableDownloadInfos = MutableLiveData<List<DownloadInfo>>()
    private val downloadInfos: LiveData<List<DownloadInfo>> = mutableDownloadInfos

    /**
     * Exposes the list only as read-only LiveData, so only this class can set it.
     */
    fun getDownloadInfos() = downloadInfos

    fun queryDownloadInfos(albumId: Long) {
        TLOG.d("DownloadedWrap===", "downloaded detail queryDownloadInfos albumId=$albumId start")
        viewModelScope.launch(Dispatchers.IO) {
            //查询所有的下载记录
            val allDownloads =  mutableListOf<DownloadInfo>()
            QueryExecutor.loadDownloadedData(allDownloads)
            //过滤中 过滤出已经下载完成的
            val downloadedInfos =  mutableListOf<DownloadInfo>()
            val iterator = allDownloads.iterator()
            while (iterator.hasNext()) {
                val data = iterator.next()
                // The task is rebuilt from the record's resource key with an empty URL only to
                // read its saved status. A null chapterName becomes an empty string so the key can
                // still be built.
                val task = DownloadHelper.createTask(
                    "",
                    DownloadHelper.buildResourceKey(
                        data.albumId,
                        data.entityType,
                        data.chapterId,
                        data.chapterName ?: "",
                        data.chapterSection
                    ),
                    100,
                    null
                )

                val status = DownloadHelper.getTaskProgress(task).status
                //已经下载完成 且专辑id相同 记录
                if (status == StatusUtil.Status.COMPLETED && albumId == data.albumId) {
                    //记录已下载大小
                    val task = DownloadHelper.createTask(
                        "",
                        DownloadHelper.buildResourceKey(
                            data.albumId,
                            data.entityType,
                            data.chapterId,
                            data.chapterName ?: "",
                            data.chapterSection
                        ),
                        100,
                        null
                    )
                    // If the task has no file or the file is missing, bytesCount keeps whatever
                    // value the record already had.
                    task.file?.let { file->
                        if (file.exists()) {
                            data.bytesCount = file.length()
                        }
                    }
                    downloadedInfos.add(data)
                    continue;
                }
                iterator.remove()
            }
           // Sorting and the value assignment run on the main thread, since LiveData.value may
           // only be set there. Observers receive the sorted list, which may be empty.
           withContext(Dispatchers.Main){
               downloadedInfos.sortWith(ChapterSectionComparator())
               TLOG.d("DownloadedWrap===", "downloaded detail queryDownloadInfos albumId=$albumId finish")
               mutableDownloadInfos.value = downloadedInfos
           }
        }
    }


    //删除专辑下全部
    fun deleteAll(adapter: DownloadedDetailAdapter?, callback: () -> Unit) {
        // With a null adapter nothing is deleted and the callback is never called.
        adapter ?: return
        viewModelScope.launch(Dispatchers.IO) {
            // The items are read on the IO thread, while the clear below runs on the main thread
            // after every task is deleted.
            val list = adapter.items
            list?.forEach { info ->
                //删除下载任务
                DownloadHelper.deleteTaskOf(info)
            }
            withContext(Dispatchers.Main){
                adapter.items?.clear()
                adapter.notifyDataSetChanged()
                callback.invoke()
            }
        }
    }

    //删除单个
    fun deleteSingle(
        adapter: DownloadedDetailAdapter?,
        downloadInfo: DownloadInfo,
        callback: () -> Unit
    ) {
        adapter ?: return
        viewModelScope.launch(Dispatchers.IO) {
            DownloadHelper.deleteTaskOf(downloadInfo)
            withContext(Dispatchers.Main){
                val list = adapter.items
                // The record is removed from the adapter by equality, and only after its task is
                // deleted.
                list?.remove(downloadInfo)
                adapter.notifyDataSetChanged()
                callback.invoke()
            }

        }

    }

}
