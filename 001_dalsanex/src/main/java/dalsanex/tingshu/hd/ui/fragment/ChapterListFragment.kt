/*
 * Shows an album's chapters in a one-column list and keeps each row in step with playback,
 * downloads and purchases. Subclasses supply the album detail, the price and an update hook.
 * onViewCreated connects LiveData from the chapter and album view models, a playback-state
 * callback, a progress observer that is not bound to the view lifecycle, and a download listener,
 * and all of them feed the ChapterListAdapter. Row taps go through the adapter's click listener to
 * play, pay, download or delete. EventBus payment and order events reload or reverse the list, and
 * onDestroyView removes the registrations that are not lifecycle-bound.
 */
package dalsanex.tingshu.hd.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager


import listener.ChapterClickListener

import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.fragment.BaseSimpleRecyclerFragment
import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import dalsanex.tingshu.hd.model.ChapterDownloadProgress
import dalsanex.tingshu.hd.model.ChapterPosAndIndexParam
import dalsanex.tingshu.hd.ui.adapter.ChapterListAdapter
import dalsanex.tingshu.hd.ui.pay.PayResDialogFragment
import dalsanex.tingshu.hd.ui.pay.PayVipDialogFragment
import dalsanex.tingshu.hd.ui.settings.SettingsHelper
import dalsanex.tingshu.hd.ui.viewmodel.AlbumDetailViewModel
import dalsanex.tingshu.hd.ui.viewmodel.ChapterListViewModel
import dalsanex.tingshu.hd.uikit.recyclerview.BaseSimpleRecyclerAdapter
import dalsanex.tingshu.hd.uistate.bindUIStateService
import dalsanex.tingshu.hd.utils.ChapterSelectModel
import dalsanex.tingshu.hd.utils.EachBlockProgressUtil
import dalsanex.tingshu.hd.utils.LifecycleRegistry
import dalsanex.tingshu.hd.utils.PlayerHelper
import dalsanex.tingshu.hd.utils.PurchaseUtils
import dalsanex.tingshu.hd.utils.RouterHelper

import stateview.bindStateView
import common.BooleanFlag
import common.PayResourceEvent
import common.PayVipEvent

import stateview.UIStateService
import v2.FloatWindow

import com.evronia.sdk.OpenSDK
import com.evronia.sdk.base.Config
import com.evronia.sdk.base.player.PlayStateCallback
import com.evronia.sdk.base.player.model.ChapterInfo
import com.evronia.sdk.core.common.AccountHelper
import com.evronia.sdk.core.player.PlayerProgressViewModel
import com.evronia.sdk.core.player.model.PlayProgress
import com.evronia.sdk.model.payment.CommodityPrice
import com.evronia.sdk.model.resource.album.AlbumDetail
import com.evronia.sdk.playerlib.PlayerManager
import com.evronia.sdk.playerlib.base.NetUtil
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend
import com.liulishuo.okdownload.StatusUtil
import com.liulishuo.okdownload.core.cause.EndCause

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode


abstract class ChapterListFragment : BaseSimpleRecyclerFragment<ChapterInfo>() {

    /**
     * Filled from the "album_id" argument by readArguments. updatePlayingChapter compares it with
     * the playing chapter's album to ignore progress from other albums.
     */
    protected var albumId = 0L
    protected val albumDetailVm by activityViewModels<AlbumDetailViewModel>()
    protected val chapterListVm by viewModels<ChapterListViewModel>()
    protected val playerProgressVm by viewModels<PlayerProgressViewModel>()

    /**
     * Starts at 1, but readArguments replaces it with the "entity_type" argument, which reads as 0
     * when the key is absent.
     */
    protected var entityType = 1
    /**
     * Cached from posAndIndexLiveData so the next chapter-list emission can use its section and
     * index. While it is null, both fall back to 0.
     */
    private var posParam: ChapterPosAndIndexParam? = null
    /**
     * Kept so onDestroyView can remove the same instance that was passed to observeForever.
     */
    private var playProgressObserver: Observer<PlayProgress>? = null

    /**
     * True until the first chapter-list emission. That emission scrolls to posParam's index, and
     * every later one scrolls back to the top.
     */
    private var initialScrollPositionApplied = true

    /**
     * May return null. In that case ordering gets a null order, playChapter refuses to play, and
     * the state-view retry also reloads the album price.
     */
    protected abstract fun getAlbumDetail(): AlbumDetail?

    protected abstract fun getCommodityPrice(): CommodityPrice?

    protected abstract fun onChaptersUpdated()

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModels()

