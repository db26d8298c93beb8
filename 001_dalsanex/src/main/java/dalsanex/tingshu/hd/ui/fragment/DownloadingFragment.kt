/*
 * Shows the in-progress downloads in a recycler list and keeps each row in step with okdownload
 * listener callbacks. loadData asks DownloadingViewModel for the list, and its downloadInfos
 * LiveData delivers a one-shot result that is mapped into DownloadingAdapter. Listener callbacks
 * then push ChapterDownloadProgress values into the adapter, keyed by task id. The activity-scoped
 * DownloadedWrapViewModel is shared with sibling screens: this fragment sends it edit mode,
 * select-all, sort type and finished DownloadInfo copies, and it sends back delete-all, pause-all
 * and start-all commands.
 */
package dalsanex.tingshu.hd.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.download.DownloadTarget
import dalsanex.tingshu.hd.baselib.fragment.BaseSimpleRecyclerFragment
import dalsanex.tingshu.hd.model.ChapterDownloadProgress
import dalsanex.tingshu.hd.model.DownloadInfo
import dalsanex.tingshu.hd.ui.adapter.DownloadingAdapter
import dalsanex.tingshu.hd.ui.viewmodel.DownloadedWrapViewModel
import dalsanex.tingshu.hd.ui.viewmodel.DownloadingViewModel
import dalsanex.tingshu.hd.uikit.recyclerview.BaseSimpleRecyclerAdapter
import dalsanex.tingshu.hd.uistate.LoadingState
import dalsanex.tingshu.hd.uistate.NoDataTipState
import dalsanex.tingshu.hd.uistate.bindUIStateService
import dalsanex.tingshu.hd.uistate.showLoading
import com.evronia.sdk.base.report.model.DtReportInfo
import com.evronia.sdk.core.log.TLOG
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.StatusUtil
import com.liulishuo.okdownload.core.cause.EndCause
import downloadengine.DownloadEngine
import common.OneShotHolder as EventWrapper
import report.ReportHelper
import stateview.UIStateService

class DownloadingFragment : BaseSimpleRecyclerFragment<DownloadInfo>() {
    private val downloadingViewModel: DownloadingViewModel by viewModels()
    /**
     * Scoped to the activity, so edit mode, select-all and the bulk commands are the same instance
     * other fragments of that activity use.
     */
    private val downloadedWrapViewModel: DownloadedWrapViewModel by activityViewModels()

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        ReportHelper.dtReporter()?.pageReport(DtReportInfo(view, "u10"))
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun createAdapter(): BaseSimpleRecyclerAdapter<DownloadInfo> {
        return DownloadingAdapter().apply {
            setFooterEnabled(false)
            // The adapter itself is passed so the view model can update its rows; position is not
            // used.
            setOnTaskActionListener { task, info, position ->
                downloadingViewModel.toggleTask(task, info, this)
            }
            // The adapter is fetched through the fragment, and may be null if it is not a
            // DownloadingAdapter. The boolean the view model hands back is forwarded to the shared
            // edit mode.
            setOnInfoActionListener { info, position ->
                downloadingViewModel.deleteSingle(info, this@DownloadingFragment.getAdapter() as? DownloadingAdapter) {
                    downloadedWrapViewModel.setEditMode(it)
                }
            }
        }
    }

    override fun isLazyLoadEnabled(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so changes made while the page was hidden show up when it
        // returns.
        loadData(false)
    }

    /**
     * Left empty because the full list comes from one query and the footer is disabled.
     */
    override fun loadMore() {
    }

