/*
 * Shows the albums of one ranking as a two-column grid in a refreshable list, taking the rank id
 * from the arguments that newInstance builds. The id is read in onCreateView, before the base view
 * is created. Observers on the shared view model are attached before the base view setup. They
 * push albums into the adapter, end the refresh and load indicators, and drive the empty,
 * net-error and loading states. Each load path ends in fetchRankById with the current rankId.
 */
package dalsanex.tingshu.hd.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import stateview.bindStateView
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.fragment.BaseSimpleRecyclerFragment
import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import dalsanex.tingshu.hd.ui.adapter.RankListAdapter
import dalsanex.tingshu.hd.ui.categories.GridSpacingItemDecoration
import dalsanex.tingshu.hd.ui.rank.RankSubViewModel
import dalsanex.tingshu.hd.uikit.recyclerview.BaseSimpleRecyclerAdapter
import dalsanex.tingshu.hd.uistate.bindUIStateService
import dalsanex.tingshu.hd.uistate.showLoading
import com.evronia.sdk.base.Config
import com.evronia.sdk.model.resource.album.AlbumDetail
import com.evronia.sdk.playerlib.base.NetUtil

class RankListFragment : BaseSimpleRecyclerFragment<AlbumDetail>() {

    private val viewModel by viewModels<RankSubViewModel>()
    // 榜单 id，是榜单的标识
    private var rankId: Long = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 在界面布局加载之前初始化 rankID
        readRankId()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observers are attached before the base class's onViewCreated runs.
        observeViewModel()
        super.onViewCreated(view, savedInstanceState)
    }

    private fun observeViewModel() {
        viewModel.albums.observe(viewLifecycleOwner) {
            // The adapter receives the list as is, before any empty-state decision is made.
            getAdapter()?.setItems(it)
            // A null or empty result picks its state from connectivity: offline with zero albums
            // shows "net_error" rather than "empty".
            if (it.isNullOrEmpty()) {
                if (NetUtil.isConnected(Config.application)) {
                    viewModel.uiState.setState("empty")
                } else {
                    viewModel.uiState.setState("net_error")
                }
            } else {
                viewModel.uiState.resetState()
            }
        }
        // One boolean ends both the pull-refresh and the load-more indicators.
        viewModel.refreshing.observe(viewLifecycleOwner) {
            refreshDone(it)
            finishLoad(it)
        }
        // If bindStateView returns null, uiState stays unbound. The retry lambda reloads through
        // the non-refresh path, which shows the loading state.
        bindStateView(this, getRefreshLayout()) {
            loadData(false)
        }?.let {
            viewModel.uiState.bindUIStateService(it, this.viewLifecycleOwner)
        }
    }

    override fun createAdapter(): BaseSimpleRecyclerAdapter<AlbumDetail> {
        val adapter = RankListAdapter()
        // Paging is switched off while the adapter is being created.
        setLoadMoreEnabled(false)
        return adapter
    }

    /*
     * 设置显示样式为网格状：一行显示 2 个图书
     * 增加每个模块之间的间隔线
     */
    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return GridSpacingItemDecoration(
            getSpanCount(),
            requireContext().resources.getDimensionPixelSize(R.dimen.module_spacing)
        )
    }

    /*
     * 设置每行显示 2 个专辑
     */
    override fun getSpanCount(): Int = 2


    /**
     * 上拉加载更多(继续加载同一个 Tag:RAnkID 更多的列表数据)
     */
    override fun loadMore() {
        // When offline, the load indicator is finished here so it does not stay spinning, and no
        // fetch is made.
        if (!NetUtil.isConnected(Config.application)) {
            ToastUtils.showToastByResId(R.string.error_network)
            finishLoad(true)
            return
        }
        viewModel.fetchRankById(rankId, false)
    }

    /**
     * 下拉刷新(重新加载同一个 Tag:RAnkID 更多的列表数据)
     */
    override fun loadData(isRefresh: Boolean) {
        if (isRefresh) {
            if (!NetUtil.isConnected(Config.application)) {
                ToastUtils.showToastByResId(R.string.error_network)
                refreshDone(true)
                return
            }
            // The full loading state appears only when nothing is displayed yet, so a pull-refresh
            // over existing albums keeps them visible.
            if (viewModel.albums.value.isNullOrEmpty()) {
                viewModel.uiState.showLoading()
            }
        } else {
            // A non-refresh call, such as the first load or a retry, always shows the loading
            // state.
            viewModel.uiState.showLoading()
        }
        viewModel.fetchRankById(rankId, isRefresh)
    }

    /**
     * Rank Fragment 专用函数 设置当前榜单 ID 对象
     */
    private fun readRankId() {
        // Missing arguments or a missing key both give 0.
        rankId = arguments?.getLong(PARAM_RANK_ID_KEY, 0L) ?: 0L
    }

    companion object {
        private const val PARAM_RANK_ID_KEY = "param_rank_id"

        fun newInstance(id: Long?): RankListFragment {
            return RankListFragment().apply {
                arguments = Bundle().apply {
                    // A null id leaves the key absent, so readRankId falls back to 0.
                    id?.let {
                        putLong(PARAM_RANK_ID_KEY, it)
                    }
                }
            }
        }
    }
}
