/*
 * Shows the chapters that are still downloading as RecyclerView rows and keeps each row's status
 * in step with progress reports. mapTasks must run first, so that a task id can be traced back to
 * its DownloadInfo. updateProgress then stores each report under that id. It either refreshes one
 * row with a payload or, on completion, drops the row and redraws the list. Each bind builds a
 * fresh DownloadTask and stores it by adapter position. updateStatus weighs the stored progress
 * against DownloadHelper's view of the task to pick the label, the percentage and the TAG_ACTIVE
 * flag.
 */
package dalsanex.tingshu.hd.ui.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.UiThread
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.databinding.ItemChapterDownloadingBinding
import dalsanex.tingshu.hd.model.ChapterDownloadProgress
import dalsanex.tingshu.hd.model.DownloadInfo
import dalsanex.tingshu.hd.uikit.recyclerview.BaseSimpleRecyclerAdapter
import dalsanex.tingshu.hd.utils.DownloadHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.StatusUtil
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import app.download2.ChapterPathSource
import app.util.FileSizeFormatter
import report.ReportHelper
import java.util.concurrent.ConcurrentHashMap

/**
 * @Desc: 下载中适配器
 */
class DownloadingAdapter : BaseSimpleRecyclerAdapter<DownloadInfo>() {
    /**
     * 条目点击监听（携带下载任务）
     */
    private var taskActionListener: ((task: DownloadTask, chapter: DownloadInfo, pos: Int) -> Unit)? = null

    /**
     * 操作按钮点击监听
     */
    private var infoActionListener: ((chapter: DownloadInfo, pos: Int) -> Unit)? = null

    /**
     * Keyed by the value of task.id for a chapter, the same key updateProgress receives. Entries
     * leave only on COMPLETED.
     */
    private val progresses = ConcurrentHashMap<Int, ChapterDownloadProgress>()
    /**
     * Keyed by adapter position, not by task id. bind stores the task it built here, and the
     * payload path of onBindViewHolder reads it back by position.
     */
    private val tasks = ConcurrentHashMap<Int, DownloadTask>()
    /**
     * Filled by mapTasks and keyed by task.id. An id that mapTasks has not seen removes no row on
     * COMPLETED.
     */
    private val downloadInfos = ConcurrentHashMap<Int, DownloadInfo>()

