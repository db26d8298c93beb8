/*
 * An abstract base fragment that shows a list of T in a RecyclerView with pull-to-refresh and
 * load-more. onCreateView inflates the layout through createContentView, then initViews finds the
 * views, builds the layout manager, adapter and decoration, and initRefreshLayout wires the pull
 * gesture to loadData(true) and the scroll listener to loadMore. onViewCreated starts the first
 * load unless the data is cached, or the screen was only rotated and lazy loading is off.
 * Subclasses report each result through refreshDone or finishLoad, which update the load-more
 * controller and the adapter footer.
 */
package dalsanex.tingshu.hd.baselib.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import dalsanex.tingshu.hd.baselib.utils.ScreenUtils
import dalsanex.tingshu.hd.uikit.recyclerview.BaseSimpleRecyclerAdapter
import dalsanex.tingshu.hd.uikit.recyclerview.listener.LoadMoreController
import dalsanex.tingshu.hd.uikit.recyclerview.listener.LoadMoreControllerFixGoogle
import dalsanex.tingshu.hd.uikit.refreshview.PtrClassicFrameLayout
import dalsanex.tingshu.hd.uikit.refreshview.PtrFrameLayout
import dalsanex.tingshu.plugin.commonlib.R
import dalsanex.tingshu.plugin.commonlib.databinding.FragmentBaseRecyclerviewBinding
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector
import refresh.ContentScrollHandler

/**
 * Subclasses supply the adapter and the two loading methods; every view field stays null until
 * onCreateView has run.
 */
abstract class BaseSimpleRecyclerFragment<T> : BaseFragment() {
    private var rootLayout: FrameLayout? = null
    private var refreshLayout: PtrClassicFrameLayout? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: BaseSimpleRecyclerAdapter<T>? = null
    /**
     * Built in initViews, and handed to the load-more controller, so it must be set before
     * initRefreshLayout runs.
     */
    var layoutManager: GridLayoutManager? = null
    /**
     * Gates only the fragment's onLoadMore callback; the controller's own enabled state is set
     * separately in updateLoadState.
     */
    private var loadMoreEnabled = true
    protected var loadMoreController: LoadMoreController? = null
    /**
     * Read once per view in initRefreshLayout, so a change takes effect only for the next created
     * view.
     */
    var refreshEnabled = true
    private var rootView: View? = null
    fun getAdapter(): BaseSimpleRecyclerAdapter<T>? = adapter
    fun getRecyclerView(): RecyclerView? = recyclerView
    fun getRefreshLayout(): PtrClassicFrameLayout? = refreshLayout
    fun getRootLayout(): FrameLayout? = rootLayout

    open fun setLoadMoreEnabled(enabled: Boolean) {
        loadMoreEnabled = enabled
    }

    open fun createLayoutManager(): GridLayoutManager = GridLayoutManager(activity, getSpanCount())

    open fun getSpanCount(): Int = 1

    /**
     * Returning true skips the automatic first loadData(false) in onViewCreated.
     */
    open fun isDataCached(): Boolean = false

    abstract fun createAdapter(): BaseSimpleRecyclerAdapter<T>

    open fun createItemDecoration(): RecyclerView.ItemDecoration? = null

    /**
     * A replacement layout must still contain recycler_view, and refresh_layout while
     * refreshEnabled is true, because initViews and initRefreshLayout dereference them.
     */
    open fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentBaseRecyclerviewBinding.inflate(inflater, container, false).root

    open fun isLazyLoadEnabled(): Boolean = false

    /**
     * hasMore wins over noData: (true, any) gives footer 0, (false, true) gives 4, (false, false)
     * gives 2.
     */
    open fun updateLoadState(hasMore: Boolean, noData: Boolean) {
        loadMoreController?.apply {
            setLoadMoreEnabled(hasMore)
            setLoadMoreComplete(true)
        }
        adapter?.setFooterState(
            when {
                hasMore -> 0
                noData -> 4
                else -> 2
            }
        )
    }

    /**
     * Same as refreshDone(hasMore, false).
     */
    open fun refreshDone(hasMore: Boolean) {
        refreshDone(hasMore, false)
    }

    /**
     * Used after a loadMore page; unlike refreshDone it leaves the refresh layout alone.
     */
    open fun finishLoad(hasMore: Boolean) {
        updateLoadState(hasMore, false)
    }

    /**
     * Ends the pull-to-refresh state before updating the footer and load-more controller.
     */
    open fun refreshDone(hasMore: Boolean, noData: Boolean) {
        refreshLayout?.refreshComplete()
        updateLoadState(hasMore, noData)
    }

    open fun initRefreshLayout() {
        if (refreshEnabled)
            refreshLayout!!.setPtrHandler(object : ContentScrollHandler() {
                override fun onRefreshBegin(frame: PtrFrameLayout) {
                    loadData(true)
                }
            })
        // Created for every new view, whether or not refresh is enabled.
        loadMoreController = object : LoadMoreControllerFixGoogle(layoutManager) {
            override fun onLoadMore() {
                // The label makes this read the fragment's flag set by
                // setLoadMoreEnabled(Boolean).
                if (this@BaseSimpleRecyclerFragment.loadMoreEnabled) {
                    // Footer goes to 1 while the page loads; updateLoadState later replaces it.
                    adapter!!.setFooterState(1)
                    loadMore()
                }
            }
        }
        recyclerView!!.addOnScrollListener(loadMoreController!!)
    }

    abstract fun loadData(isRefresh: Boolean)

    abstract fun loadMore()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val contentView = createContentView(inflater, container, savedInstanceState)
        rootView = contentView
        initViews(rootView)
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, contentView)
        return contentView
    }

    fun initViews(contentView: View?) {
        contentView?.apply {
            rootLayout = findViewById(R.id.fl_root_layout)
            refreshLayout = findViewById(R.id.refresh_layout)
            val mRecyclerView: RecyclerView = findViewById(R.id.recycler_view)
            layoutManager = createLayoutManager()
            mRecyclerView.layoutManager = layoutManager
            mRecyclerView.setHasFixedSize(true)
            (mRecyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            adapter = createAdapter()
            mRecyclerView.adapter = adapter
            createItemDecoration()?.apply {
                mRecyclerView.addItemDecoration(this)
            }
            // Must be assigned before initRefreshLayout, which dereferences recyclerView.
            recyclerView = mRecyclerView
            initRefreshLayout()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After a rotation with saved state, the reload is skipped unless lazy loading is enabled;
        // otherwise it falls through to the cache check.
        if (ScreenUtils.isOrientationChanged(context, savedInstanceState)) {
            /**屏幕改变 - 不需去请求数据*/
            if (!isLazyLoadEnabled()) {
                return
            }
        }
        if (!isDataCached()) {
            loadData(false)
        }
    }
}
