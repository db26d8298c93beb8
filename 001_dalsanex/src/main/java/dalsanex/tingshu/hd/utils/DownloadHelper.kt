/*
 * Manages chapter audio downloads on top of okdownload. It builds tasks whose file name is an
 * album/type/section key, stores each started chapter as a DownloadInfo row, and enqueues tasks
 * through DownloadManager with one shared listener dispatcher. Status checks and deletion rebuild
 * a URL-less probe task from the same key, so that key must match the one used when the download
 * was created. Network changes drive reDownloadWithNetOk and cancelDownloadWithNetError, which
 * post a BooleanState event and then resume or cancel the rebuilt tasks. Once the queue finishes,
 * onDownloadFinished reads activeCount and errorCount to pick a toast, then clears both.
 */
package dalsanex.tingshu.hd.utils

import android.util.Log
import androidx.annotation.WorkerThread
import dalsanex.tingshu.hd.baselib.globalScope
import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import dalsanex.tingshu.hd.db.HdDataBaseManager
import dalsanex.tingshu.hd.model.ChapterDownloadProgress
import dalsanex.tingshu.hd.model.DownloadInfo
import dalsanex.tingshu.hd.ui.settings.SettingsHelper
import dalsanex.tingshu.hd.utils.DownloadPathUtil.getDownloadDir
import app.download.DownloadTarget
import app.download2.DownloadListenerDispatcher
import download.DownloadManager
import common.BooleanState
import common.DownloadListChangedEvent
import com.evronia.sdk.base.Config
import com.evronia.sdk.base.player.model.ChapterInfo
import com.evronia.sdk.base.util.NetWorkUtil
import com.evronia.sdk.model.resource.album.AlbumDetail
import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.StatusUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList

object DownloadHelper {
    /**
     * Returns the object itself, so DownloadHelper.instance and DownloadHelper are the same
     * singleton.
     */
    val instance: DownloadHelper get() = this

    private val taskMap = mutableMapOf<String, DownloadTask>()
    /**
     * activeCount and errorCount are plain fields, changed only through the increment, decrement
     * and reset methods below, and read by onDownloadFinished.
     */
    private var activeCount = 0
    private var errorCount = 0
    /**
     * A single dispatcher is created on first use. addGlobalListener, removeGlobalListener and
     * clearListeners change what it forwards to, and batchDownload uses it as the listener for
     * every batch.
     */
    private val globalDownloadListener by lazy {
        DownloadListenerDispatcher()
    }

    init {
        // Sets okdownload up (breakpoint store, dispatcher) before the first task is built.
        DownloadManager.getInstance()
    }


    /**
     * 检查指定章节是否已下载完成
     *
     * @param albumId 专辑ID
     * @param entityType 资源类型
     * @param resourceId 资源ID
     * @param section 章节号码
     * @return 是否下载完成
     */
    fun isCompleted(
        albumId: Long,
        entityType: Int,
        resourceId: Long,
        section: Int
    ): Boolean {
        // 使用空字符串作为资源名称，因为完成状态的判断只依赖于ID和章节号
        val quickTask = createTask("", buildResourceKey(albumId, entityType, resourceId, "", section), 100)
        // The probe task has no URL and only the download directory plus key-based file name in
        // common with the real task. Its status therefore matches a download only if that download
        // was built with the same buildResourceKey result.
        return getTaskProgress(quickTask).status == StatusUtil.Status.COMPLETED
    }

    fun reDownloadWithNetOk() {
        // In privacy mode, if cache cleaning is allowed or the total storage limit is below 10,
        // downloads are not resumed and no BooleanState event is posted.
        if (SettingsHelper.isPrivacyMode()) {
            val context = Config.application
            val isClean = SettingsHelper.isCacheCleanAllowed(context) || SettingsHelper.getTotalStorageLimit(context) < 10
            if (isClean) {
                return
            }
        }
        EventBus.getDefault().post(BooleanState(true))
        globalScope.launch {
            // 第1步：读取数据库（IO线程）
            val list = arrayListOf<DownloadInfo>()
            // The empty list is handed to removeCompletedDownloads off the main thread. The same
            // list object is then turned into tasks on Main, so the two steps must stay in this
            // order.
            withContext(Dispatchers.IO) {
                DownloadTaskHelper.removeCompletedDownloads(list)
            }
            // 第2步：构建队列（主线程）
            withContext(Dispatchers.Main) { // 自动回到主线程
                val tasks = DownloadTaskHelper.buildDownloadTasks(list)
                if(tasks.isNotEmpty()){
                    ToastUtils.showToast("网络状态良好，已恢复下载")
                }
                // With null chapter infos, batchDownload inserts no new DownloadInfo rows. It only
                // resets each task's stored status to 0 and enqueues it with the global listener.
                batchDownload(
                    tasks,
                    null, null)
            }
        }
    }

