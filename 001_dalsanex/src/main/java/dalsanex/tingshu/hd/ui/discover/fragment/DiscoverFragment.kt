/*
 * Shows a paged list of discover modules, a banner row and a header of collection and
 * recent-listen counts, all fed through the activity-scoped DiscoverViewModel. loadData fetches
 * banners and page one on an IO coroutine and posts the results to LiveData, and loadMore appends
 * later pages. The observers set up in initObserve push those values into DiscoverAdapter. Header
 * counts are rebuilt from UserDataManager on resume, on pull refresh, on play-state changes and on
 * the CollectChangedEvent and Counter events. The play listener and the EventBus subscription are
 * registered in onViewCreated and released in onDestroyView.
 */
package dalsanex.tingshu.hd.ui.discover.fragment

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.bundle.DiscoverHeadFixBean
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.fragment.BaseSimpleRecyclerFragment
import dalsanex.tingshu.hd.baselib.utils.ScreenUtils
import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import dalsanex.tingshu.hd.ui.discover.DiscoverViewModel
import dalsanex.tingshu.hd.ui.discover.adapter.DiscoverAdapter
import dalsanex.tingshu.hd.uikit.recyclerview.BaseSimpleRecyclerAdapter
import dalsanex.tingshu.hd.uistate.LoadingState
import dalsanex.tingshu.hd.uistate.NoNetworkState
import dalsanex.tingshu.hd.uistate.bindUIStateService
import dalsanex.tingshu.hd.utils.UserDataManager
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.base.player.PlayStateCallback
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.recommend.discover.BannerBean
import com.evronia.sdk.model.recommend.discover.ModuleDataBean
import com.evronia.sdk.model.recommend.discover.ModuleDataBeansWrapper
import com.evronia.sdk.playerlib.base.NetUtil
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import common.CollectChangedEvent
import common.Counter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import stateview.UIStateService

class DiscoverFragment : BaseSimpleRecyclerFragment<ModuleDataBean>() {

    companion object

    private val logTag = "discover"

    /**
     * Scoped to the host activity, so page and the LiveData values outlive this fragment's view
     * and are shared with other fragments of the same activity.
     */
    private val viewModel: DiscoverViewModel by activityViewModels()

    /**
     * Built on first use, because requireActivity needs the fragment to be attached.
     */
    private val mAdapter by lazy { DiscoverAdapter(requireActivity()) }

    override fun createAdapter(): BaseSimpleRecyclerAdapter<ModuleDataBean> = mAdapter

    /**
     * The state names added here must match the strings passed to setState in loadData ("loading"
     * and "net_error"), or those calls select no state.
     */
    private fun bindStateView(view: View, owner: LifecycleOwner) {
        val uiStateService = UIStateService.Builder()
            .addState("loading", LoadingState())
            .addState("net_error", NoNetworkState(onClickListener = { onRetryClick(it) }))
            .build()
        // initObserve passes the refresh layout here, so that is the view the loading and error
        // states attach to.
        uiStateService.attach(view)

        viewModel.uiStateLiveData.bindUIStateService(uiStateService, owner)
    }

