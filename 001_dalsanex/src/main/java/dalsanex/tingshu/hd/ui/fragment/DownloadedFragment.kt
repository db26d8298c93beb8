/*
 * Shows the downloaded items in a list and keeps an activity-shared view model informed of their
 * total size. The fragment-scoped DownloadedViewModel queries, merges and deletes records, and its
 * results and event LiveData feed the adapter. The activity-scoped DownloadedWrapViewModel carries
 * the sort type, the byte total and external signals (new download info, delete-all, changes).
 * Those signals trigger re-queries or merges here. All observers are registered before the base
 * class's onViewCreated runs.
 */
package dalsanex.tingshu.hd.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import report.ReportHelper
import dalsanex.tingshu.hd.MainActivity
import dalsanex.tingshu.hd.baselib.fragment.BaseSimpleRecyclerFragment
import dalsanex.tingshu.hd.model.DownloadInfo
import dalsanex.tingshu.hd.model.DownloadedResult
import dalsanex.tingshu.hd.ui.adapter.DownloadedAdapter
import dalsanex.tingshu.hd.ui.viewmodel.DownloadedViewModel
import dalsanex.tingshu.hd.ui.viewmodel.DownloadedWrapViewModel
import dalsanex.tingshu.hd.uikit.recyclerview.BaseSimpleRecyclerAdapter
import dalsanex.tingshu.hd.uistate.LoadingState
import dalsanex.tingshu.hd.uistate.NoDataTipState
import dalsanex.tingshu.hd.uistate.bindUIStateService
import com.evronia.sdk.base.report.model.DtReportInfo
import com.evronia.sdk.core.log.TLOG
import stateview.UIStateService

/**
 * 已下载
 */
class DownloadedFragment : BaseSimpleRecyclerFragment<DownloadedResult>() {

    /**
     * Scoped to this fragment, so its queries and state last only as long as the fragment.
     */
    private val viewModel by viewModels<DownloadedViewModel>()

    /**
     * Shared with the host activity, so sort type and totals set here are visible to other
     * observers of the same activity.
     */
    private val wrapViewModel by activityViewModels<DownloadedWrapViewModel>()

    /**
     * Set to true when a download-info update starts a fresh query, and cleared when results
     * arrive.
     */
    private var loading = false

    companion object {
        fun create(): DownloadedFragment {
            return DownloadedFragment().apply { arguments = Bundle() }
        }
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
       ReportHelper.reporter()?.let {
           it.pageReport(DtReportInfo(view,"u9"))
       }
    }

    override fun createAdapter(): BaseSimpleRecyclerAdapter<DownloadedResult> {
        // Pull-to-refresh is turned off, and the list shows no footer.
        refreshEnabled = false
        val adapter = DownloadedAdapter()
        adapter.setFooterEnabled(false)
        adapter.itemClickListener = { t, _ ->
            val activity = requireActivity()
            if (activity is MainActivity) activity.showFragment(
                DownloadedDetailFragment.newInstance(t),
                DownloadedDetailFragment::class.java.name
            )
        }

        // Sort type 1 is set before deleting; the event observer sets it to 2 once deletion is
        // reported.
        adapter.actionClickListener = { t, _ ->
            wrapViewModel.setSortType(1)
            viewModel.deleteDownload(t, adapter)
        }
        return adapter
    }

    /**
     * Left empty, so the list has no paging.
     */
    override fun loadMore() {
    }

    override fun loadData(refresh: Boolean) {
        // The flag is inverted: a refresh passes false and a non-refresh load passes true.
        viewModel.queryDownloadInfos(!refresh)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeViewModels()
        super.onViewCreated(view, savedInstanceState)
    }

    private fun observeViewModels() {
        viewModel.results.observe(viewLifecycleOwner, {
            loading = false
            TLOG.d("DownloadedWrap===", "downloaded query finish")

            // If the adapter is not a DownloadedAdapter, the shared total is reset to 0 instead.
            val adapter: DownloadedAdapter? = getAdapter() as? DownloadedAdapter
            if (adapter != null) {
                adapter.setItems(it)
                wrapViewModel.setSelectedId(wrapViewModel.totalBytes(adapter.items))
            } else {
                wrapViewModel.setSelectedId(0);
            }
        })
        viewModel.event.observe(viewLifecycleOwner, {
            getAdapter()?.notifyDataSetChanged()

            // After a change event, an empty or missing list switches the UI to the "empty" tip
            // state.
            if (getAdapter()?.items == null || getAdapter()?.items?.isEmpty() == true) viewModel.uiStateServiceLiveData.setState(
                "empty")
            wrapViewModel.setSelectedId(wrapViewModel.totalBytes((getAdapter() as? DownloadedAdapter)?.items))
            wrapViewModel.setSortType(2)
        })
        wrapViewModel.downloadInfoLiveData.observe(viewLifecycleOwner, {
            // With nothing listed yet, a full query is run (argument true); otherwise the new info
            // is merged into the existing rows and the total is recomputed.
            if (getAdapter()?.items == null || getAdapter()?.items?.isEmpty() == true) {
                loading = true
                viewModel.queryDownloadInfos(true)
            } else {
                val adapter = getAdapter() as DownloadedAdapter?
                if (adapter != null) {
                    viewModel.mergeDownloadInfo(adapter, it)
                    wrapViewModel.setSelectedId(wrapViewModel.totalBytes(adapter.items))
                }
            }
        })
        wrapViewModel.deleteAllDownloadedLiveData.observe(viewLifecycleOwner) {
            // Deletion runs only when take() yields a value.
            it.take()?.also { _ ->
                viewModel.deleteAllDownloads(
                    getAdapter()?.items,
                    getAdapter() as? DownloadedAdapter
                )
            }
        }
        // Any change notice reloads the list with argument false.
        wrapViewModel.downloadedChangedLiveData.observe(viewLifecycleOwner) {
            viewModel.queryDownloadInfos(false)
        }
        setupUiState()
    }

    private fun setupUiState() {
        // Without a refresh layout, no state views are attached, so "empty" and "loading" have
        // nothing to show on.
        if (getRefreshLayout() == null) return
        val noDataTipState = NoDataTipState("暂无下载内容")
        // 设置状态管理
        val uiStateService = UIStateService.Builder()
            .addState("loading", LoadingState())
            .addState("empty", noDataTipState)
            .build()
        uiStateService.attach(getRefreshLayout()!!)
        // Binding lets states set on the view model's LiveData switch the attached views for this
        // view lifecycle.
        viewModel.uiStateServiceLiveData.bindUIStateService(uiStateService, viewLifecycleOwner)
    }
}