        // The isRegistered guard prevents a second registration, which EventBus rejects with an
        // exception, if the view is created again while still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun observeViewModels() {
        // Applies the order from whatever detail is already available, before albumDetail delivers
        // its first value.
        chapterListVm.onAscendingChanged(getAlbumDetail()?.order)
        // On each album detail emission, the order is re-applied and the adapter gets the current
        // detail and price, then every row is redrawn.
        albumDetailVm.albumDetail.observe(viewLifecycleOwner) { albumDetail ->
            chapterListVm.onAscendingChanged(albumDetail?.order)
            (getAdapter() as? ChapterListAdapter)?.let {
                it.updateAlbumInfo(getAlbumDetail(), getCommodityPrice())
                it.notifyDataSetChanged()
            }
        }

        // Only caches the position and marks the playing section. A null section is treated as 0.
        chapterListVm.posAndIndexLiveData.observe(viewLifecycleOwner) {
            posParam = it
            (getAdapter() as? ChapterListAdapter)?.initPlayingSection(posParam?.section ?: 0)
        }
        // Replaces the whole list. refreshDone gets whether the list is non-empty, and
        // onChaptersUpdated runs last so subclasses see the new items.
        chapterListVm.chapterListLiveData.observe(viewLifecycleOwner) { chapterList ->
            refreshDone(!chapterList.isNullOrEmpty())
            (getAdapter() as? ChapterListAdapter)?.updatePlayingSection(getAlbumDetail(), posParam?.section ?: 0)
            // The casts succeed because createLayoutManager returns a GridLayoutManager, which is
            // a LinearLayoutManager.
            if (initialScrollPositionApplied) {
                initialScrollPositionApplied = false
                (getRecyclerView()?.layoutManager as? LinearLayoutManager)
                    ?.scrollToPositionWithOffset(posParam?.index ?: 0, 0)
            } else {
                (getRecyclerView()?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, 0)
            }
            getAdapter()?.setItems(chapterList)
            onChaptersUpdated()
        }

        // Earlier chapters are prepended. Scrolling to the prepended count keeps the old first row
        // in view: with 20 rows added, position 20 is that old row.
        chapterListVm.preChapterListLiveData.observe(viewLifecycleOwner) {
            refreshDone(!it.isNullOrEmpty())
            getAdapter()?.addItemsAt(0, it)
            if (it != null) {
                getRecyclerView()?.scrollToPosition(it.size)
            }
            onChaptersUpdated()
        }
        // Appends the next page, and finishLoad is told whether anything arrived.
        chapterListVm.moreChapterListLiveData.observe(viewLifecycleOwner) {
            finishLoad(!it.isNullOrEmpty())
            getAdapter()?.addItems(it)
            onChaptersUpdated()
        }

        // Registered with this fragment as the key, which onDestroyView passes to
        // unRegisterPlayStateListener. Each state change recomputes the playing section from the
        // player's current chapter and redraws all rows.
        OpenSDK.playApi().registerPlayStateListener(this, object : PlayStateCallback {
            override fun onPlaybackStateChanged() {
                (getAdapter() as? ChapterListAdapter)
                    ?.updatePlayingSection(getAlbumDetail(), OpenSDK.playApi().currentChapterInfo?.section ?: 0)
                getAdapter()?.notifyDataSetChanged()
            }
        })

        // Null progress values are dropped. Any other value updates the matching row's recorded
        // time.
        playProgressObserver = Observer {
            if (it == null) return@Observer
            updatePlayingChapter(it)
        }
        // observeForever is not tied to viewLifecycleOwner, so it keeps firing until onDestroyView
        // removes it.
        playerProgressVm.observeForever(playProgressObserver!!)

