package app.download2

import common.DownloadStateEvent as DownloadTaskEndEvent
import dalsanex.tingshu.hd.utils.DownloadHelper
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.core.log.TLOG
import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.SpeedCalculator as g_2
import com.liulishuo.okdownload.core.breakpoint.BlockInfo as a_2
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo as c
import org.greenrobot.eventbus.EventBus
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed as e_2
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend.Listener4SpeedModel as b_2
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 将下载回调分发给所有已注册的监听器
 * Listeners that are themselves DownloadListener4WithSpeed get every callback with this
 * dispatcher's speed model; plain DownloadListeners get start, connect and end.
 */
class DownloadListenerDispatcher : e_2() {

    // Copy-on-write: callbacks iterate on download threads while screens add and remove listeners.
    private val listeners: MutableList<DownloadListener> = CopyOnWriteArrayList()

    private fun speedListeners() = listeners.filterIsInstance<e_2>()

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

    override fun progressBlock(task: DownloadTask, blockIndex: Int, currentBlockOffset: Long, blockSpeed: g_2) {
        for (l in speedListeners()) {
            l.progressBlock(task, blockIndex, currentBlockOffset, blockSpeed)
        }
    }

    override fun blockEnd(task: DownloadTask, blockIndex: Int, info: a_2?, blockSpeed: g_2) {
        for (l in speedListeners()) {
            l.blockEnd(task, blockIndex, info, blockSpeed)
        }
    }

    override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: MutableMap<String, MutableList<String>>) {
        val downloadTarget = task.tag
        if(downloadTarget is ChapterPathSource) {
            OpenSDK.api().submitDownLog(downloadTarget.albumId, downloadTarget.entityType, downloadTarget.resourceId, downloadTarget.section)
        }
        for (l in listeners) {
            l.connectStart(task, blockIndex, requestHeaderFields)
        }
    }

    override fun progress(task: DownloadTask, currentOffset: Long, taskSpeed: g_2) {
        for (l in speedListeners()) {
            l.progress(task, currentOffset, taskSpeed)
        }
    }

    override fun infoReady(task: DownloadTask, info: c, fromBreakpoint: Boolean, model: b_2) {
        for (l in speedListeners()) {
            l.infoReady(task, info, fromBreakpoint, model)
        }
    }

    override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, taskSpeed: g_2) {
        TLOG.d("DownloadHelper===", " taskEnd cause=$cause")
        if (cause == EndCause.ERROR) {
            DownloadHelper.incrementErrorCount()
            DownloadHelper.updateTaskStatus(task, 3)
        } else {
            if (cause != EndCause.COMPLETED) {
                DownloadHelper.decrementActiveCount()
            } else {
                DownloadHelper.updateTaskStatus(task, 1)
            }
        }
        for (l in listeners) {
            if (l is e_2) l.taskEnd(task, cause, realCause, taskSpeed) else l.taskEnd(task, cause, realCause)
        }

        DownloadHelper.apply {
            onDownloadFinished("下载任务已完成，有${getErrorCount()}个内容下载失败，请前往 我的-本地下载 手动重试",
                    "下载已完成，请前往 我的-本地下载 查看")
        }

        // 发送事件总线
        EventBus.getDefault().post(DownloadTaskEndEvent())
    }

    fun addListener(l: DownloadListener) {
        listeners.add(l)
    }

    fun clearListeners() {
        listeners.clear()
    }

    fun removeListener(l: DownloadListener) {
        listeners.remove(l)
    }

}
