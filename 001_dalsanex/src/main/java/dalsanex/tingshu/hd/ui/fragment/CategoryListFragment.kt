/*
 * Shows a two-column grid of albums for one category, described by a JSON string passed in the
 * fragment arguments. onCreateView parses that string before the base class builds the view.
 * onViewCreated subscribes to the view model's album list, loading flag and UI state before
 * calling super. loadData and loadMore send the page type, page id and comma-joined label ids to
 * the view model, and results come back through LiveData into the adapter.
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
import dalsanex.tingshu.hd.model.CategoryParam
import dalsanex.tingshu.hd.ui.adapter.CategoryListAdapter
import dalsanex.tingshu.hd.ui.categories.CategoriesListViewModel
import dalsanex.tingshu.hd.ui.categories.GridSpacingItemDecoration
import dalsanex.tingshu.hd.uikit.recyclerview.BaseSimpleRecyclerAdapter
import dalsanex.tingshu.hd.uistate.bindUIStateService
import com.google.gson.reflect.TypeToken
import com.evronia.sdk.base.Config
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.model.resource.album.AlbumDetail
import com.evronia.sdk.playerlib.base.NetUtil
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector

class CategoryListFragment : BaseSimpleRecyclerFragment<AlbumDetail>() {

    /**
     * Stays null when no "typeId" argument exists, and then every request falls back to page type
     * 1, page id 1 and an empty label string.
     */
    private var categoryParam: CategoryParam? = null

    private val viewModel by viewModels<CategoriesListViewModel>()

    private fun parseArguments() {
        arguments?.getString("typeId", null)?.let {
            // The anonymous TypeToken subclass keeps the generic type so Gson can build a
            // CategoryParam.
            categoryParam = TryCatchGson().fromJson(it, object : TypeToken<CategoryParam>() {}.type)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Arguments are parsed again each time the view is created, so categoryParam follows the
        // bundle whenever the view is rebuilt.
        parseArguments()
        val view = super.onCreateView(inflater, container, savedInstanceState)
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeViewModel()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun loadMore() {
        // When offline, this shows a toast and calls finishLoad(true) to end the load-more state
        // without making a request.
        if (!NetUtil.isConnected(Config.application)) {
            ToastUtils.showToastByResId(R.string.resource_empty)
            finishLoad(true)
            return
        }
        // Labels are joined with commas, for example [3, 7] becomes "3,7", and null labels give
        // "".
        viewModel.fetchMoreAlbumsList(
            categoryParam?.pageType ?: 1,
            categoryParam?.pageId?.toInt() ?: 1,
            categoryParam?.labelIds?.joinToString(",") ?: "",
            false
        )
    }

    override fun loadData(isLoadMore: Boolean) {
        // The connectivity check applies only when isLoadMore is true, so a plain refresh always
        // reaches the view model, even offline.
        if (isLoadMore && !NetUtil.isConnected(Config.application)) {
            ToastUtils.showToastByResId(R.string.resource_empty)
            refreshDone(true)
            return
        }
        viewModel.fetchAlbumsList(
            categoryParam?.pageType ?: 1,
            categoryParam?.pageId?.toInt() ?: 1,
            categoryParam?.labelIds?.joinToString(",") ?: "",
            isLoadMore
        )
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return GridSpacingItemDecoration(
            getSpanCount(),
            requireContext().resources.getDimensionPixelSize(R.dimen.album_span)
        )
    }

    override fun createAdapter(): BaseSimpleRecyclerAdapter<AlbumDetail> {
        return CategoryListAdapter()
    }

    /**
     * The grid spacing decoration uses this same value.
     */
    override fun getSpanCount(): Int = 2

    private fun observeViewModel() {
        viewModel.albumListLiveData.observe(viewLifecycleOwner) {
            // Each emission replaces the adapter's whole item list.
            getAdapter()?.setItems(it)
        }
        viewModel.isLoading.observe(viewLifecycleOwner) {
            // One flag closes both the refresh indicator and the load-more indicator.
            refreshDone(it)
            finishLoad(it)
        }
        //绑定状态页面
        val stateService = bindStateView(getRefreshLayout()) { loadData(false) }
        // If bindStateView returns null, UI state is never bound, and its retry lambda reloads
        // with isLoadMore false.
        stateService?.let {
            viewModel.uiState.bindUIStateService(it, viewLifecycleOwner)
        }
    }

    companion object {
        /**
         * A null param leaves the bundle empty, so the defaults apply.
         */
        fun newInstance(param: String?): CategoryListFragment {
            return CategoryListFragment().apply {
                arguments = Bundle().apply {
                    param?.let {
                        putString("typeId", it)
                    }
                }
            }
        }
    }
}
