/*
 * Shows the albums of one category in a grid with pull-to-refresh and load-more. The category
 * travels as a Serializable argument from newInstance and is handed to CategoriesSubViewModel when
 * the view is created. The view model fetches pages, and the fragment observes its albums and
 * hasMore LiveData to fill the adapter and end the refresh or load. While the view exists,
 * playback state changes from the SDK make the adapter redraw its play state.
 */
package dalsanex.tingshu.hd.ui.categories

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.fragment.BaseSimpleRecyclerFragment
import dalsanex.tingshu.hd.baselib.utils.ScreenUtils
import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import dalsanex.tingshu.hd.uikit.recyclerview.BaseSimpleRecyclerAdapter
import dalsanex.tingshu.hd.uistate.LoadingState
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.base.Config
import com.evronia.sdk.base.player.PlayStateCallback
import com.evronia.sdk.model.resource.album.AlbumDetail
import com.evronia.sdk.model.search.CategoryList
import com.evronia.sdk.playerlib.base.NetUtil
import stateview.UIStateService

class CategoriesSubFragment : BaseSimpleRecyclerFragment<AlbumDetail>() {
    /**
     * Shows a "loading" overlay over the refresh layout during non-manual loads; it is cleared as
     * soon as any hasMore value arrives.
     */
    private val uiStateService by lazy { UIStateService.Builder().add("loading", LoadingState()).build() }
    private val viewModel by lazy { ViewModelProvider(this).get(CategoriesSubViewModel::class.java) }

    companion object {
        /**
         * The "Category" key must match the one read in setCategoryFromArguments.
         */
        fun newInstance(category: CategoryList.Category): CategoriesSubFragment {
            return CategoriesSubFragment().apply {
                this.arguments = Bundle().also {
                    it.putSerializable("Category", category)
                }
            }
        }
    }

    private fun setCategoryFromArguments() {
        viewModel.category = arguments?.getSerializable("Category") as? CategoryList.Category
    }

    private fun observeData() {
        viewModel.albums.observe(viewLifecycleOwner, Observer { albums ->
            run {
                getAdapter()?.setItems(albums)
            }
        })

        // Every hasMore update, whether from success or error, clears the overlay and ends both
        // the load-more and the refresh, passing on whether more pages remain.
        viewModel.hasMore.observe(viewLifecycleOwner, Observer { hasMore ->
            run {
                uiStateService.clear()
                finishLoad(hasMore!!)
                refreshDone(hasMore!!)
            }
        })
    }

    override fun onSetupViewAlt(view: View, savedInstanceState: Bundle?) {
        // If the view model already holds albums, for example after the view is recreated, the
        // observer shows them instead of fetching again.
        if (!viewModel.albums.isInitialized) {
            loadData(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterPlayStateListener()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The overlay needs the refresh layout, and the category must be set before any fetch,
        // since the view model skips requests that have no typeId.
        uiStateService.attach(getRefreshLayout()!!)

        setCategoryFromArguments()

        registerPlayStateListener()

        observeData()

        super.onViewCreated(view, savedInstanceState)
    }

    override fun loadMore() {
        // When offline, a toast is shown and the load-more is ended without sending a request.
        if (!NetUtil.isConnected(Config.application)) {
            ToastUtils.showToastByResId(R.string.no_network_retry)
            finishLoad(true)
            return
        }
        fetchData(false)
    }

    override fun loadData(isManually: Boolean) {
        if (!NetUtil.isConnected(Config.application)) {
            ToastUtils.showToastByResId(R.string.no_network_retry)
            refreshDone(true)
            return
        }
        // The overlay is skipped for manual refreshes; passing true to fetchData resets paging to
        // the first page.
        if (!isManually) {
            uiStateService.show("loading")
        }
        fetchData(true)
    }

    private fun unregisterPlayStateListener() {
        OpenSDK.playApi().unRegisterPlayStateListener(this)
    }

    private fun fetchData(refresh: Boolean) {
        viewModel.fetchAlbumsList(refresh)
    }

    private fun registerPlayStateListener() {
        // The listener is registered under this fragment, which is also the key used to unregister
        // it in onDestroyView.
        OpenSDK.playApi().registerPlayStateListener(this, object : PlayStateCallback {
            override fun onPlaybackStateChanged() {
                (getAdapter() as? CategoriesSubAdapter)?.refreshPlayState()
            }
        })
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        // Spacing between and below items comes from R.dimen.grid_margin with no outer edge
        // spacing, and it uses the same span count as the layout manager.
        return GridSpacingItemDecoration(getSpanCount(), requireContext().resources.getDimensionPixelSize(R.dimen.grid_margin))
    }

    override fun createAdapter(): BaseSimpleRecyclerAdapter<AlbumDetail> {
        return CategoriesSubAdapter()
    }

    override fun createLayoutManager(): GridLayoutManager {
        return GridLayoutManager(context, getSpanCount())
    }

    override fun getSpanCount(): Int {
        return ScreenUtils.getColumnCount(context)
    }
}