    private fun initLayout() {
        // The left padding is applied only in portrait, while the right padding is always applied.
        // In landscape the left edge gets 0 and the right edge keeps uikit_content_left_margin.
        getRootLayout()?.setPadding(
            if (ScreenUtils.isPortrait(requireContext()))
                resources.getDimensionPixelSize(R.dimen.uikit_content_left_margin) else 0,
            0,
            resources.getDimensionPixelSize(R.dimen.uikit_content_left_margin),
            0
        )
        getRecyclerView()?.addItemDecoration(object : RecyclerView.ItemDecoration() {

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Every item gets uikit_content_padding below it by default. On super-wide screens
                // this is replaced: position 0 gets dp_24 and every other item gets dp_14.
                outRect.bottom = view.resources.getDimensionPixelSize(R.dimen.uikit_content_padding)
                if (ScreenUtils.isSuperWide(view.context)) {
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.bottom = view.resources.getDimensionPixelSize(R.dimen.dp_24)
                    } else {
                        outRect.bottom = view.resources.getDimensionPixelSize(R.dimen.dp_14)
                    }
                }
            }

        })
    }

    /**
     * The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
     * are not stacked again when the view is recreated.
     */
    private fun initObserve() {
        viewModel.moduleLiveData.observe(viewLifecycleOwner) { beans ->
            getAdapter()?.setItems(beans)
        }
        viewModel.bannerLiveData.observe(viewLifecycleOwner) { beans ->
            mAdapter.updateBanners(beans, lifecycle)
        }

        // If the fragment has no refresh layout, no state view is bound.
        getRefreshLayout()?.let { bindStateView(it, viewLifecycleOwner) }

        // The header covers and counts arrive through resultLiveData, which postPlayInfo fills.
        // The payload is passed through to the adapter as well.
        viewModel.resultLiveData.observe(viewLifecycleOwner) { data ->
            mAdapter.updateCovers(
                data.collectCover,
                data.collectSum,
                data.recentCover,
                data.recentSum,
                data.payload
            )
        }
    }

    /**
     * Uses postValue because callers run on IO coroutines and SDK callbacks. Null cover URLs are
     * replaced with "" before they reach the adapter.
     */
    private fun postPlayInfo(payload: Bundle?) {
        val userData = UserDataManager
        viewModel.resultLiveData.postValue(
            DiscoverHeadFixBean(
                collectSum = userData.getTotalCollected(),
                collectCover = userData.getLastCollectedCover() ?: "",
                recentSum = userData.getRecentListenCount(),
                recentCover = userData.getLastRecentCover() ?: "",
                payload = payload
            )
        )
    }

    /**
     * Releases the play listener and the EventBus subscription made in onViewCreated, so that no
     * callbacks reach an adapter whose view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        unregisterPlayListener()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Any collection change refreshes the header counts. The event's content is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(@Suppress("UNUSED_PARAMETER") event: CollectChangedEvent) {
        updateFixData()
    }

    override fun onResume() {
        super.onResume()
        updateFixData()
    }

    /**
     * The play listener and the EventBus registration made here are paired with the unregistration
     * in onDestroyView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObserve()
        registerPlayListener()
        EventBus.getDefault().register(this)
        initLayout()
    }

    override fun loadMore() {
        // When offline, the app shows a toast and calls finishLoad(true) without making a request,
        // so paging is not marked as finished.
        if (!NetUtil.isAvailable(requireContext())) {
            ToastUtils.showToast("网络异常，请检查网络或稍后重试")
            finishLoad(true)
            return
        }
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // Asks for page viewModel.page + 1 with five modules per page.
                OpenSDK.api()
                    .fetchDiscoverModuleData(viewModel.page + 1, 5,
                        object : OpenApiCallback<ModuleDataBeansWrapper> {
                            override fun callback(listWrapper: ModuleDataBeansWrapper?) {
                                // Modules with no book albums are dropped. For example, if five
                                // modules come back and two have empty bookAlbums, three are
                                // appended.
                                val beans =
                                    listWrapper?.list?.filter { it.bookAlbums.orEmpty().isNotEmpty() }

                                // An empty list after filtering ends paging with
                                // finishLoad(false). A null wrapper also ends with
                                // finishLoad(false).
                                if (beans != null && beans.isEmpty()) {
                                    finishLoad(false)
                                    return
                                }

                                if (beans == null) {
                                    finishLoad(false)
                                    return
                                }

                                // The new page is appended to a copy of the current list, and the
                                // whole list is posted again.
                                val allBean = viewModel.moduleLiveData.value?.toMutableList()
                                allBean?.addAll(beans)
                                viewModel.moduleLiveData.postValue(allBean)

                                finishLoad(true)

                                // The page number only advances after a successful append. For
                                // example, page 1 requests 2, and page becomes 2. Empty, null and
                                // error results leave it unchanged.
                                viewModel.page++
                            }

                            override fun error(code: Int, msg: String) {
                                Log.d(
                                    logTag, "error: 获取首页资源错误，" +
                                            " code: $code," +
                                            " msg: $msg"
                                )
                                // A request error ends loading with finishLoad(false), the same as
                                // an empty page.
                                finishLoad(false)
                            }
                        })
            }
        }
    }

    override fun loadData(isPull: Boolean) {
        // Every load, whether pull or not, restarts paging from page one.
        viewModel.page = 1
        if (!isPull) {
            viewModel.uiStateLiveData.setState("loading")
        }

        // The network check applies only to pull refresh. The first load goes ahead and falls into
        // the error callback if it fails.
        if (isPull && !NetUtil.isAvailable(requireContext())) {
            ToastUtils.showToast("网络异常，请检查网络或稍后重试")
            refreshDone(true)
            return
        }
        if (isPull) {
            updateFixData()
        }
        // The banner and module requests are started one after the other. Their callbacks are
        // handled independently, so a banner failure does not affect the module list.
        lifecycleScope.launch(Dispatchers.IO) {
            OpenSDK.api()
                .fetchDiscoverBannerData(object : OpenApiCallback<List<BannerBean>> {
                    override fun callback(data: List<BannerBean>?) {
                        if (data != null) {
                            viewModel.bannerLiveData.postValue(data)
                        } else {
                            Log.d(logTag, "获取banner为null")
                        }
                    }

                    override fun error(code: Int, msg: String) {
                        Log.d(
                            logTag, "获取banner资源错误，" +
                                    " code: $code," +
                                    " msg: $msg"
                        )
                    }
                })
            OpenSDK.api()
                .fetchDiscoverModuleData(
                    viewModel.page,
                    5,
                    object : OpenApiCallback<ModuleDataBeansWrapper> {
                        override fun callback(listWrapper: ModuleDataBeansWrapper?) {
                            val filter =
                                listWrapper?.list?.mapNotNull {
                                    // Items that are not ModuleDataBean, or that have null or
                                    // empty bookAlbums, are dropped.
                                    val itemBean =
                                        it as? ModuleDataBean ?: return@mapNotNull null
                                    if (itemBean.bookAlbums.isNullOrEmpty()) {
                                        return@mapNotNull null
                                    }
                                    return@mapNotNull itemBean
                                }
                            // A null wrapper or no usable modules ends the refresh with
                            // refreshDone(false), and the list is left unchanged.
                            if (listWrapper == null || filter.isNullOrEmpty()) {
                                refreshDone(false)
                                return
                            }
                            val listBeans =
                                filter
                            viewModel.moduleLiveData.postValue(listBeans)

                            refreshDone(true)

                            // Only a non-pull load set the "loading" state, so only that load
                            // resets it.
                            if (!isPull) {
                                viewModel.uiStateLiveData.resetState()
                            }
                        }

                        override fun error(code: Int, msg: String) {
                            Log.e(
                                logTag, "error: 获取首页资源错误，" +
                                        " code: $code," +
                                        " msg: $msg"
                            )
                            // On error, a non-pull load shows "net_error", whose click handler is
                            // onRetryClick. A pull refresh only stops the refresh indicator.
                            refreshDone(true)
                            if (!isPull) {
                                viewModel.uiStateLiveData.setState("net_error")
                            }
                        }
                    }
                )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(@Suppress("UNUSED_PARAMETER") event: Counter) {
        updateFixData()
    }

    /**
     * loadData(false) runs between the EventCollector before and after hooks, so the click is
     * reported around the reload.
     */
    private fun onRetryClick(view: View) {
//        自定义页面 view 点击监听
        EventCollector.getInstance().onViewClickedBefore(view)
        loadData(false)
//        自定义页面 view 点击监听
        EventCollector.getInstance().onViewClicked(view)
    }

    private fun registerPlayListener() {
        // The listener is registered with this fragment as its key, and unregisterPlayListener
        // removes it with the same key.
        OpenSDK.playApi().registerPlayStateListener(this, object : PlayStateCallback {
            @SuppressLint("NotifyDataSetChanged")
            override fun onPlaybackStateChanged() {
                val itemCount = mAdapter.itemCount

                val payload = Bundle().apply {
                    putInt(
                        "changed_part",
                        DiscoverAdapter.Companion.ChangedPart.PLAY_STATE.value
                    )
                }

                // Position 0 is left out. For example, itemCount 4 notifies positions 1 to 3 with
                // the PLAY_STATE payload, so the adapter can update only that part of each item.
                if (itemCount > 1) {
                    mAdapter.notifyItemRangeChanged(1, itemCount - 1, payload)
                }

                // The header is rebuilt with the same PLAY_STATE payload.
                postPlayInfo(payload)
            }
        })

    }

    private fun unregisterPlayListener() {
        OpenSDK.playApi().unRegisterPlayStateListener(this)
    }

    /**
     * Runs on an IO coroutine tied to the fragment's lifecycle. It calls
     * UserDataManager.syncUserDataAsync, then posts header data read from UserDataManager with a
     * PLAY_STATE payload.
     */
    private fun updateFixData() {
        lifecycleScope.launch(Dispatchers.IO) {
            val payload = Bundle().apply {
                putInt(
                    "changed_part",
                    DiscoverAdapter.Companion.ChangedPart.PLAY_STATE.value
                )
            }

            UserDataManager.syncUserDataAsync()

            postPlayInfo(payload)
        }
    }
}