        // Fires after a download file is deleted, then redraws every row so download states
        // refresh.
        chapterListVm.deleteLiveData.observe(viewLifecycleOwner) {
            ToastUtils.showToast("已删除下载文件")
            getAdapter()?.notifyDataSetChanged()
        }
        // Each callback is turned into a ChapterDownloadProgress keyed by task.id, which the
        // adapter matches to a row. A row shows RUNNING at taskStart, PENDING when breakpoint info
        // is ready, then RUNNING with a percentage during progress.
        chapterListVm.registerDownloadListener(object : DownloadListener4WithSpeed() {
            override fun taskStart(task: DownloadTask) {
                Log.d("DownloadHelper===", "taskStart task.id=${task.id}")
                (getAdapter() as? ChapterListAdapter)?.onDownloadProgress(
                    task.id,
                    ChapterDownloadProgress(StatusUtil.Status.RUNNING)
                )
            }

            override fun infoReady(
                task: DownloadTask,
                info: BreakpointInfo,
                fromBreakpoint: Boolean,
                model: Listener4SpeedAssistExtend.Listener4SpeedModel
            ) {
                (getAdapter() as? ChapterListAdapter)?.onDownloadProgress(
                    task.id,
                    ChapterDownloadProgress(StatusUtil.Status.PENDING)
                )
                Log.d(
                    "DownloadHelper===",
                    "infoReady: $info task.id=${task.id}"
                )
                EachBlockProgressUtil.computeTotalProgress(info)
            }

            override fun blockEnd(
                task: DownloadTask,
                blockIndex: Int,
                info: BlockInfo,
                blockSpeed: SpeedCalculator
            ) {
            }

            // Percentage is currentOffset over totalLength times 100, truncated. For example,
            // 2,500,000 of 10,000,000 bytes gives 25. An unknown or zero total reports 0 instead
            // of dividing by zero.
            override fun progress(
                task: DownloadTask,
                currentOffset: Long,
                taskSpeed: SpeedCalculator
            ) {
                val totalLength = task.info?.totalLength ?: 0L
                (getAdapter() as? ChapterListAdapter)?.onDownloadProgress(
                    task.id,
                    ChapterDownloadProgress(
                        StatusUtil.Status.RUNNING,
                        if (totalLength > 0) ((currentOffset * 1f / totalLength) * 100).toInt() else 0,
                        currentOffset,
                        totalLength
                    )
                )
            }

            // COMPLETED maps to COMPLETED, and every other cause maps to IDLE. Both report 100 as
            // the progress value.
            override fun taskEnd(task: DownloadTask, cause: EndCause, _error: Exception?, taskSpeed: SpeedCalculator) {
                val status = when (cause) {
                    EndCause.COMPLETED -> StatusUtil.Status.COMPLETED
                    else -> StatusUtil.Status.IDLE
                }
                (getAdapter() as? ChapterListAdapter)?.onDownloadProgress(
                    task.id,
                    ChapterDownloadProgress(status, 100)
                )
                Log.d("DownloadHelper===", "progress taskEnd averageSpeed=${taskSpeed.averageSpeed()}")
                // The tag is cleared before the view model handles the end, so the finished task
                // carries no tag.
                task.tag = null
                chapterListVm.taskEnd(task, cause)
            }

            override fun connectStart(
                task: DownloadTask,
                blockIndex: Int,
                requestHeaderFields: Map<String, List<String>>
            ) {
            }

            override fun connectEnd(
                task: DownloadTask,
                blockIndex: Int,
                responseCode: Int,
                responseHeaderFields: Map<String, List<String>>
            ) {
            }

            override fun progressBlock(
                task: DownloadTask,
                blockIndex: Int,
                contentLength: Long,
                blockSpeed: SpeedCalculator
            ) {
            }
        })

