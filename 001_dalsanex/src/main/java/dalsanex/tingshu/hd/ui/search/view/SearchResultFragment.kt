/*
 * Shows album search results in a two-column grid backed by SearchResultViewModel, with loading,
 * no-network and empty states. The keyword comes from the fragment arguments or from search().
 * Each request goes through requestData, which checks connectivity and then asks the view model
 * for either a fresh result set or the next page. Three LiveData streams come back: album lists go
 * to the adapter, the has-more flag ends the refresh or load-more spinner and restores content,
 * and the empty flag swaps the grid for an inflated empty view.
 */
package dalsanex.tingshu.hd.ui.search.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.fragment.BaseSimpleRecyclerFragment
import dalsanex.tingshu.hd.ui.categories.GridSpacingItemDecoration
import dalsanex.tingshu.hd.ui.search.model.SearchResultViewModel
import dalsanex.tingshu.hd.uikit.recyclerview.BaseSimpleRecyclerAdapter
import dalsanex.tingshu.hd.uistate.LoadingState
import dalsanex.tingshu.hd.uistate.NoNetworkState
import com.evronia.sdk.base.Config
import com.evronia.sdk.model.resource.album.AlbumDetail
import com.evronia.sdk.playerlib.base.NetUtil
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector
import stateview.UIStateService

class SearchResultFragment : BaseSimpleRecyclerFragment<AlbumDetail>() {
    companion object {
        /**
         * The keyword is stored under "keyword" so readKeywordArgument can restore it whenever the
         * view is created, including after the fragment is recreated from its arguments.
         */
        fun newInstance(keyword: String): SearchResultFragment {
            return SearchResultFragment().apply {
                val args =  Bundle()
                args.putString("keyword", keyword)
                arguments = args
            }
        }
    }

    private var emptyView: View? = null

    private var viewModel: SearchResultViewModel? = null

    /**
     * Invoked on every album list emission, straight away rather than after the posted adapter
     * update.
     */
    var onSearchCompleted = {}

    private var keyword: String = ""

    /**
     * The state keys here must match the strings passed to showState; the net_error retry asks for
     * the next page (refresh = false) rather than a fresh search.
     */
    private val uiStateService: UIStateService by lazy {
        UIStateService.Builder().addState("loading", LoadingState())
            .addState("net_error", NoNetworkState {
                EventCollector.getInstance().onViewClickedBefore(it)
                requestData(false)
                EventCollector.getInstance().onViewClicked(it)
            })
            .build()
    }

    override fun createLayoutManager(): GridLayoutManager {
        return GridLayoutManager(context, getSpanCount())
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return GridSpacingItemDecoration(getSpanCount(), requireContext().resources.getDimensionPixelSize(R.dimen.dp_4))
    }

    override fun createAdapter(): BaseSimpleRecyclerAdapter<AlbumDetail> {
        return SearchResultAdapter(keyword)
    }

    override fun loadMore() {
        requestData(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view, null)
        // Read before super.onCreateView so the keyword is already set if the base class builds
        // the adapter there.
        readKeywordArgument()
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, rootView)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The state service and view model are wired before super.onViewCreated; requestData does
        // nothing while viewModel is still null, so a request made earlier would be silently
        // dropped.
        uiStateService.register(getRefreshLayout()!!)
        observeViewModel()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun loadData(isVisibleToUser: Boolean) {
        // The loading overlay is shown only when the page is not yet visible to the user;
        // otherwise the refresh runs without it.
        if (!isVisibleToUser) {
            uiStateService.showState("loading")
        }
        refresh()
    }

    /**
     * Shared by the layout manager and the spacing decoration so the column count and the gutters
     * agree.
     */
    override fun getSpanCount(): Int {
        return 2
    }

    private fun readKeywordArgument() {
        keyword = arguments?.getString("keyword") ?: ""
    }

    private fun refresh() {
        requestData(true)
    }

    private fun requestData(refresh: Boolean) {
        if (!NetUtil.isConnected(Config.application)) {
            uiStateService.showState("net_error")
            return
        }
        viewModel?.searchAlbum(keyword, refresh)
    }

    private fun observeViewModel() {
        viewModel = ViewModelProvider(this).get(SearchResultViewModel::class.java)
        viewModel?.albumsLiveData?.observe(viewLifecycleOwner) {
            // Items are applied through the RecyclerView's message queue, so they land after any
            // pending layout pass.
            getRecyclerView()?.post {
                getAdapter()?.setItems(it)
            }
            onSearchCompleted.invoke()
        }
        viewModel?.hasMoreLiveData?.observe(viewLifecycleOwner) {
            uiStateService.showContent()
            finishLoad(it)
            refreshDone(it)
        }
        viewModel?.emptyLiveData?.observe(viewLifecycleOwner) {
            showEmptyView(it)
        }
    }

    fun search(keyword: String) {
        updateKeyword(keyword)
        refresh()
    }

    /**
     * Keeping the arguments in step means a recreated fragment searches the new keyword, not the
     * one from newInstance.
     */
    private fun updateKeyword(keyword: String) {
        this.keyword = keyword
        if (null != arguments) {
            arguments!!.putString("keyword", this.keyword)
        }
        (getAdapter() as? SearchResultAdapter)?.apply {
            this.keyword = keyword
        }
    }

    private fun showEmptyView(isEmpty: Boolean) {
        emptyView?.findViewById<TextView>(R.id.empty_tip)?.text = "抱歉，没有找到“$keyword”相关内容"

        val container = view?.findViewById<View>(R.id.frame_content)
        val parent = container?.parent as? ViewGroup?
        if (isEmpty) {
            container?.visibility = View.GONE
            // A view can have only one parent, so the empty view is added only when it is not
            // already attached.
            if (emptyView?.parent == null) {
                parent?.addView(emptyView)
            }
        } else {
            container?.visibility = View.VISIBLE
            parent?.removeView(emptyView)
        }
    }
}
