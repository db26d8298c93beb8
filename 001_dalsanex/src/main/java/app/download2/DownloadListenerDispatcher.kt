package app.download2

import app.event.DownloadTaskEndEvent
import dalsanex.tingshu.hd.utils.DownloadHelper
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.core.log.TLOG
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.SpeedCalculator as g_2
import com.liulishuo.okdownload.core.breakpoint.BlockInfo as a_2
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo as c
import org.greenrobot.eventbus.EventBus
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed as e_2
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend.Listener4SpeedModel as b_2
import java.util.ArrayList

/**
 * 将下载回调分发给所有已注册的监听器
 */
class DownloadListenerDispatcher : e_2() {

    @Volatile
    private var listeners: MutableList<e_2> = ArrayList()
    override fun taskStart(task: DownloadTask) {
        DownloadHelper.incrementActiveCount()
        for (l in listeners) {
            l.taskStart(task)
        }
    }

    override fun connectEnd(task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: Map<String, List<String>>) {
        for (l in listeners) {
            l.connectEnd(task, blockIndex, responseCode, responseHeaderFields)
        }
    }

    override fun progressBlock(task: DownloadTask, blockIndex: Int, currentBlockOffset: Long, blockSpeed: g_2) {
        for (l in listeners) {
            l.progressBlock(task, blockIndex, currentBlockOffset, blockSpeed)
        }
    }

    override fun blockEnd(task: DownloadTask, blockIndex: Int, info: a_2?, blockSpeed: g_2) {
        for (l in listeners) {
            l.blockEnd(task, blockIndex, info, blockSpeed)
        }
    }

    override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: Map<String, List<String>>) {
        val downloadTarget = task.tag
        if(downloadTarget is ChapterPathSource) {
            OpenSDK.api().submitDownLog(downloadTarget.getAlbumId(), downloadTarget.getEntityType(), downloadTarget.getResourceId(), downloadTarget.getSection())
        }
        for (l in listeners) {
            l.connectStart(task, blockIndex, requestHeaderFields)
        }
    }

    override fun progress(task: DownloadTask, currentOffset: Long, taskSpeed: g_2) {
        for (l in listeners) {
            l.progress(task, currentOffset, taskSpeed)
        }
    }

    override fun infoReady(task: DownloadTask, info: c, fromBreakpoint: Boolean, model: b_2) {
        for (l in listeners) {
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
            l.taskEnd(task, cause, realCause, taskSpeed)
        }

        DownloadHelper.apply {
            onDownloadFinished("下载任务已完成，有${getErrorCount()}个内容下载失败，，请前往 请前往 我的-本地下载 手动重试",
                    "下载已完成，请前往 我的-本地下载 查看")
        }

        // 发送事件总线
        EventBus.getDefault().post(DownloadTaskEndEvent())
    }

    fun addListener(l: e_2) {
        listeners.add(l)
    }

    fun clearListeners() {
        listeners.clear()
    }

    fun removeListener(l: e_2) {
        listeners.remove(l)
    }

}