        // 绑定 UI 状态
        val uiStateService: UIStateService? = bindStateView(getRefreshLayout()) {
            // The state view's retry reloads the list as a non-refresh load. It also re-queries
            // the album price when no detail is held yet.
            loadData(false)
            if (getAlbumDetail() == null) {
                reloadAlbum()
            }
        }
        // UI state binding is skipped when bindStateView returns no service.
        if (uiStateService != null) {
            chapterListVm.uiStateLiveData.bindUIStateService(uiStateService, viewLifecycleOwner)
        }
    }

    /**
     * Only acts when the player's current chapter belongs to this album. The matching row gets the
     * progress value as lastRecordTime and is redrawn with it as payload.
     */
    private fun updatePlayingChapter(playProgress: PlayProgress) {
        val playing = OpenSDK.playApi().currentChapterInfo
        if (playing == null || playing.albumId != albumId) {
            return
        }
        val playingId = OpenSDK.playApi().currentChapterInfo?.resourceId
        var playIndex = 0
        var curChapter: ChapterInfo? = null
        (getAdapter() as? ChapterListAdapter)?.let { chapterAdapter ->
            chapterAdapter.items?.forEachIndexed { index, chapterInfo ->
                val id = chapterInfo.resourceId
                // If several items share the id, the last one wins. If none match, item 0 is still
                // notified with a null payload.
                if (playingId != null && id == playingId) {
                    playIndex = index
                    curChapter = chapterInfo
                    curChapter?.lastRecordTime = playProgress.progress.toLong()
                }
            }
            getAdapter()?.notifyItemChanged(playIndex, curChapter)
        }
    }

    /**
     * Removes the EventBus subscription, the play-state listener and the forever observer, which
     * are not cleared by the view lifecycle.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        OpenSDK.playApi().unRegisterPlayStateListener(this)
        playProgressObserver?.let {
            playerProgressVm.unObserveForever(it)
        }
    }

    /**
     * After a VIP payment, the price is re-queried and the current page is reloaded without
     * pull-refresh, so lock states update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayVipEvent(event: PayVipEvent) {
        albumDetailVm.queryCommodityPrice(albumId, entityType)
        chapterListVm.getChapterList(false, albumId, entityType, chapterListVm.pageNum)
    }

    /**
     * Same reload as the VIP handler, triggered by a single-resource payment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayVipEvent(event: PayResourceEvent) {
        albumDetailVm.queryCommodityPrice(albumId, entityType)
        chapterListVm.getChapterList(false, albumId, entityType, chapterListVm.pageNum)
    }

    /**
     * Updates the order in the view model and reverses the adapter's items in place, so the shown
     * list flips without a new request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(event: BooleanFlag) {
        chapterListVm.updateOrder(getAlbumDetail(), event.flag)
        (getAdapter() as? ChapterListAdapter)?.let {
            it.items?.reverse()
            it.notifyDataSetChanged()
        }
    }

    /**
     * When offline, it shows the network toast and ends the load-more state without a request.
     */
    override fun loadMore() {
        if (!NetUtil.isConnected(Config.application)) {
            ToastUtils.showToastByResId(R.string.net_error_toast)
            finishLoad(true)
            return
        }
        chapterListVm.loadMoreChapterList(albumId, entityType)
    }

    override fun createContentView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View {
        // Arguments are read after the base class builds the view, so albumId and entityType are
        // set when this method returns.
        val view = super.createContentView(inflater, parent, savedInstanceState)
        readArguments()
        return view
    }

    fun readArguments() {
        // Without arguments, the fields keep their current values. With arguments but a missing
        // key, the Bundle getters return 0.
        arguments?.let {
            albumId = it.getLong("album_id")
            entityType = it.getInt("entity_type")
        }
    }

    /**
     * Passed to PlayerHelper.playAndGoToPlayer when a new chapter is started. Subclasses may
     * override it.
     */
    open fun shouldAutoPlay(): Boolean {
        return true
    }

    /**
     * An offline pull-refresh only shows a toast and closes the refresh. Otherwise it asks for
     * page pageNum - 1, passing !isRefresh as the last argument.
     */
    override fun loadData(isRefresh: Boolean) {
        if (isRefresh && !NetUtil.isConnected(Config.application)) {
            ToastUtils.showToastByResId(R.string.net_error_toast)
            refreshDone(true)
            return
        }
        chapterListVm.getChapterList(
            isRefresh,
            albumId,
            entityType,
            chapterListVm.pageNum - 1,
            !isRefresh
        )
    }

    /**
     * Enables the footer and routes row actions: a tap plays, delete and download go through
     * checks, and pay actions open dialogs.
     */
    override fun createAdapter(): BaseSimpleRecyclerAdapter<ChapterInfo> {
        return ChapterListAdapter().apply {
            footerEnabled = true
            clickListener = object : ChapterClickListener {
                override fun onItemClick(view: android.view.View, chapterInfo: ChapterInfo, adapterPos: Int) {
                    playChapter(chapterInfo, adapterPos, null)
                }

                // Deletion is refused while this chapter is the playing resource. Otherwise the
                // file is deleted only after the user confirms.
                override fun onDelete(chapterInfo: ChapterInfo, task: DownloadTask) {
                    // 检查删除的是否为当前播放的章节
                    if (OpenSDK.playApi().currentChapterInfo != null &&
                        PurchaseUtils.isPlayingResource(
                            chapterInfo.albumId,
                            chapterInfo.entityType,
                            chapterInfo.resourceId
                        )) {
                        ToastUtils.showToast("当前章节正在播放，不能删除")
                        return // 不执行删除操作
                    }

                    showConfirmDialog("要删除下载文件吗？") {
                        chapterListVm.deleteFile(chapterInfo, task)
                    }
                }

                // Checks run in order: login, network, then SettingsHelper.isStorageLow. The
                // download starts only when isStorageLow returns true, and a false result shows
                // the storage toast.
                override fun onDownload(chapterInfo: ChapterInfo, task: DownloadTask) {
                    if (!AccountHelper.hasLogin()) {
                        RouterHelper.showLoginDialog(activity)
                        return
                    }
                    if (!NetUtil.isConnected(context)) {
                        ToastUtils.showToastByResId(R.string.sdk_player_no_connect_net)
                        return
                    }
                    if (SettingsHelper.isStorageLow(requireContext())) {
                        ToastUtils.showToastWithDuration("即将开始下载", 2000)
                        chapterListVm.startDownload(chapterInfo, task, getAlbumDetail())
                    } else {
                        ToastUtils.showToast("存储空间不足，请清理后重试")
                    }
                }

                override fun onPayVip(chapterInfo: ChapterInfo) = showPayVipDialog(chapterInfo)

                override fun onPayRes(chapterInfo: ChapterInfo) = showPayResDialog(chapterInfo)
            }
        }
    }

    /**
     * Tapping the chapter that is already playing does not restart it. A free-listen subclass
     * toggles play or pause, and any other fragment registers a PlayOnCreateTask under an empty
     * key.
     */
    private fun playChapter(chapterInfo: ChapterInfo, adapterPos: Int, position: FloatArray?) {
        // 检查是否是当前播放的资源
        if (PurchaseUtils.isPlayingResource(
                albumId,
                entityType,
                chapterInfo.resourceId)) {
            // 可以播放或暂停当前资源
            if (isFreeListen()) {
                OpenSDK.playApi().playOrPause()
            } else {
                LifecycleRegistry.register("", PlayOnCreateTask())
            }
            return
        }
        // New playback needs the album detail, which the !! below relies on, so a null detail
        // stops here with a toast.
        if (getAlbumDetail() == null) {
            ToastUtils.showToast("资源详情获取失败，请退出重试")
            return
        }
        PlayerManager.getPlayController()?.playStat()
        val adapter = getAdapter() as? ChapterListAdapter
        // Passes the adapter's full item list and the tapped position so the player gets the whole
        // chapter list, not just one item.
        PlayerHelper.playAndGoToPlayer(
            adapter?.items,
            chapterInfo,
            getAlbumDetail()!!,
            adapterPos,
            false,
            shouldAutoPlay()
        )
    }

    /**
     * Overridden by subclasses to choose the play-or-pause path for the current chapter in
     * playChapter.
     */
    open fun isFreeListen(): Boolean {
        return false
    }

    /**
     * Logged-out users get the login dialog instead of the purchase dialog.
     */
    private fun showPayResDialog(chapterInfo: ChapterInfo) {
        if (AccountHelper.hasLogin()) {
            PayResDialogFragment.newInstance(chapterInfo).show(childFragmentManager, "PayResDialogFragment")
        } else {
            RouterHelper.showLoginDialog(activity as? AppCompatActivity)
        }
    }

    private fun showPayVipDialog(chapterInfo: ChapterInfo) {
        if (AccountHelper.hasLogin()) {
            PayVipDialogFragment().show(childFragmentManager, "PayVipDialogFragment")
        } else {
            RouterHelper.showLoginDialog(activity as? AppCompatActivity)
        }
    }

    /**
     * Shows a floating window that outside taps cannot dismiss. Cancel only closes it, and confirm
     * closes it then runs the callback.
     */
    private fun showConfirmDialog(confirmText: String?, callback: () -> Unit) {
        val view = LayoutInflater.from(requireActivity()).inflate(R.layout.layout_simple_dialog, null)
        val text = view.findViewById<TextView>(R.id.text)
        text.text = confirmText
        view.findViewById<TextView>(R.id.cancel_tv).text = "取消"
        view.findViewById<TextView>(R.id.ok_tv).text = "确认"
        FloatWindow.with(requireActivity())
            .setContentView(view)
            .setOutsideTouchable(false)
            .setBackgroundDimAmount(SettingsHelper.alphaOverlay)
            .setOnClickListener(R.id.cancel_tv) { easyWindow: FloatWindow, _: TextView -> easyWindow.cancel() }
            .setOnClickListener(R.id.ok_tv) { easyWindow: FloatWindow, _: TextView ->
                easyWindow.cancel()
                callback()
            }
            .show()
    }

    /**
     * Loads the chapter page one above the selected pageNum as a non-refresh request.
     */
    fun onChapterSelected(selectModel: ChapterSelectModel, pageNum: Int) {
        chapterListVm.getChapterList(
            isPullRefresh = false,
            albumId = albumId,
            entityType = entityType,
            pageNum = pageNum + 1
        )
    }

    /**
     * Re-queries the price with the current albumId and entityType.
     */
    private fun reloadAlbum() {
        albumDetailVm.queryCommodityPrice(albumId, entityType)
    }

    /**
     * A span of 1 gives a single column.
     */
    override fun createLayoutManager(): GridLayoutManager {
        return GridLayoutManager(activity, 1)
    }
}
