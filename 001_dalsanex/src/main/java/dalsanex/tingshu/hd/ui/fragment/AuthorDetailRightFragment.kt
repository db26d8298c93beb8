/*
 * Shows an author's albums in a two-column grid with pull-to-refresh and load-more paging. The
 * announcer id comes from a view model shared with the host activity, while a fragment-scoped list
 * view model fetches the pages. First loads arrive through albums and replace the list, and later
 * pages arrive through moreAlbums and are appended. The list view model's uiState is bound to a
 * state view whose callback reloads the first page.
 */
package dalsanex.tingshu.hd.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.fragment.BaseSimpleRecyclerFragment
import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import dalsanex.tingshu.hd.ui.adapter.AuthorAlbumAdapter
import dalsanex.tingshu.hd.ui.categories.GridSpacingItemDecoration
import dalsanex.tingshu.hd.ui.viewmodel.AuthorDetailListViewModel
import dalsanex.tingshu.hd.ui.viewmodel.AuthorDetailViewModel
import dalsanex.tingshu.hd.uikit.recyclerview.BaseSimpleRecyclerAdapter
import dalsanex.tingshu.hd.uistate.bindUIStateService
import com.evronia.sdk.base.Config
import com.evronia.sdk.model.resource.album.AlbumDetail
import com.evronia.sdk.playerlib.base.NetUtil
import stateview.bindStateView

class AuthorDetailRightFragment :
    BaseSimpleRecyclerFragment<AlbumDetail>() {
    /**
     * Scoped to the activity, so the same instance (and announcerId) is shared with the activity
     * and any other fragment using activityViewModels there.
     */
    private val detailViewModel: AuthorDetailViewModel by activityViewModels()
    private val viewModel: AuthorDetailListViewModel by viewModels()

    override fun createAdapter(): BaseSimpleRecyclerAdapter<AlbumDetail> {
        return AuthorAlbumAdapter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeData()
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
    }

    override fun onSetupViewAlt(view: View, savedInstanceState: Bundle?) {
    }

    override fun getSpanCount(): Int {
        return 2
    }

    /**
     * Spacing uses the same span count as the grid, so changing getSpanCount keeps the decoration
     * consistent.
     */
    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return GridSpacingItemDecoration(
            getSpanCount(), requireContext().resources.getDimensionPixelSize(
                R.dimen.dp_12
            )
        )
    }

    private fun observeData() {
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so
        // re-created views do not stack duplicate observers.
        viewModel!!.albums.observe(viewLifecycleOwner) { data ->
            getRefreshLayout()?.refreshComplete();getAdapter()?.setItems(data)
            // The footer is shown only when the first page has 10 or more albums; for example, 7
            // results hide it and a null list counts as 0.
            getAdapter()?.setFooterEnabled((data?.size ?: 0) >= 10)
        }
        // finishLoad gets false when the page is null or empty, which signals no further data; the
        // items are still passed to addItems.
        viewModel!!.moreAlbums.observe(viewLifecycleOwner) { data ->
            finishLoad(!data.isNullOrEmpty());getAdapter()?.addItems(data)
        }
        bindStateView(this, getRefreshLayout()) {
            // Reloads without the refresh network check, then increments the shared detail view
            // model's count.
            loadData(false)
            detailViewModel.incrementCount()
        }?.let { viewModel!!.uiState.bindUIStateService(it, viewLifecycleOwner) }
    }

    public override fun loadMore() {
        // When offline, loading stops via refreshDone(true) and no request is sent.
        if (!NetUtil.isConnected(Config.application)) {
            ToastUtils.showToastByResId(R.string.err_network);refreshDone(true);return
        }
        viewModel!!.loadMoreAlbums(detailViewModel.announcerId.value ?: 0L)
    }

    public override fun loadData(refresh: Boolean) {
        // Only a refresh is blocked offline; a non-refresh load goes to the view model regardless.
        if (refresh && !NetUtil.isConnected(Config.application)) {
            ToastUtils.showToastByResId(R.string.err_network);refreshDone(true);return
        }
        // A missing announcer id falls back to 0L rather than skipping the request.
        viewModel!!.loadAlbums(refresh, detailViewModel.announcerId.value ?: 0L)
    }

    companion object
}
