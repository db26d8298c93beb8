/*
 * Shows recommended albums in a two-column grid and loads them through a view model. loadData
 * either ends an offline refresh at once or asks the view model to fetch. The fetched list comes
 * back through the guessList observer, which ends the refresh and replaces the adapter items. The
 * view model's UI state is also bound to a state view whose retry calls loadData(false).
 */
package dalsanex.tingshu.hd.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.fragment.BaseSimpleRecyclerFragment
import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import dalsanex.tingshu.hd.ui.adapter.GuessListenAdapter
import dalsanex.tingshu.hd.ui.categories.GridSpacingItemDecoration
import dalsanex.tingshu.hd.ui.viewmodel.GuessListenViewModel
import dalsanex.tingshu.hd.uikit.recyclerview.BaseSimpleRecyclerAdapter
import dalsanex.tingshu.hd.uistate.bindUIStateService
import com.evronia.sdk.base.Config
import com.evronia.sdk.model.resource.album.AlbumDetail
import com.evronia.sdk.playerlib.base.NetUtil
import androidx.recyclerview.widget.RecyclerView
import stateview.bindStateView

class GuessListenListFragment : BaseSimpleRecyclerFragment<AlbumDetail>() {

    private val viewModel: GuessListenViewModel by viewModels()

    override fun getSpanCount(): Int = 2

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        // The spacing uses the same span count as the grid, so both agree on two columns, with a
        // dimens_32px gap converted to pixels.
        return GridSpacingItemDecoration(getSpanCount(), requireContext().resources.getDimensionPixelSize(R.dimen.dimens_32px))
    }

    override fun createAdapter(): BaseSimpleRecyclerAdapter<AlbumDetail> {
        return GuessListenAdapter().apply {
            setFooterEnabled(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The observers are attached before the base class setup runs, so they are already in
        // place for anything that setup starts.
        observeViewModel()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun loadMore() {
    }

    override fun loadData(isRefresh: kotlin.Boolean) {
        // Only a refresh is checked for a connection: offline, it shows a toast, ends the refresh
        // with refreshDone(true) and never reaches the view model, while non-refresh loads always
        // fetch.
        if (isRefresh && !NetUtil.isConnected(Config.application)) {
            ToastUtils.showToastByResId(R.string.no_network)
            refreshDone(true)
            return
        }

        viewModel.fetchGuessListen(isRefresh)
    }

    private fun observeViewModel() {
        viewModel.guessList.observe(viewLifecycleOwner, ::handleGuessLoadResult)
        // Retrying from the state view reloads the list without a refresh
        val uiStateService = bindStateView(this, getRefreshLayout()) { loadData(false) }
        // bindStateView's result is nullable; when it is null the UI state stays unbound, but the
        // list still loads.
        if (uiStateService != null) {
            viewModel.uiState.bindUIStateService(uiStateService, viewLifecycleOwner)
        }
    }

    private fun handleGuessLoadResult(list: kotlin.collections.List<AlbumDetail>?) {
        // Every delivered list ends the refresh, including an empty one or the null of an error,
        // and replaces the adapter items.
        refreshDone(false)
        getAdapter()?.setItems(list)
    }
}
