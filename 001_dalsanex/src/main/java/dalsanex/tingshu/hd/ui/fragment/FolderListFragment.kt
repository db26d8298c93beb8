/*
 * Shows one folder's albums as a paged two-column grid, with data loaded through the view model.
 * The folder id comes from the fragment arguments. loadData reads the id and requests the first
 * page, and loadMore requests the next page with the stored id. Observers registered in
 * onViewCreated replace the adapter's items on a first page and append them on later pages, and
 * report to the base class whether the page had data. A state view bound to the refresh layout
 * follows the view model's UI state.
 */
package dalsanex.tingshu.hd.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.fragment.BaseSimpleRecyclerFragment
import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import dalsanex.tingshu.hd.ui.adapter.FolderListAdapter
import dalsanex.tingshu.hd.ui.categories.GridSpacingItemDecoration
import dalsanex.tingshu.hd.ui.viewmodel.FolderListViewModel
import dalsanex.tingshu.hd.uikit.recyclerview.BaseSimpleRecyclerAdapter
import dalsanex.tingshu.hd.uistate.bindUIStateService
import com.evronia.sdk.base.Config
import com.evronia.sdk.model.resource.album.AlbumDetail
import com.evronia.sdk.playerlib.base.NetUtil
import stateview.bindStateView

class FolderListFragment : BaseSimpleRecyclerFragment<AlbumDetail>() {
    /**
     * Reassigned by each loadData call and reused by loadMore, so paging uses whatever id the last
     * load read; 0 when the arguments had no id.
     */
    private var folderId = 0L
    private val viewModel: FolderListViewModel by viewModels()

    companion object {
        private const val PARAM_FOLDER_ID = "param_folder_id"

        fun newInstance(folderId: Long?): FolderListFragment {
            return FolderListFragment().apply {
                arguments = Bundle().apply {
                    // A null id leaves the bundle empty, so loadData falls back to 0.
                    if (folderId != null) {
                        putLong(PARAM_FOLDER_ID, folderId)
                    }
                }
            }
        }
    }

    private fun observeViewModel() {
        viewModel.folders.observe(viewLifecycleOwner) {
            // A null or empty list counts as no data, e.g. a folder with zero albums.
            refreshDone(!it.isNullOrEmpty())
            getAdapter()?.setItems(it)
        }
        viewModel.moreFolders.observe(viewLifecycleOwner) {
            finishLoad(!it.isNullOrEmpty())
            getAdapter()?.addItems(it)
        }
        // Retrying from the state view reloads without forcing a refresh
        val uiStateService = bindStateView(this, getRefreshLayout()) {
            loadData(false)
        }
        uiStateService?.let {
            viewModel.uiState.bindUIStateService(it, viewLifecycleOwner)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The observers are set up before the base class's onViewCreated runs.
        observeViewModel()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun loadMore() {
        // Offline, this only shows a toast and ends the refresh state, and the view model is not
        // called.
        if (!NetUtil.isConnected(Config.application)) {
            ToastUtils.showToastByResId(R.string.string_network_disconnected)
            refreshDone(true)
            return
        }
        viewModel.fetchMoreFolderList(folderId)
    }

    override fun loadData(refresh: Boolean) {
        // Only a forced refresh checks the connection, so a non-forced load such as a state-view
        // retry goes to the view model even when offline.
        if (refresh && !NetUtil.isConnected(Config.application)) {
            ToastUtils.showToastByResId(R.string.string_network_disconnected)
            refreshDone(true)
            return
        }
        folderId = arguments?.getLong(PARAM_FOLDER_ID, 0L) ?: 0L
        viewModel.fetchFolderList(refresh, folderId)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        // Uses the same span count of 2 as getSpanCount, with item_line_height as the gap.
        return GridSpacingItemDecoration(
            getSpanCount(),
            requireContext().resources.getDimensionPixelSize(R.dimen.item_line_height)
        )
    }

    override fun createAdapter(): BaseSimpleRecyclerAdapter<AlbumDetail> {
        return FolderListAdapter()
    }

    override fun getSpanCount(): Int {
        return 2
    }

}