    override fun loadData(isRefresh: Boolean) {
        downloadingViewModel.queryDownloadInfos()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registration happens before super.onViewCreated, so any load the base class starts there
        // already has observers.
        observeViewModels()
        super.onViewCreated(view, savedInstanceState)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun observeViewModels() {
        downloadingViewModel.downloadInfos.observe(viewLifecycleOwner) { event: EventWrapper<List<DownloadInfo>> ->
            event.take()?.let {
                TLOG.d("DownloadedWrap===", "query finish size=${it.size}")
                downloadingViewModel.uiState.showLoading(false)
                // A non-empty list is mapped to its tasks and replaces the items; an empty result
                // clears them and shows the empty tip.
                if (it.isNotEmpty()) {
                    (getAdapter() as? DownloadingAdapter)?.apply {
                        mapTasks(it)
                        items = it
                    }
                }
                if (it.isEmpty()) {
                    (getAdapter() as? DownloadingAdapter)?.items = it
                    downloadingViewModel.uiState.setState("empty")
                    // An empty list sets edit mode true. A non-empty one sets it false and passes
                    // select-all as the inverse of isAnyRunning, so three idle items give
                    // setSelectAll(true).
                    downloadedWrapViewModel.setEditMode(true)
                } else {
                    downloadedWrapViewModel.setEditMode(false)
                    downloadedWrapViewModel.setSelectAll(!downloadingViewModel.isAnyRunning(it))
                }
            }
        }

        downloadingViewModel.dataChanged.observe(viewLifecycleOwner) {
            getAdapter()?.notifyDataSetChanged()
            // Every data change redraws the whole list and sends sort type 2 to the shared model.
            downloadedWrapViewModel.setSortType(2)
        }
        // Clearing the view model's previous listener first means that, after the view is
        // recreated, only this view's listener receives callbacks.
        downloadingViewModel.unregisterDownloadListener()
        downloadingViewModel.registerDownloadListener(object : DownloadListener4WithSpeed() {

            override fun progress(task: DownloadTask, currentOffset: Long, taskSpeed: SpeedCalculator) {
                // Percent is offset over total times 100, truncated: 2,500,000 of 10,000,000 bytes
                // gives 25. An unknown or zero total reports 0 rather than dividing by zero.
                val totalLength = task.info?.totalLength ?: 0L
                (getAdapter() as? DownloadingAdapter)?.updateProgress(
                    task.id, ChapterDownloadProgress(
                        StatusUtil.Status.RUNNING,
                        if (totalLength > 0) (currentOffset * 1.0f / totalLength * 100).toInt() else 0,
                        currentOffset,
                        totalLength
                    )
                )
            }

            override fun taskEnd(task: DownloadTask, cause: EndCause, e: Exception?, taskSpeed: SpeedCalculator) {
                // COMPLETED maps to COMPLETED and ERROR to UNKNOWN. Any other cause, such as a
                // cancel, maps to IDLE.
                val status = when (cause) {
                    EndCause.COMPLETED -> {
                        StatusUtil.Status.COMPLETED
                    }
                    EndCause.ERROR -> {
                        StatusUtil.Status.UNKNOWN // okdownload has no ERROR status; UNKNOWN marks a failed end
                    }
                    else -> StatusUtil.Status.IDLE

                }
                (getAdapter() as? DownloadingAdapter)?.apply {
                    // The copy keeps the new bytesCount off the adapter's own item, and the size
                    // falls back to 0 when task.file is null.
                    getDownloadInfo(task.id)?.copy()?.apply {
                        this.bytesCount = task.file?.length() ?: 0
                    }?.let { downloadedWrapViewModel.setDownloadInfo(it) }
                    // Every end, whatever its cause, writes progress 100 together with the mapped
                    // status.
                    updateProgress(task.id, ChapterDownloadProgress(status, 100))
                }
                // This is checked after the update. An empty adapter shows the empty tip;
                // otherwise select-all is set only once the engine's dispatcher has no work left.
                if (getAdapter()?.items.isNullOrEmpty()) {
                    downloadingViewModel.uiState.setState("empty")
                    downloadedWrapViewModel.setEditMode(true)
                } else {
                    if (DownloadEngine.instance().dispatcher().isIdle()) {
                        downloadedWrapViewModel.setSelectAll(true)
                    }
                }
            }

            override fun connectStart(task: DownloadTask, responseCode: Int, responseHeaderFields: Map<String, List<String>>) {
                (getAdapter() as? DownloadingAdapter)?.updateProgress(task.id, ChapterDownloadProgress(StatusUtil.Status.RUNNING))
            }

            override fun infoReady(task: DownloadTask, info: BreakpointInfo, manualResume: Boolean, model: Listener4SpeedAssistExtend.Listener4SpeedModel) {
                (getAdapter() as? DownloadingAdapter)?.let {
                    it.updateProgress(task.id, ChapterDownloadProgress(StatusUtil.Status.PENDING).apply {
                        // The row gets the task's tag as its DownloadTarget, or null when the tag
                        // is of another type.
                        this.chapterDownloadTaskUrlGet = task.tag as? DownloadTarget
                    })
                }
            }

            override fun taskStart(task: DownloadTask) {
            }

            override fun blockEnd(task: DownloadTask, blockIndex: Int, info: BlockInfo?, blockSpeed: SpeedCalculator) {
            }

            override fun progressBlock(task: DownloadTask, blockIndex: Int, contentLength: Long, blockSpeed: SpeedCalculator) {
            }

            override fun connectEnd(task: DownloadTask, requestHeaderCheckOk: Int, responseCode: Int, responseHeaderFields: Map<String, List<String>>) {
            }
        })
        downloadedWrapViewModel.deleteAllDownloadingLiveData.observe(viewLifecycleOwner) {
            it.take()?.let {
                // The adapter may be null here; it is passed on as-is along with its items.
                getAdapter().let { a ->
                    downloadingViewModel.deleteAll(a?.items, a)
                    downloadedWrapViewModel.setEditMode(true)
                }
            }
        }
        // Unlike delete-all, this value is not passed through take(), so every value LiveData
        // delivers, including the last one replayed to a new observer, triggers pauseAll.
        downloadedWrapViewModel.pauseAllLiveData.observe(viewLifecycleOwner) {
            getAdapter().let { a ->
                downloadingViewModel.pauseAll(a?.items, a)
            }
        }

        // Start-all likewise acts on every delivered value, and it hands the view model the
        // current items and adapter.
        downloadedWrapViewModel.startAllLiveData.observe(viewLifecycleOwner) {
            getAdapter().let { a ->
                downloadingViewModel.startAll(a?.items, a)
            }
        }
        setupUiState()
    }

    private fun setupUiState() {
        // Without the refresh layout no loading or empty states are attached, and later setState
        // calls have no service bound to them.
        if (getRefreshLayout() == null) {
            return
        }
        val loadingState = LoadingState()
        // The empty state shows a fixed tip text. It is registered under "empty", the key that the
        // setState calls above use.
        val emptyState = NoDataTipState("暂无下载内容")
        val uiStateService = UIStateService.Builder()
            .register("loading", loadingState)
            .register("empty", emptyState)
            .build()
        // The non-null assertion relies on the null check at the top of this method.
        uiStateService.attach(getRefreshLayout()!!)
        // Binding to viewLifecycleOwner ties state updates to the view's lifetime, not the
        // fragment's.
        downloadingViewModel.uiState.bindUIStateService(uiStateService, viewLifecycleOwner)
    }

    companion object {
        fun newInstance(): DownloadingFragment {
            return DownloadingFragment().apply {
                // An empty arguments bundle is set, so arguments is non-null for any code that
                // reads it.
                arguments = Bundle()
            }
        }
    }
}