    fun recordAndStartDownload(albumDetail: AlbumDetail, chapterInfo:ChapterInfo,task:DownloadTask,downloadListener: DownloadListener?){
        val database = HdDataBaseManager.getDatabase()
        val downloadInfoDao = database.downloadInfoDao()
        val downloadInfo = DownloadInfo(
            task.id,
            albumDetail.name,
            chapterInfo.albumId,
            chapterInfo.entityType,
            chapterInfo.sectionName,
            chapterInfo.resourceId,
            chapterInfo.section,
            albumDetail.coverUrl,
            albumDetail.sections ?: 0,
            chapterInfo.isFree,
            chapterInfo.audioLength,
            System.currentTimeMillis()
        )
        // The row is inserted on the caller's thread before enqueueing, so the row already exists
        // when updateTaskStatus later looks it up by task.id.
        downloadInfoDao.insert(downloadInfo)
        DownloadManager.getInstance().enqueue(arrayOf(task), downloadListener ?: getGlobalListener())
    }

    fun cancelTask(task: DownloadTask) {
        Log.d("DownloadHelper===", " cancel")
        DownloadTask.cancel(arrayOf(task))
    }

    fun cancelDownloadWithNetError() {
        // This mirrors reDownloadWithNetOk: it posts BooleanState(false), rebuilds tasks from the
        // same list steps, and cancels them instead of enqueueing. The toast appears only when at
        // least one task was built.
        EventBus.getDefault().post(BooleanState(false))
        globalScope.launch {
            // 第1步：读取数据库（IO线程）
            val list = arrayListOf<DownloadInfo>()
            withContext(Dispatchers.IO) {
                DownloadTaskHelper.removeCompletedDownloads(list)
            }
            // 第2步：构建队列（主线程）
            withContext(Dispatchers.Main) { // 自动回到主线程
                val tasks = DownloadTaskHelper.buildDownloadTasks(list)
                if(tasks.isNotEmpty()){
                    ToastUtils.showToast("下载中断，请检查网络状态")
                }
                cancelTasks(tasks)
            }
        }
    }

    fun cancelTasks(tasks: ArrayList<DownloadTask>) {
        Log.d("DownloadHelper===", " cancelTasks")
        DownloadTask.cancel(tasks.toTypedArray())
    }

    /**
     * The returned progress pairs the current status with a percentage from the breakpoint info.
     * When okdownload has no breakpoint for the task, the percentage stays 0. The last two fields
     * are always 0.
     */
    fun getTaskProgress(task: DownloadTask): ChapterDownloadProgress {
        val status = StatusUtil.getStatus(task)
        if (status == StatusUtil.Status.COMPLETED) {
            Log.d("DownloadHelper===", "下载完成")
        }
        var progressPercentage = 0
        val breakpointInfo = StatusUtil.getCurrentInfo(task)
        if (breakpointInfo != null) {
            Log.d("DownloadHelper===", "init status with: $breakpointInfo")
            progressPercentage = EachBlockProgressUtil.computeTotalProgress(breakpointInfo)
        }
        return ChapterDownloadProgress(status,progressPercentage,0,0)
    }


    /**
     * Unlike createTask, this task needs WiFi, never skips a file that is already complete,
     * reports progress at most every 2000 ms, and defaults to a fixed file name with priority
     * 3000.
     */
    fun buildTask(url: String, fileName: String = "lrts-car-version.apk"): DownloadTask {
        val application = Config.application
        val parentFile = getDownloadDir(application)

        return DownloadTask.Builder(url, parentFile)
            .setFilename(fileName)
            .setFilenameFromResponse(false)    // 不从响应中解析文件名
            .setAutoCallbackToUIThread(true)  // 自动回调到UI线程
            .setConnectionCount(1)             // 单线程下载
            .setPreAllocateLength(false)       // 不预分配空间
            .setPriority(3000)                 // 优先级
            .setPassIfAlreadyCompleted(false)  // 允许重新下载已完成文件
            .setWifiRequired(true)             // 仅WIFI下载
            .setSyncBufferIntervalMillis(0)    // 同步缓冲间隔(ms)
            .setMinIntervalMillisCallbackProcess(2000) // 进度回调间隔(ms)
            .setReadBufferSize(4 * 1024)      // 读缓冲区
            .setFlushBufferSize(16 * 1024)    // 刷新缓冲区
            .setSyncBufferSize(64 * 1024)  // 同步缓冲区（OS级别）
            .build()

    }

