/*
 * Passes the callbacks of one okdownload listener on to every registered listener and keeps
 * DownloadHelper's counters and task statuses up to date. taskStart raises the active count before
 * forwarding. connectStart submits a download log for chapter targets before forwarding. taskEnd
 * updates the counts and status, forwards the callback, asks DownloadHelper to finish up and posts
 * a DownloadStateEvent. Listeners can be added or removed at any time.
 */
package app.download2

import common.DownloadStateEvent
import dalsanex.tingshu.hd.model.DownloadInfo
import dalsanex.tingshu.hd.utils.DownloadHelper
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.core.log.TLOG
import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import org.greenrobot.eventbus.EventBus
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend.Listener4SpeedModel
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 将下载回调分发给所有已注册的监听器
 * Listeners that are themselves DownloadListener4WithSpeed get every callback with this
 * dispatcher's speed model; plain DownloadListeners get start, connect and end.
 */
class DownloadListenerDispatcher : DownloadListener4WithSpeed() {

    // Copy-on-write: callbacks iterate on download threads while screens add and remove listeners.
    private val listeners: MutableList<DownloadListener> = CopyOnWriteArrayList()

    /**
     * The filtered list is rebuilt on every call, so a listener added during a download gets speed
     * callbacks from the next one on.
     */
    private fun speedListeners() = listeners.filterIsInstance<DownloadListener4WithSpeed>()

    /**
     * The count is raised before any listener runs, so listeners already see the new active count
     * inside their own taskStart.
     */
    override fun taskStart(task: DownloadTask) {
        DownloadHelper.incrementActiveCount()
        for (l in listeners) {
            l.taskStart(task)
        }
    }

    override fun connectEnd(task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: MutableMap<String, MutableList<String>>) {
        for (l in listeners) {
            l.connectEnd(task, blockIndex, responseCode, responseHeaderFields)
        }
    }

    override fun progressBlock(task: DownloadTask, blockIndex: Int, currentBlockOffset: Long, blockSpeed: SpeedCalculator) {
        for (l in speedListeners()) {
            l.progressBlock(task, blockIndex, currentBlockOffset, blockSpeed)
        }
    }

    override fun blockEnd(task: DownloadTask, blockIndex: Int, info: BlockInfo?, blockSpeed: SpeedCalculator) {
        for (l in speedListeners()) {
            l.blockEnd(task, blockIndex, info, blockSpeed)
        }
    }

    /**
     * Only tasks whose tag is a ChapterPathSource submit a download log. Other tags go straight to
     * the listeners. The log is sent on every connectStart, which okdownload calls once for each
     * block connection.
     */
    override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: MutableMap<String, MutableList<String>>) {
        val downloadTarget = task.tag
        if(downloadTarget is ChapterPathSource) {
            OpenSDK.api().submitDownLog(downloadTarget.albumId, downloadTarget.entityType, downloadTarget.resourceId, downloadTarget.section)
        }
        for (l in listeners) {
            l.connectStart(task, blockIndex, requestHeaderFields)
        }
    }

    override fun progress(task: DownloadTask, currentOffset: Long, taskSpeed: SpeedCalculator) {
        for (l in speedListeners()) {
            l.progress(task, currentOffset, taskSpeed)
        }
    }

    override fun infoReady(task: DownloadTask, info: BreakpointInfo, fromBreakpoint: Boolean, model: Listener4SpeedModel) {
        for (l in speedListeners()) {
            l.infoReady(task, info, fromBreakpoint, model)
        }
    }

    /**
     * Counter handling by cause: ERROR raises the error count and marks the task as errored.
     * COMPLETED marks it as downloaded. Any other cause, such as a cancel, only lowers the active
     * count. The listeners are called after these updates.
     */
    override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, taskSpeed: SpeedCalculator) {
        TLOG.d("DownloadHelper===", " taskEnd cause=$cause")
        if (cause == EndCause.ERROR) {
            DownloadHelper.incrementErrorCount()
            DownloadHelper.updateTaskStatus(task, DownloadInfo.DOWNLOAD_STATUS_ERROR)
        } else {
            if (cause != EndCause.COMPLETED) {
                DownloadHelper.decrementActiveCount()
            } else {
                DownloadHelper.updateTaskStatus(task, DownloadInfo.DOWNLOAD_STATUS_DOWNLOADED)
            }
        }
        for (l in listeners) {
            // Speed listeners get the four-argument overload with this dispatcher's taskSpeed.
            // Plain listeners get the three-argument taskEnd.
            if (l is DownloadListener4WithSpeed) l.taskEnd(task, cause, realCause, taskSpeed) else l.taskEnd(task, cause, realCause)
        }

        // Called after every task end with two texts. The failure text embeds the error count as
        // it is at this moment, and DownloadHelper decides what to do with them.
        DownloadHelper.apply {
            onDownloadFinished("下载任务已完成，有${getErrorCount()}个内容下载失败，请前往 我的-本地下载 手动重试",
                    "下载已完成，请前往 我的-本地下载 查看")
        }

        // 发送事件总线
        EventBus.getDefault().post(DownloadStateEvent())
    }

    /**
     * Duplicates are kept, so the same listener added twice gets each callback twice.
     */
    fun addListener(l: DownloadListener) {
        listeners.add(l)
    }

    fun clearListeners() {
        listeners.clear()
    }

    /**
     * Removes only the first matching entry, so a listener added twice needs two removals.
     */
    fun removeListener(l: DownloadListener) {
        listeners.remove(l)
    }

}
