package download

import android.content.Context
import android.util.Log
import app.download.DownloadTarget
import com.evronia.sdk.base.Config
import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener2
import com.liulishuo.okdownload.core.listener.DownloadListenerBunch
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/**
 * The chapter download queue over okdownload.
 * A chapter task is built with an empty url and a [DownloadTarget] tag; [enqueue] asks the target
 * for the chapter's path on a worker thread, builds the task that downloads from it (same file,
 * same id, same tag) and hands it to okdownload. The task map holds those tasks by id; the queue
 * tells when every task handed over has ended.
 */
class DownloadManager private constructor(context: Context) {

    private val taskMap = ConcurrentHashMap<Int, DownloadTask>()
    private val queue = Queue()
    private val pathExecutor = Executors.newSingleThreadExecutor { Thread(it, "chapter-path") }

    init {
        try {
            OkDownload.setSingletonInstance(
                OkDownload.Builder(context).downloadStore(ChapterBreakpointStore(context)).build()
            )
        } catch (e: IllegalArgumentException) {
            // okdownload was already set up (its provider ran first); keep that instance.
            Log.w(TAG, "OkDownload already set up", e)
        }
    }

    fun getTaskMap(): MutableMap<Int, DownloadTask> = taskMap

    fun getQueue(): Queue = queue

    fun dispatcher(): Queue = queue

    fun enqueue(tasks: Array<DownloadTask>, listener: DownloadListener) {
        tasks.forEach { queue.add(it.id) }
        // The queue hears each end before the caller's listener, so the last end finds it finished.
        val bunch = DownloadListenerBunch.Builder().append(queue).append(listener).build()
        pathExecutor.execute {
            val ready = tasks.map { withPath(it) }
            ready.forEach { taskMap[it.id] = it }
            DownloadTask.enqueue(ready.toTypedArray(), bunch)
        }
    }

    /**
     * A task without url gets the path its target fetches; when none comes back the task goes out
     * as it is and okdownload ends it with an error.
     */
    private fun withPath(task: DownloadTask): DownloadTask {
        val target = task.tag as? DownloadTarget
        if (task.url.isNotEmpty() || target == null) {
            return task
        }
        val path = try {
            target.getPathInfo().path
        } catch (e: Exception) {
            Log.w(TAG, "no path for task ${task.id}", e)
            null
        }
        if (path.isNullOrEmpty()) {
            return task
        }
        val builder = task.toBuilder(path, task.uri).setFilename(task.filename)
        task.setConnectionCount?.let { builder.setConnectionCount(it) }
        return builder.build().also { it.setTags(task) }
    }

    /**
     * Ids of the tasks handed to okdownload that have not ended yet.
     */
    class Queue : DownloadListener2() {
        // id -> how many enqueues of it have not ended (a task enqueued twice ends twice)
        private val unfinished = ConcurrentHashMap<Int, Int>()

        val isFinished: Boolean
            get() = unfinished.isEmpty()

        fun isIdle(): Boolean = isFinished

        fun add(id: Int) {
            unfinished.merge(id, 1, Int::plus)
        }

        override fun taskStart(task: DownloadTask) {
        }

        override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?) {
            unfinished.computeIfPresent(task.id) { _, n -> if (n > 1) n - 1 else null }
        }
    }

    companion object {
        private const val TAG = "DownloadManager"

        @Volatile
        private var manager: DownloadManager? = null

        @JvmStatic
        fun getInstance(): DownloadManager = manager ?: synchronized(this) {
            manager ?: DownloadManager(Config.application).also { manager = it }
        }

        @JvmStatic
        fun instance(): DownloadManager = getInstance()
    }
}