    /**
     * The optional downloadTarget is stored in the task tag, so listeners can read it back from
     * the task. A null target leaves the tag null.
     */
    fun createTask(url: String, fileName: String,priority: Int,downloadTarget: DownloadTarget? = null): DownloadTask {
        val application = Config.application
        val parentFile = getDownloadDir(application)
        Log.d("DownloadHelper===", " createTask parentFile.path=${parentFile.path}")
        return DownloadTask.Builder(url, parentFile)
            .setFilename(fileName)
            .setPriority(priority)
            .setAutoCallbackToUIThread(true)  // 回调到UI线程：监听器更新列表、弹出提示
            .setConnectionCount(1)             // 单线程下载
            .build()
            .also { it.tag = downloadTarget }

    }

    /**
     * This does file and database work, so it must run off the main thread. A task with no file
     * skips the delete and logs null.
     */
    @WorkerThread
    fun deleteTask(task: DownloadTask,albumId:Long,chapterSection:Int){
        val file = task.file
        val delete = file?.delete()
        Log.d("DownloadHelper===", " delete delete=${delete}")
        val downloadTaskMap = DownloadManager.getInstance().getTaskMap()
        // After the file is gone, the task id is removed from DownloadManager's map, and the
        // database row is removed by album and section only. entityType plays no part in that
        // delete.
        downloadTaskMap.remove(task.id)
        HdDataBaseManager.getDatabase().downloadInfoDao().deleteByAlbumChapter(albumId, chapterSection)
        EventBus.getDefault().post(DownloadListChangedEvent())
    }

    fun deleteTaskByIds(albumId: Long,entityType: Int,resourceId: Long,chapterSection:Int){
        // The empty resource name has no effect, because buildResourceKey ignores it.
        val quickTask = createTask("", buildResourceKey(albumId, entityType, resourceId, "", chapterSection), 100)
        deleteTask(quickTask, albumId, chapterSection)
    }

    /**
     * 根据下载信息删除指定的下载任务
     *
     * @param info 下载信息对象，包含要删除的下载任务的详细信息
     */
    fun deleteTaskOf(info: DownloadInfo){
        // 从 DownloadInfo 对象中获取专辑ID、资源类型、资源ID和资源名称
        val albumId = info.albumId
        val entityType = info.entityType
        val resourceId = info.chapterId
        val resourceName = info.name

        // 使用获取到的资源信息创建一个新的 DownloadTask 对象
        val quickTask = createTask(
            "",                      // 下载地址（此处为空字符串）
            buildResourceKey(      // 使用 buildResourceKey 生成唯一标识符
                albumId,
                entityType,
                resourceId,
                resourceName ?: "",  // 如果资源名称为空，则使用空字符串
                info.chapterSection
            ),
            100,                     // 优先级
            null                     // 下载目标（此处为空）
        )
        // 调用 deleteTask 方法删除下载任务
        deleteTask(quickTask,info.albumId,info.chapterSection)
    }

    fun onDownloadFinished(errorMsg: String,completeMsg: String) {
        // Nothing happens until the whole queue has finished. While downloads are still pending,
        // both counters keep accumulating.
        if (DownloadManager.getInstance().getQueue().isFinished) {
            val uErrorCount = getErrorCount()
            val uActiveCount = getActiveCount()

            // Example: active 3 and errors 1 while online and not in privacy mode gives errorMsg.
            // Active 3 and errors 0 gives completeMsg. When the device is offline, errors produce
            // no toast. When active is 0 or below, no toast is shown at all.
            if (uActiveCount > 0) {
                if (uErrorCount > 0) {
                    if (NetWorkUtil.isInternetAvailable()) {
                        if(SettingsHelper.isPrivacyMode()){
                            val context = Config.application
                            val isClean = SettingsHelper.isCacheCleanAllowed(context) || SettingsHelper.getTotalStorageLimit(context) < 10
                            if(isClean){
                                ToastUtils.showToast("下载失败，系统分配的存储空间不足，请清理已下载内容后重试")
                            }else{
                                ToastUtils.showToast(errorMsg)
                            }
                        }else{
                            ToastUtils.showToast(errorMsg)
                        }
                    }
                } else {
                    ToastUtils.showToast(completeMsg)
                }
            }
            // Both counters are reset whenever the queue is finished, even if no toast was shown.
            resetErrorCount()
            resetActiveCount()
        }
    }

