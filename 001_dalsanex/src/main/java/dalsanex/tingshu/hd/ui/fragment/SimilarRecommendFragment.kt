/*
 * Shows a two-column grid of albums similar to one album, loaded through a fragment-scoped view
 * model. The album id and entity type go into the arguments in newInstance and are read back in
 * createContentView, before onViewCreated attaches the observers. loadData and loadMore pass those
 * values to the view model's fetch calls. The two LiveData observers then replace or append the
 * adapter items and report the result to refreshDone or finishLoad. Offline checks stop a pull
 * refresh or load-more before any request is made.
 */
package dalsanex.tingshu.hd.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dalsanex.tingshu.hd.R
import stateview.bindStateView
import dalsanex.tingshu.hd.baselib.fragment.BaseSimpleRecyclerFragment
import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import dalsanex.tingshu.hd.ui.adapter.SimilarRecommendAdapter
import dalsanex.tingshu.hd.ui.categories.GridSpacingItemDecoration
import dalsanex.tingshu.hd.ui.viewmodel.RecommendSimilarViewModel
import dalsanex.tingshu.hd.uikit.recyclerview.BaseSimpleRecyclerAdapter
import dalsanex.tingshu.hd.uistate.bindUIStateService
import com.evronia.sdk.base.Config
import com.evronia.sdk.base.report.model.DtReportInfo
import com.evronia.sdk.model.resource.album.AlbumDetail
import com.evronia.sdk.playerlib.base.NetUtil
import report.ReportHelper

/**
 * 类似推荐
 */
class SimilarRecommendFragment : BaseSimpleRecyclerFragment<AlbumDetail>() {
    private val viewModel by viewModels<RecommendSimilarViewModel>()
    /**
     * Defaults apply only when there are no arguments; if arguments exist but a key is missing,
     * Bundle getters return 0, so entityType becomes 0, not 1.
     */
    private var albumId: Long = 0
    private var entityType: Int = 1

    override fun createAdapter(): BaseSimpleRecyclerAdapter<AlbumDetail> {
        return SimilarRecommendAdapter().apply {
            setFooterEnabled(true)
        }
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        // Gap in pixels between neighbouring cells, passed with the span count so the decoration
        // splits it across the same columns the layout manager uses.
        val space = requireContext().resources.getDimensionPixelSize(R.dimen.dimen_10) // 两个item之间的间距
        return GridSpacingItemDecoration(getSpanCount(), space)
    }

    override fun createLayoutManager(): GridLayoutManager {
        return GridLayoutManager(activity, getSpanCount())
    }

    /**
     * Shared by the layout manager and the item decoration; changing it here keeps both in step.
     */
    override fun getSpanCount(): Int = 2

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    /**
     * 刷新
     */
    override fun loadData(isRefresh: Boolean) {
        // Only a pull refresh is blocked offline; a non-refresh load, such as the state view
        // retry, always reaches the view model.
        if (isRefresh && !NetUtil.isConnected(Config.application)) {
            ToastUtils.showToastByResId(R.string.toast_no_similar_recommend)
            refreshDone(true)
            return
        }
        viewModel.fetchSimilarAlbums(isPull = isRefresh, albumId = albumId, type = entityType)
    }

    /**
     * 加载更多
     */
    override fun loadMore() {
        // Unlike loadData, every load-more attempt is checked for a connection.
        if (!NetUtil.isConnected(Config.application)) {
            ToastUtils.showToastByResId(R.string.toast_no_similar_recommend)
            finishLoad(true)
            return
        }
        viewModel.fetchMoreSimilarAlbums(albumId = albumId, type = entityType)
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = super.createContentView(inflater, container, savedInstanceState)
        // When the base class gives no view, arguments are not read and no page report is sent, so
        // albumId and entityType keep their defaults.
        if (root != null) {
            loadArguments()
            ReportHelper.getReporter()?.pageReport(
                DtReportInfo(root, "c2")
            )
        }
        return root
    }

    private fun loadArguments() {
        arguments?.let {
            albumId = it.getLong("album_id")
            entityType = it.getInt("entity_type")
        }
    }

    /**
     * 订阅viewModel
     */
    private fun observeViewModel() {
        /*
              * 订阅相似推荐
              */
        viewModel.similarAlbumsLiveData.observe(viewLifecycleOwner) { albums ->
            refreshDone(!albums.isNullOrEmpty())
            // refreshDone gets false for a null or empty result; the adapter list is then replaced
            // with whatever arrived.
            getAdapter()?.setItems(albums)
        }

        /*
         * 订阅更多相似推荐
         */
        viewModel.moreSimilarAlbumsLiveData.observe(viewLifecycleOwner) { albums ->
            finishLoad(!albums.isNullOrEmpty())
            // A null or empty page calls finishLoad with false; otherwise the page is appended
            // after the existing items.
            getAdapter()?.addItems(albums)
        }

        /*
         * 订阅UI状态服务
         */
        bindStateView(this, getRefreshLayout()) {
            // The retry callback reloads with isRefresh false, so it skips the offline check in
            // loadData.
            loadData(false)
        }?.also {
            // The view model's UI state drives the state view only if bindStateView returned one,
            // and only while the view lifecycle is active.
            viewModel.uiState.bindUIStateService(it, viewLifecycleOwner)
        }
    }

    companion object {
        fun newInstance(albumId: Long, entityType: Int): SimilarRecommendFragment {
            return SimilarRecommendFragment().apply {
                arguments = Bundle().also {
                    // Keys must match those read in loadArguments or the fragment silently falls
                    // back to Bundle defaults.
                    it.putLong("album_id", albumId)
                    it.putInt("entity_type", entityType)
                }
            }
        }
    }
}