    /**
     * 更新下载进度状态
     */
    @UiThread
    fun updateProgress(chapterId: Int, progress: ChapterDownloadProgress) {
        // Only COMPLETED removes a row; every other status, UNKNOWN included, keeps the row and
        // refreshes it. Whichever branch runs, DownloadHelper.onDownloadFinished is then called
        // with text holding the current error count.
        when (progress.status) {
            StatusUtil.Status.COMPLETED -> {
                progresses.remove(chapterId)
                // 下载完成进度数据清除
                downloadInfos[chapterId]?.let {
                    // The index is taken before the item is removed, so the tasks entry dropped is
                    // the one under the row's old position.
                    val index = items.indexOf(it)
                    items.remove(it)
                    tasks.remove(index)
                }
                // The full refresh rebinds the visible rows, and each bind overwrites tasks under
                // the row's new position.
                notifyDataSetChanged()
            }
            else -> {
                progresses[chapterId] = progress
                val chapterDownloadInfo = downloadInfos[chapterId]
                // The DownloadInfo payload sends onBindViewHolder down its partial path, which
                // reruns only updateStatus and leaves the cover, texts and listeners as they were.
                notifyItemChanged(items.indexOf(chapterDownloadInfo), chapterDownloadInfo)
            }
        }

        // 下载结束提示
        DownloadHelper.onDownloadFinished(
            "下载任务已完成，有${DownloadHelper.getErrorCount()}个内容下载失败，请手动重试", "下载已完成"
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any?>) {
        // An empty payload list means a full rebind through the two-argument overload. Any payload
        // only refreshes the status from the task stored for that position.
        if (payloads.isNullOrEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            if (holder is DownloadingViewHolder) {
                holder.updateStatus(items[position], tasks[position])
            }
        }

        EventCollector.getInstance().onRecyclerBindViewHolder(holder, position, payloads, getItemId(position));
    }

    /**
     * 建立任务id与章节下载信息的映射
     */
    fun mapTasks(chapters: List<DownloadInfo>) {
        // Each task is built only for its id and is not kept. Chapters that give the same
        // value overwrite earlier entries.
        for (chapter in chapters) {
            val task = buildTask(chapter)
            downloadInfos[task.id] = chapter
        }
    }

    /**
     * 构建章节下载任务
     */
    fun buildTask(chapter: DownloadInfo): DownloadTask {
        // Chapters that match in album, type, id, name and section give the same key; a null name
        // counts as an empty one.
        val resourceKey = DownloadHelper.buildResourceKey(
            chapter.albumId,
            chapter.entityType,
            chapter.chapterId,
            chapter.name ?: "",
            chapter.chapterSection
        )
        val task = DownloadHelper.createTask(
            "", resourceKey, 100
        )

        // The task id exists only once the task is created, so an earlier report for this chapter
        // is looked up by it. Its path source wins; otherwise one is built from the chapter's own
        // fields.
        val progress = progresses[task.id]
        val pathSource = progress?.chapterDownloadTaskUrlGet
            ?: ChapterPathSource(
               chapter.albumId,
                chapter.entityType,
                chapter.chapterId,
                chapter.chapterSection
            )
        // The path source travels as the task's tag, so the task handed to taskActionListener
        // carries it.
        task.tag = pathSource
        return task
    }

    /**
     * 设置条目点击监听
     */
    fun setOnTaskActionListener(listener: ((task: DownloadTask, chapter: DownloadInfo, pos: Int) -> Unit)?) {
        this.taskActionListener = listener
    }
    /**
     * 获取条目点击监听
     */
    fun getTaskActionListener(): ((task: DownloadTask, chapter: DownloadInfo, pos: Int) -> Unit)?{

     return    this.taskActionListener
    }

    /**
     * 设置操作按钮点击监听
     */
    fun setOnInfoActionListener(listener: ((chapter: DownloadInfo, pos: Int) -> Unit)?) {
        this.infoActionListener = listener
    }
    /**
     * 获取操作按钮点击监听
     */
    fun getInfoActionListener(): ((chapter: DownloadInfo, pos: Int) -> Unit)? {
      return  this.infoActionListener
    }

    /**
     * 根据任务id获取下载信息
     */
    fun getDownloadInfo(chapterId: Int): DownloadInfo? {
        // The argument is looked up as a task id, the key mapTasks used. The result is null for an
        // id that mapTasks has not seen.
        return downloadInfos[chapterId]
    }

    override fun bindDataViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is DownloadingViewHolder) {
            holder.bind(items[position], position)
        }
    }

    override fun createDataViewHolder(viewGroup: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return DownloadingViewHolder(
            ItemChapterDownloadingBinding.inflate(
                LayoutInflater.from(viewGroup?.context),
                viewGroup,
                false
            )
        )
    }

    inner class DownloadingViewHolder(val binding: ItemChapterDownloadingBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(chapter: DownloadInfo, position: Int) {
            // Every bind builds a new task, so its tag reflects the progress stored at that
            // moment. It replaces any task stored under this position.
            val task = buildTask(chapter)
            tasks[position] = task

            binding.apply {
                titleText.text = chapter.chapterName
                timeText.text = chapter.name

                // 资源封面加载
                val dp50 = root.context.resources.getDimensionPixelSize(R.dimen.size_50)
                Glide.with(root.context)
                    .load(chapter.cover?:"")
                    .override(dp50, dp50)
                    .transform(CenterCrop(), RoundedCorners(binding.root.resources.getDimensionPixelSize(R.dimen.size_8)))
                    .placeholder(R.drawable.cover_default)
                    .into(coverImage)

                // 下载状态更新
                updateStatus(chapter, task)
                // Both listeners capture the task and position from this bind and keep reporting
                // them until the row is bound again.
                root.setOnClickListener {
                    EventCollector.getInstance().onViewClickedBefore(it)
                    taskActionListener?.invoke(task, chapter, position)
                    EventCollector.getInstance().onViewClicked(it)
                }
                statusImage.setOnClickListener {
                    EventCollector.getInstance().onViewClickedBefore(it)
                    infoActionListener?.invoke(chapter, position)
                    EventCollector.getInstance().onViewClicked(it)
                }
            }
            // Two exposure reports are sent, one for the status icon and one for the whole row.
            // orEmpty turns a null chapter name into an empty string.
            ReportHelper.getReporter()?.elementReport(
                binding.statusImage, "delete_resource", position,
                hashMapOf(
                    "lr_media_type" to ReportHelper.getMediaType(chapter.entityType).toString(),
                    "lr_media_id" to chapter.albumId.toString(),
                    "lr_media_name" to chapter.name,
                    "lr_module_id" to "0",
                    "lr_module_name" to "已下载",
                ).mapValues { it.value.orEmpty() }
            )
            ReportHelper.getReporter()?.elementReport(
                binding.root, "audio_resource", position,
                hashMapOf(
                    "lr_media_type" to ReportHelper.getMediaType(chapter.entityType).toString(),
                    "lr_media_id" to chapter.albumId.toString(),
                    "lr_media_name" to chapter.name,
                    "lr_module_id" to "0",
                    "lr_module_name" to "已下载",
                ).mapValues { it.value.orEmpty() }
            )
        }

        /**
         * 更新章节下载状态信息
         */
        fun updateStatus(chapter: DownloadInfo?, task: DownloadTask?) {
            // A position that bind has not filled gives a null task here, and the row is left as
            // it is.
            task ?: return
            val progress = progresses[task.id]
            val taskProgress = DownloadHelper.getTaskProgress(task)
            binding.root.isVisible = true

            Log.d(
                "debug===downloading",
                " taskEnd status=" + progress?.status + " downloadStatus=" + chapter?.downloadStatus
            )

            // 判断当前下载状态是否为出错
            if (progress?.status == StatusUtil.Status.UNKNOWN // a failed end, see DownloadingFragment
                || (progress?.status != StatusUtil.Status.RUNNING
                        && progress?.status != StatusUtil.Status.PENDING
                        && chapter?.downloadStatus == 3)) {
                // This is the failure branch. It runs when the stored status is UNKNOWN, or when
                // it is neither RUNNING nor PENDING and downloadStatus is 3. With no stored
                // progress, progress?.status is null and passes both inequality checks, so a
                // downloadStatus of 3 alone shows the retry text.
                task.addTag(DownloadingAdapter.TAG_ACTIVE, false)

                // The when has only an else arm, so every failure shows the same text.
                binding.sizeText.text = when (progress?.status) {
                    else -> "失败重试"
                }
                binding.progressText.isGone = true
                return
            }

            // 根据下载管理器中的任务状态更新显示
            if (taskProgress.status == StatusUtil.Status.RUNNING) {
                // From here the label follows DownloadHelper's task state, not the stored
                // progress. The stored progress only supplies numbers while the task is RUNNING.
                task.addTag(DownloadingAdapter.TAG_ACTIVE, true)
                // A running task shows 待下载 with the percentage hidden unless both offset and total
                // are positive. For example, offset 0 of 2048 lands here, while offset 1024 of
                // 2048 shows progress.progress and both sizes.
                if (progress == null || progress.offset <= 0L || progress.totalLength <= 0L) {
                    binding.progressText.isGone = true
                    binding.sizeText.text = "待下载"
                } else {
                    binding.progressText.isVisible = true
                    binding.progressText.text = "${progress.progress}%"
                    binding.sizeText.text = "${FileSizeFormatter.formatSize(progress.offset)}/${
                        FileSizeFormatter.formatSize(progress.totalLength)
                    }"
                }
            } else if (taskProgress.status == StatusUtil.Status.PENDING) {
                task.addTag(DownloadingAdapter.TAG_ACTIVE, true)
                binding.sizeText.text = "待下载"
                binding.progressText.visibility = View.GONE
            } else {
                // Any other task state, such as IDLE or COMPLETED, is flagged inactive and shows
                // the waiting text.
                task.addTag(DownloadingAdapter.TAG_ACTIVE, false)
                binding.sizeText.text = "待下载"
                binding.progressText.visibility = View.GONE
            }
        }
    }

    companion object {
        /** Tag key of a task's flag: true while the row shows it running or waiting. */
        const val TAG_ACTIVE = 1
    }
}