    fun addGlobalListener(downloadListener: DownloadListener){
        getGlobalListener().addListener(downloadListener)
    }

    fun enqueueTask(task: DownloadTask, downloadListener: DownloadListener?){
        // This goes straight to okdownload and bypasses DownloadManager. No DownloadInfo row is
        // written, and the listener may be null.
        DownloadTask.enqueue(arrayOf(task), downloadListener)
    }

    fun removeGlobalListener(downloadListener: DownloadListener){
        getGlobalListener().removeListener(downloadListener)
    }

    fun batchDownload(tasks: ArrayList<DownloadTask>, chapterInfos: List<ChapterInfo>?, detail: AlbumDetail?) {
        // Each call starts a new IO scope that is not tied to globalScope, so a batch keeps
        // running even if its caller goes away.
        CoroutineScope(Dispatchers.IO).launch {
            // Rows are written only when every task has a chapter: tasks and chapters are paired
            // by index. If the sizes differ, no rows are inserted, but all tasks are still
            // enqueued.
            if (chapterInfos != null && tasks.size == chapterInfos.size) {
                for ((index, chapterInfo) in chapterInfos.withIndex()) {
                    val database = HdDataBaseManager.getDatabase()
                    val downloadInfoDao = database.downloadInfoDao()
                    val downloadInfo = DownloadInfo(
                        tasks[index].id,
                        detail?.name,
                        chapterInfo.albumId,
                        chapterInfo.entityType,
                        chapterInfo.sectionName,
                        chapterInfo.resourceId,
                        chapterInfo.section,
                        detail?.coverUrl,
                        detail?.sections?:0,
                        chapterInfo.isFree,
                        chapterInfo.audioLength,
                        System.currentTimeMillis()
                    )
                    downloadInfoDao.insert(downloadInfo)
                }
            }
            for (task in tasks){
                // Each status reset runs in its own coroutine and is not awaited, so it may finish
                // after the tasks are enqueued.
                updateTaskStatus(task,0)
            }
            Log.d("DownloadHelper===", " batchDownload size=${tasks.size}")
            DownloadManager.getInstance().enqueue(tasks.toTypedArray(), getGlobalListener())
        }
    }


    fun buildResourceKey(
        albumId:Long,
        entityType: Int,
        resourceId:Long,
        resourceName: String,
        chapterSection: Int
    ): String {
        // Only albumId, entityType and section form the key, for example 12, 3, 7 gives "12_3_7".
        // Two chapters that share these values but differ in resourceId or name map to the same
        // file name.
        return "${albumId}_${entityType}_$chapterSection"
    }

    fun getChapterKey(info:ChapterInfo): String {
        // A null section name becomes an empty string, which does not change the key.
        return  buildResourceKey(info.albumId,info.entityType,info.resourceId,info.sectionName?:"",info.section)
    }

    fun resetErrorCount() {
        errorCount = 0
    }

    fun decrementActiveCount() {
        // There is no lower bound. A decrement without a matching increment makes the count
        // negative, and onDownloadFinished then shows no toast.
        activeCount --
    }

    fun resetActiveCount() {
        activeCount = 0
    }

    fun clearListeners(){
        getGlobalListener().clearListeners()
    }

    fun getErrorCount(): Int {
        return errorCount
    }

    fun getGlobalListener() = globalDownloadListener

    fun getActiveCount(): Int {
        return activeCount
    }

    fun incrementErrorCount(){
        errorCount ++
    }

    fun incrementActiveCount(){
        activeCount ++
    }

    fun updateTaskStatus(task: DownloadTask, status: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            val database = HdDataBaseManager.getDatabase()
            val downloadInfoDao = database.downloadInfoDao()
            // If no row exists for the task id, the status change is silently dropped.
            val downloadInfo = downloadInfoDao.findByTaskId(task.id)
            if (downloadInfo != null) {
                downloadInfo.downloadStatus = status
                downloadInfoDao.update(downloadInfo)
            }
        }
    }
}
