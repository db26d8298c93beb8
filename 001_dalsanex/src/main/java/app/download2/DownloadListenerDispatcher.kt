package app.download2

import app.event.DownloadTaskEndEvent
import dalsanex.tingshu.hd.utils.DownloadHelper
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.core.log.TLOG
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import app.download.g_2
import i3.a_2
import i3.c
import org.greenrobot.eventbus.EventBus
import p3.e_2
import q3.c.b_2
import java.util.ArrayList

/**
 * 将下载回调分发给所有已注册的监听器
 */
class DownloadListenerDispatcher : e_2() {

    @Volatile
    private var listeners: MutableList<e_2> = ArrayList()
    override fun a(task: DownloadTask) {
        DownloadHelper.incrementActiveCount()
        for (l in listeners) {
            l.a(task)
        }
    }

    override fun m(task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: Map<String, List<String>>) {
        for (l in listeners) {
            l.m(task, blockIndex, responseCode, responseHeaderFields)
        }
    }

    override fun r(task: DownloadTask, blockIndex: Int, currentBlockOffset: Long, blockSpeed: g_2) {
        for (l in listeners) {
            l.r(task, blockIndex, currentBlockOffset, blockSpeed)
        }
    }

    override fun o(task: DownloadTask, blockIndex: Int, info: a_2?, blockSpeed: g_2) {
        for (l in listeners) {
            l.o(task, blockIndex, info, blockSpeed)
        }
    }

    override fun s(task: DownloadTask, blockIndex: Int, requestHeaderFields: Map<String, List<String>>) {
        val downloadTarget = task.t()
        if(downloadTarget is ChapterPathSource) {
            OpenSDK.api().submitDownLog(downloadTarget.getAlbumId(), downloadTarget.getEntityType(), downloadTarget.getResourceId(), downloadTarget.getSection())
        }
        for (l in listeners) {
            l.s(task, blockIndex, requestHeaderFields)
        }
    }

    override fun t(task: DownloadTask, currentOffset: Long, totalLength: Long, taskSpeed: g_2) {
        for (l in listeners) {
            l.t(task, currentOffset, totalLength, taskSpeed)
        }
    }

    override fun n(task: DownloadTask, info: c, fromBreakpoint: Boolean, model: b_2) {
        for (l in listeners) {
            l.n(task, info, fromBreakpoint, model)
        }
    }

    override fun c(task: DownloadTask, cause: EndCause, realCause: Exception?, taskSpeed: g_2) {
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
            l.c(task, cause, realCause, taskSpeed)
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
