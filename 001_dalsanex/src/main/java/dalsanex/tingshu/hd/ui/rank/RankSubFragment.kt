/*
 * Shows one ranking's albums as a two-column grid. The rank list arrives through fragment
 * arguments and is handed to a fragment-scoped view model. The fragment observes the model's
 * albums and refreshing flag to fill the adapter and end loading. A load checks connectivity first
 * and may show a loading overlay on the refresh layout; load-more asks the model for data without
 * a refresh.
 */
package dalsanex.tingshu.hd.ui.rank

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.fragment.BaseSimpleRecyclerFragment
import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import dalsanex.tingshu.hd.ui.categories.GridSpacingItemDecoration
import dalsanex.tingshu.hd.uikit.recyclerview.BaseSimpleRecyclerAdapter
import dalsanex.tingshu.hd.uistate.LoadingState

import com.evronia.sdk.base.Config
import com.evronia.sdk.model.recommend.rank.RankGroup
import com.evronia.sdk.model.resource.album.AlbumDetail
import com.evronia.sdk.playerlib.base.NetUtil

import stateview.UIStateService

class RankSubFragment : BaseSimpleRecyclerFragment<AlbumDetail>() {

    private val tag = RankSubFragment::class.java.name
    private val uiStateService by lazy {
        UIStateService.Builder()
            .addState("loading", LoadingState())
            .build()
    }
    private val viewModel: RankSubViewModel by lazy {
        ViewModelProvider(this)[RankSubViewModel::class.java]
    }

    companion object {
        /**
         * Stores the rank list as a Serializable under "rank_info", which loadRankInfo reads back,
         * including after recreation.
         */
        fun newInstance(rankInfo: RankGroup.RankList, groupId: Int): RankSubFragment {
            return RankSubFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("rank_info", rankInfo)
                }
            }
        }
    }

    override fun onSetupViewAlt(view: View, savedInstanceState: Bundle?) {
        // Loads only if albums has never been set, so a recreated view whose model survived reuses
        // its data. Passing firstLoad false shows the loading overlay.
        if (!viewModel.albums.isInitialized) {
            loadData(firstLoad = false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // These steps run before super.onViewCreated, so the overlay is attached and the model
        // holds its rank list before base setup continues. getRefreshLayout() must be non-null
        // here.
        this@RankSubFragment.uiStateService.attach(this@RankSubFragment.getRefreshLayout()!!)
        loadRankInfo()
        observeViewModel()
        super.onViewCreated(view, savedInstanceState)
    }

    private fun loadRankInfo() {
        // A missing argument, or one of another type, yields null through the safe cast.
        val rankInfo = arguments?.getSerializable("rank_info") as? RankGroup.RankList
        viewModel.rankList = rankInfo
    }

    private fun observeViewModel() {
        viewModel.albums.observe(viewLifecycleOwner) {
            getAdapter()?.setItems(it)
        }
        // Any emission, true or false, clears the loading overlay that loadData showed.
        viewModel.refreshing.observe(viewLifecycleOwner) { finished ->
            uiStateService.clear()
            finishLoad(finished)
            refreshDone(finished)
        }
    }

    override fun loadData(firstLoad: Boolean) {
        // When offline, it shows a toast, ends the refresh with false and returns without calling
        // the view model.
        if (!NetUtil.isConnected(Config.application)) {
            ToastUtils.showToastByResId(R.string.net_error_happen)
            refreshDone(false)
            return
        }
        if (!firstLoad) uiStateService.showState("loading")
        fetchData(isRefresh = true)
    }

    private fun fetchData(isRefresh: Boolean = false) {
        viewModel.refresh(isRefresh)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        val spacing = requireContext().resources.getDimensionPixelSize(R.dimen.px18)
        return GridSpacingItemDecoration(getSpanCount(), spacing)
    }

    override fun createAdapter(): BaseSimpleRecyclerAdapter<AlbumDetail> = RankSubAdapter()

    /**
     * Uses getSpanCount, so the layout manager and the spacing decoration agree on 2 columns.
     */
    override fun createLayoutManager(): GridLayoutManager = GridLayoutManager(context, getSpanCount())

    override fun getSpanCount(): Int = 2

    override fun loadMore() {
        fetchData()
    }
}
