/*
 * Runs the player screen: it inflates a PlayerView, binds it to PlayerViewModel and
 * MediaAIViewModel4, and sends taps on its buttons to the OpenSDK play API. Data flows from the
 * SDK listeners the view models register, through LiveData observers set up in initObserver, into
 * the update* methods that redraw the views. Calls must come in order: onCreateView assigns
 * playerView, then onViewCreated registers listeners and observers, requests play info, wires
 * clicks and paints the current state, and only then subscribes to EventBus; onDestroyView undoes
 * both subscriptions. Dragging the seekbar swaps in a second overlay bar that a delayed runnable
 * swaps back out.
 */
package dalsanex.tingshu.hd.ui.player

import app.util.TimeFormatter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.evronia.sdk.base.report.constant.PlayerState
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.fragment.BaseDialogFragment
import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import dalsanex.tingshu.hd.ui.fragment.PlayerChapterListDialogFragment
import dalsanex.tingshu.hd.ui.home.MediaAIViewModel4
import dalsanex.tingshu.hd.ui.home.PlayerViewModel
import dalsanex.tingshu.hd.ui.settings.SettingsHelper
import dalsanex.tingshu.hd.uikit.AppBlurBgView
import dalsanex.tingshu.hd.uikit.skin.manager.SkinManager
import dalsanex.tingshu.hd.uikit.skin.widget.SkinActivity
import dalsanex.tingshu.hd.utils.ChapterPayChecker
import dalsanex.tingshu.hd.utils.DownloadHelper
import dalsanex.tingshu.hd.utils.RouterHelper
import dalsanex.tingshu.hd.widget.CustomPlayerSeekBar
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.base.player.model.ChapterInfo
import com.evronia.sdk.core.common.AccountHelper
import com.evronia.sdk.core.player.model.PlayProgress
import com.evronia.sdk.model.resource.album.AlbumDetail
import com.evronia.sdk.playerlib.base.NetUtil
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector
import common.Counter
import dalsanex.tingshu.lib.download.entity.DownloadEvent
import common.DownloadStateEvent
import common.OneShotHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import preference.PreferenceHelper
import skin.SkinCallbacks
import skin.attr.SkinAttr
import v2.FloatWindow
import kotlin.math.min

class PlayerFragment : BaseDialogFragment() {

    /**
     * Assigned in onCreateView; every other method reads it, so none of them may run before the
     * view is created.
     */
    lateinit var playerView: PlayerView

    var isDragging = false

    internal val playViewModel by viewModels<PlayerViewModel>()
    internal val mediaAiViewModel by viewModels<MediaAIViewModel4>()

    internal val chapterPayStatusHelper: ChapterPayChecker by lazy {
        ChapterPayChecker()
    }
    /**
     * Created on first use; drags call it with confirm true to show the time label, and
     * resetViewsAndProgress calls it with false to hide it.
     */
    private val seekBarTouchListenerV4: (progress: Int, max: Int, confirm: Boolean) -> Unit by lazy {
        SeekBarListener()
    }
    /**
     * Posted with a 100 ms delay when a drag ends, and removed when a new touch arrives, so the
     * overlay seekbar is not swapped back mid-drag.
     */
    private val hideRunnable = Runnable {
        resetViewsAndProgress()
    }
    /**
     * Bound to the main looper because hideRunnable changes views.
     */
    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(
            R.layout.fragment_player,
            container,
            false
        )
        playerView = view.findViewById<PlayerView>(R.id.ivFragmentPlayer)
        // In low-performance mode the enter transition is held until the shared elements are about
        // to draw.
        if (SettingsHelper.isLowPerformance()) {
            postponeEnterTransition()
            val sharedElements = playerView.getSharedElements()
            // 所有共享元素绘制前恢复转场
            for (element in sharedElements) {
                OneShotPreDrawListener.add(element) {
                    // Each element gets a one-shot pre-draw listener, but only the listener on the
                    // last element resumes the transition, so it resumes once.
                    if (element == sharedElements.last()) {
                        startPostponedEnterTransition()
                    }
                }
            }
        }
        initSkinBlur()
        // Reports the created view to the videoreport collector, which pairs with the
        // onViewClickedBefore and onViewClicked calls in each click handler.
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(
            this@PlayerFragment,
            view
        )
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters the subscription made at the end of onViewCreated, so download and Counter
        // events stop reaching a fragment that has no view.
        EventBus.getDefault().unregister(this)
        // Releases the play listeners that loadData registered, so each view lifetime registers
        // them once and releases them once.
        releaseData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DownloadStateEvent) {
        updateDownloadState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are registered before the observers and before loadCurrentPlayInfo, so the
        // play info request has live state feeding the LiveData.
        loadData()
        initObserver()
        playViewModel.loadCurrentPlayInfo()
        initClickEvent()
        // Reads the state straight from the SDK, so the play button is right before the playState
        // LiveData emits.
        initPlayState()
        // Registered last, because the Subscribe handlers read playViewModel.chapterInfo and post
        // to playViewModel.loading.
        EventBus.getDefault().register(this)
    }

    private fun initSkinBlur() {
        // On a skin change the callback reloads the background from the current album cover, using
        // an empty URL when no album is loaded yet.
        val value = SkinCallbacks.create { _, _, _ ->
            val albumDetail = playViewModel.albumDetail.value
            val coverUrl = albumDetail?.coverUrl ?: ""
            this@PlayerFragment.playerView.loadBackground(coverUrl)
        }

        val blurBg: AppBlurBgView = playerView.viewBlurBg
        val attrs = arrayOf(SkinAttr("custom", value))
        // The tag is set before the view is added to the skin inflater, and the view is only added
        // when the context is a SkinActivity; any other context skips skinning.
        blurBg.setTag(dalsanex.tingshu.hd.uikit.R.id.skinMethodTagID, "set_blur_background")
        val activity = blurBg.context as? SkinActivity
        activity?.skinInflater?.dynamicAddSkinView(blurBg, *attrs)
    }

    private fun initPlayState() {
        resetTimeLabels()
        updatePlayState(OpenSDK.playApi().playState)
    }

    private fun loadData() {
        // Paired with unregisterPlayStateListener in releaseData.
        playViewModel.observePlayState()
        mediaAiViewModel.registerPlayListener()
    }

    private fun releaseData() {
        playViewModel.unregisterPlayStateListener()
        mediaAiViewModel.unregisterPlayListener()
    }

    private fun initObserver() {
        // Every observer uses viewLifecycleOwner, so updates stop with the view rather than the
        // fragment.
        playViewModel.progress.observe(viewLifecycleOwner) { progress ->
            updateProgress(progress)
        }
        playViewModel.playState.observe(viewLifecycleOwner) { playState ->
            updatePlayState(playState)
        }
        // When the chapter belongs to the album already loaded, only the title changes; otherwise
        // the album request leads to the albumDetail observer, whose updateAlbumInfo writes the
        // title. Lyrics and the download state are refreshed on every chapter change in both
        // cases.
        playViewModel.chapterInfo.observe(viewLifecycleOwner) { chapterInfo ->
            if (playViewModel.albumDetail.value != null && chapterInfo.albumId == playViewModel.albumDetail.value!!.albumId) {
                // 章节信息更新，更新章节标题
                updateChapterTitle(chapterInfo)
            } else {
                // 获取专辑信息
                playViewModel.requestAlbumData(chapterInfo.albumId, chapterInfo.entityType)
            }
            // The entityType passed here is unchanged, unlike in syncMediaAi.
            mediaAiViewModel.loadLrc(
                chapterInfo.entityType,
                chapterInfo.albumId,
                chapterInfo
            )
            updateDownloadState()
        }
        playViewModel.speed.observe(viewLifecycleOwner) { speed ->
            updateSpeedText(speed)
        }

        // 专辑信息更新，更新专辑信息，主播信息，收藏图标
        playViewModel.albumDetail.observe(viewLifecycleOwner) { albumDetail ->
            if (albumDetail != null) {
                updateAlbumInfo(albumDetail)
                updateAuthors(albumDetail)
                albumDetail.coverUrl?.let { playerView.loadBackground(it) }
            }
            // Posts the collected flag, so updateCollectIcon runs on a later main-thread pass and
            // not inline.
            playViewModel.collected.postValue(albumDetail?.isCollected ?: false)
        }
        playViewModel.collected.observe(viewLifecycleOwner) { collected ->
            updateCollectIcon(collected)
        }
        playViewModel.loading.observe(viewLifecycleOwner) { loading ->
            updateDownloadIcon(loading)
        }
        // Passes the timer flag with the SDK's current position and whether the SDK state is
        // PLAYER_PLAY, read when the flag arrives.
        mediaAiViewModel.timerActiveLiveData.observe(viewLifecycleOwner) { timer ->
            playerView.getMediaAiView()?.setPlayProgress(
                timer,
                OpenSDK.playApi().currentPlayPosition,
                OpenSDK.playApi().playState == PlayerState.PLAYER_PLAY
            )
        }
        mediaAiViewModel.lrcLiveData.observe(viewLifecycleOwner) {
            playerView.getMediaAiView()?.setDataList(it ?: emptyList())
        }
        // A progress of 0 reveals the CC button and, when the stored switch is on (it defaults to
        // true), turns merge mode on; the setState callback retries through syncMediaAi.
        mediaAiViewModel.progressLiveData.observe(viewLifecycleOwner) { progress ->
            if (progress == 0) {
                playerView.setItemVisibility(R.id.ivPlayerCc, View.VISIBLE)
                // The same key is written by the merge button, so a choice made there decides
                // whether merge mode comes back on here.
                val useAiMediaText = PreferenceHelper.getInstance().getBoolean("pref_key_media_ai_switch", true)
                if (useAiMediaText) {
                    mediaAiViewModel.urgeResultLiveData.postValue(OneShotHolder(true))
                }
            }
            playerView.getMediaAiView()?.setState(progress) {
                syncMediaAi(OpenSDK.playApi().currentChapterInfo)
            }
        }
        mediaAiViewModel.urgeStatusLiveData.observe(viewLifecycleOwner) { status ->
            if (status == null || status != 0) {
                if (status == 5) {
                    // 尝试同步媒体AI
                    syncMediaAi(OpenSDK.playApi().currentChapterInfo)
                }
                mediaAiViewModel.resetUrgeStatus()
            }
        }
        mediaAiViewModel.urgeResultLiveData.observe(viewLifecycleOwner) { urgeResult ->
            urgeResult.take()?.let { active -> updateAiTextMergeMode(active) }
        }
    }

    private fun syncMediaAi(currentChapterInfo: ChapterInfo?) {
        if (currentChapterInfo != null) {
            mediaAiViewModel.loadLrc(
                if (currentChapterInfo.entityType == 0) 1 else currentChapterInfo.entityType,
                currentChapterInfo.albumId,
                currentChapterInfo
            )
        }
    }

    private fun updateAiTextMergeMode(active: Boolean) {
        if (active) {
            // Both branches restart the timer once the view has switched mode.
            playerView.setMergeMode(active) {
                mediaAiViewModel.timerActiveLiveData.postValue(true)
            }
        } else {
            playerView.setMergeMode(active) {
                mediaAiViewModel.timerActiveLiveData.postValue(true)
                // Leaving merge mode also reapplies the play state, since updatePlayState does not
                // show the loading and play controls while the merge value peeks true.
                updatePlayState(OpenSDK.playApi().playState)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateSpeedText(speed: Float) {
        // For example, a speed of 1.5f shows "1.5x".
        playerView.tvPlayerSpeed.text = "${speed.toString()}x"
    }

    @SuppressLint("SetTextI18n")
    private fun updateChapterTitle(chapterInfo: ChapterInfo) {
        // Only the text before the first "|" of the album name is used, so "Book|Extra" gives
        // "Book"; a missing album or name leaves the part before "·" empty.
        playerView.tvBookAndChapterName.text = "${
            playViewModel.albumDetail.value?.name?.split("|")?.get(0) ?: ""
        }·${
            chapterInfo.sectionName
        }"
    }

    private fun updateProgress(progress: PlayProgress?) {
        Log.d("player", "updateProgressTime: ")
        // A null progress changes nothing, not even the seekbar maximum.
        if (progress == null) return
        val player = OpenSDK.playApi()
        // The duration is in milliseconds and the seekbar works in seconds, so 90500 ms becomes a
        // max of 90. It is reassigned only when it changes and the duration is known (not C.TIME_UNSET).
        val maxProgress = (player.duration / 1000).toInt()
        if (player.duration > 0 && playerView.cpsSeekbar.maxProgress != maxProgress) {
            playerView.cpsSeekbar.maxProgress = maxProgress
        }
        Log.d("player", "updateProgressTime: ${progress.progress}")
        // The seekbar's played and buffered values come straight from the progress object; only
        // the end label waits for a positive total.
        playerView.cpsSeekbar.progress(progress.progress)
        playerView.cpsSeekbar.cacheProgress(progress.secondProgress)
        if (progress.totalDuration > 0) {
            playerView.tvEndTime.text = TimeFormatter.format((progress.totalDuration / 1000).toInt())
        }
        val state = player.playState
        // When the SDK state is 1 or 2, the start label is pinned to 0 whatever curDuration says.
        if (state == 1 || state == 2) {
            playerView.tvStartTime.text = TimeFormatter.format(0)
        } else {
            // Shows the current second rounded up by one and capped at the total once it is known
            // (positive, as for the end label). For example, curDuration 10200 ms gives 11, and
            // 59500 ms of a 60000 ms track gives min(60, 60) = 60.
            val second = progress.curDuration / 1000 + 1
            playerView.tvStartTime.text = TimeFormatter.format(
                (if (progress.totalDuration > 0) min(second, progress.totalDuration / 1000) else second).toInt()
            )
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateAlbumInfo(albumDetail: AlbumDetail) {
        albumDetail.coverUrl?.let {
            // The same dimension is used for width and height, so the cover is decoded square
            // before it is cropped and rounded.
            val coverSize = resources.getDimensionPixelSize(R.dimen.player_cover_size)
            Glide.with(this)
                .load(it)
                .override(coverSize, coverSize)
                .transform(
                    CenterCrop(), RoundedCorners(
                        resources.getDimensionPixelSize(R.dimen.page_item_round_corner)
                    )
                )
                .placeholder(R.drawable.ad_img)
                .error(R.drawable.ad_img)
                .into(playerView.ivPlayerCover)
        }
        // Written again here because an album that arrives after its chapter has not yet had a
        // title built from the chapterInfo observer.
        playerView.tvBookAndChapterName.text = "${
            albumDetail.name?.split("|")?.get(0) ?: albumDetail.name
        }·${
            playViewModel.chapterInfo.value?.sectionName ?: ""
        }"
    }

    private fun updateAuthors(albumDetail: AlbumDetail) {
        with(playerView.viewMultipleAuthors) {
            // The child fragment manager is passed along, so anything the authors view shows is
            // tied to this fragment.
            setData(this@PlayerFragment.childFragmentManager, albumDetail.announcerList, albumDetail.entityType)
            // Reread from SkinManager each time the album changes, so the highlight follows the
            // current skin.
            background = SkinManager.getDrawable(context, R.drawable.shape_bg_highlight)
        }
    }

    private fun updatePlayState(state: Int) {
        when (state) {
            PlayerState.PLAYER_LOAD -> {
                // Loops the loading animation until a PLAY or other state cancels it.
                playerView.ivPlayerLoading.repeatCount = ValueAnimator.INFINITE
                playerView.ivPlayerLoading.playAnimation()
                val urgeResult = mediaAiViewModel.urgeResultLiveData.value
                // The loading indicator stays hidden while merge mode peeks true, but the
                // animation is still started.
                if (urgeResult?.peek() != true) {
                    playerView.ivPlayerLoading.isVisible = true
                }
                if (playerView.ivPlayerController.isVisible) {
                    // INVISIBLE rather than GONE keeps the controller's space in the layout while
                    // loading.
                    playerView.ivPlayerController.isInvisible = true
                }
            }

            // In PLAY the button shows the pause icon, and in every other non-loading state the
            // play icon; in both, the button is shown only when merge mode is not on.
            PlayerState.PLAYER_PLAY -> {

                playerView.ivPlayerLoading.visibility = View.INVISIBLE
                playerView.ivPlayerLoading.cancelAnimation()
                playerView.ivPlayerController.setImageDrawable(
                    SkinManager.getDrawable(playerView.ivPlayerController.context, R.drawable.ic_i_pause)
                )
                val urgeResult = mediaAiViewModel.urgeResultLiveData.value
                if (urgeResult?.peek() != true) {
                    playerView.ivPlayerController.isVisible = true
                }
            }

            else -> {
                playerView.ivPlayerLoading.visibility = View.INVISIBLE
                playerView.ivPlayerLoading.cancelAnimation()
                playerView.ivPlayerController.setImageDrawable(
                    SkinManager.getDrawable(playerView.ivPlayerController.context, R.drawable.ic_i_play)
                )
                val urgeResult = mediaAiViewModel.urgeResultLiveData.value
                if (urgeResult?.peek() != true) {
                    playerView.ivPlayerController.isVisible = true
                }
            }
        }
    }

    private fun updateCollectIcon(collect: Boolean) {
        playerView.ivPlayerCollect.setImageDrawable(
            SkinManager.getDrawable(
                playerView.ivPlayerCollect.context,
                if (collect) {
                    R.drawable.ic_i_saved
                } else {
                    R.drawable.ic_i_add
                }
            )
        )
    }

    /**
     * Here loading holds whether the current chapter's download is complete, as posted by
     * updateDownloadState, so true shows the downloaded icon.
     */
    private fun updateDownloadIcon(loading: Boolean) {
        playerView.ivPlayerDownload.setImageDrawable(
            SkinManager.getDrawable(
                playerView.ivPlayerDownload.context,
                if (loading) {
                    R.drawable.ic_i_downloaded
                } else {
                    R.drawable.ic_i_download
                }
            )
        )
    }

    private fun initClickEvent() {
        playerView.ivPlayerCollect.setOnClickListener { view ->
            EventCollector.getInstance().onViewClickedBefore(view)
            // A guest gets the login dialog, and the collect toggle is not run.
            if (!AccountHelper.hasLogin()) {
                RouterHelper.showLoginDialog(activity as? AppCompatActivity, LoginCallback(this))
            } else {
                playViewModel.collectOrDelCollect()
            }
            EventCollector.getInstance().onViewClicked(view)
        }
        playerView.ivPlayerController.setOnClickListener { view ->
            EventCollector.getInstance().onViewClickedBefore(view)
            // The button only toggles playback; the icon changes later through the playState
            // observer.
            OpenSDK.playApi().playOrPause()
            EventCollector.getInstance().onViewClicked(view)
        }
        playerView.ivPlayerNext.setOnClickListener { view ->
            EventCollector.getInstance().onViewClickedBefore(view)
            OpenSDK.playApi().next()
            EventCollector.getInstance().onViewClicked(view)
        }
        playerView.ivPlayerBack.setOnClickListener { view ->
            EventCollector.getInstance().onViewClickedBefore(view)
            OpenSDK.playApi().pre()
            EventCollector.getInstance().onViewClicked(view)
        }
        playerView.ivPlayerMerge.setOnClickListener { view ->
            EventCollector.getInstance().onViewClickedBefore(view)
            // Flips the current merge value, so a missing holder counts as off and the first tap
            // turns merge on.
            val active = !(mediaAiViewModel.urgeResultLiveData.value?.peek() ?: false)
            // The choice is saved before it is posted, so the lyrics observer reads the new value
            // when it next gets progress 0.
            PreferenceHelper.getInstance().putBoolean("pref_key_media_ai_switch", active)
            mediaAiViewModel.urgeResultLiveData.postValue(OneShotHolder(active))
            EventCollector.getInstance().onViewClicked(view)
        }
        playerView.ivPlayerList.setOnClickListener { view ->
            EventCollector.getInstance().onViewClickedBefore(view)
            // The album id and type may be null when no album has loaded yet.
            PlayerChapterListDialogFragment.newInstance(
                playViewModel.albumDetail.value?.albumId,
                playViewModel.albumDetail.value?.entityType,
                true
            ).show(childFragmentManager, PlayerChapterListDialogFragment::class.java.name)
            EventCollector.getInstance().onViewClicked(view)
        }
        playerView.ivBackNavigation.setOnClickListener { view ->
            EventCollector.getInstance().onViewClickedBefore(view)
            requireActivity().onBackPressed()
            EventCollector.getInstance().onViewClicked(view)
        }
        playerView.tvPlayerSpeed.setOnClickListener { view ->
            EventCollector.getInstance().onViewClickedBefore(view)
            val speedDialog = PlayerSpeedDialog()
            speedDialog.setOnDismissCallback {
                // The dialog does not report the speed, so it is reread from the SDK when the
                // dialog closes.
                playViewModel.speed.postValue(OpenSDK.playApi().speed)
            }
            speedDialog.show(childFragmentManager, PlayerSpeedDialog.Companion.TAG)
            EventCollector.getInstance().onViewClicked(view)
        }
        // 获取 dialog，注册 dismiss 监听
        childFragmentManager.findFragmentByTag(PlayerSpeedDialog.Companion.TAG)?.let {
            (it as? PlayerSpeedDialog)?.setOnDismissCallback {
                // A speed dialog already attached under the tag, for example one restored with the
                // fragment, gets the same callback, since the one at 456 only reaches dialogs made
                // by a click.
                playViewModel.speed.postValue(OpenSDK.playApi().speed)
            }
        }
        playerView.cpsSeekbar.setProgressListener(object : CustomPlayerSeekBar.IProgressListener {
            override fun progress(progress: Int) {
                if (playViewModel.chapterInfo.value == null) return
                // Seekbar values are seconds, and the SDK takes milliseconds: 75 becomes 75000.
                OpenSDK.playApi().seek(progress * 1000L)
                // The start label follows the chosen second at once instead of waiting for the
                // next progress update.
                playerView.let {
                    it.tvStartTime.text = TimeFormatter.format(progress)
                }
            }

            override fun touchUpdate(isTouch: Boolean, progress: Int, max: Int) {
                if (playViewModel.chapterInfo.value == null) return
                if (isTouch) {
                    // 触摸状态
                    playerView.cpsSeekbarTouch.isVisible = true
                    // The main bar is made invisible, not gone, so the overlay bar can take its
                    // place without moving the layout.
                    playerView.cpsSeekbar.isInvisible = true
                    playerView.cpsSeekbarTouch.maxProgress = max
                    playerView.cpsSeekbarTouch.updateProgress(progress)
                    seekBarTouchListenerV4.invoke(progress, max, true)
                } else {
                    // 停止触摸
                    if (playerView.cpsSeekbarTouch.isVisible) {
                        // The hide is only scheduled when the overlay is still showing, so
                        // repeated release events without an overlay do nothing.
                        handler.postDelayed(hideRunnable, 100)
                    }
                }
            }
        })
        playerView.cpsSeekbarTouch.setProgressListener(object : CustomPlayerSeekBar.IProgressListener {
            override fun progress(progress: Int) {
                if (playViewModel.chapterInfo.value == null) return
                // The overlay seeks the same way as the main bar but leaves the start label to the
                // progress updates.
                OpenSDK.playApi().seek(progress * 1000L)
            }

            override fun touchUpdate(isTouch: Boolean, progress: Int, max: Int) {
                if (playViewModel.chapterInfo.value == null) return
                // Removing the callback first means a new touch cancels any hide still waiting,
                // and a release never queues two of them.
                handler.removeCallbacks(hideRunnable)
                if (isTouch) {
                    seekBarTouchListenerV4.invoke(progress, max, true)
                } else {
                    handler.postDelayed(hideRunnable, 100)
                }
            }
        })
        // The download button exists only in strict low-performance mode; in any other mode it is
        // GONE, though its listener is still set.
        if (SettingsHelper.isLowPerformanceStrict()) {
            playerView.ivPlayerDownload.visibility = View.VISIBLE
        } else {
            playerView.ivPlayerDownload.visibility = View.GONE
        }
        playerView.ivPlayerDownload.setOnClickListener { view ->
            EventCollector.getInstance().onViewClickedBefore(view)
            // A completed download goes to the delete confirmation, before the login, network and
            // storage checks.
            if (playViewModel.loading.value == true) {
                showDeleteConfirmDialog()
            } else if (!AccountHelper.hasLogin()) {
                RouterHelper.showLoginDialog(activity)
            } else if (!NetUtil.isAvailable(requireContext())) {
                ToastUtils.showToast("网络异常，请检查网络设置或稍后重试")
            } else if (!SettingsHelper.isStorageLow(requireContext())) {
                ToastUtils.showToast("存储空间不足，请清理后重试")
            } else {
                // Nothing happens without a current chapter; otherwise the price query's callback
                // takes over the download.
                playViewModel.chapterInfo.value?.let { chapterInfo ->
                    OpenSDK.api().queryPrice(
                        chapterInfo.albumId,
                        chapterInfo.entityType,
                        PriceCallback(this, chapterInfo)
                    )
                }
            }
            EventCollector.getInstance().onViewClicked(view)
        }
        playerView.ivPlayerCover.setOnClickListener { view ->
            EventCollector.getInstance().onViewClickedBefore(view)
            // Opens the detail page of the playing chapter's album, and does nothing when no
            // chapter is known.
            playViewModel.chapterInfo.value?.let {
                RouterHelper.goToDetailPage(it.albumId, it.entityType)
            }
            EventCollector.getInstance().onViewClicked(view)
        }
    }

    /**
     * Shows the time label for a dragged position, or hides it when not seeking. Nothing is
     * shown without a current chapter.
     */
    inner class SeekBarListener() : (Int, Int, Boolean) -> Unit {
        override fun invoke(progress: Int, max: Int, seeking: Boolean) {
            // Hiding is allowed even without a chapter, so resetViewsAndProgress can always clear
            // the label.
            if (!seeking) {
                playerView.tvProgressTouch.visibility = View.INVISIBLE
                return
            }
            if (playViewModel.chapterInfo.value == null) return
            showTouchProgress(progress, max)
        }
    }


    private fun resetTimeLabels() {
        // Both labels are set to the zero time, for use before any progress arrives.
        playerView.tvEndTime.text = TimeFormatter.format(0)
        playerView.tvStartTime.text = TimeFormatter.format(0)
    }

    @SuppressLint("SetTextI18n")
    internal fun showTouchProgress(progress: Int, total: Int) {
        playerView.tvProgressTouch.visibility = View.VISIBLE
        // Both values are seconds formatted the same way, for example progress 75 of max 300 gives
        // TimeFormatter.format(75) + "/" + TimeFormatter.format(300).
        playerView.tvProgressTouch.text = "${TimeFormatter.format(progress)}/${TimeFormatter.format(total)}"
    }

    private fun resetViewsAndProgress() {
        // Undoes the swap in touchUpdate: the overlay is hidden, the main bar shown, and the time
        // label hidden through the listener's not-seeking path.
        playerView.setItemVisibility(R.id.cpsSeekbarTouch, View.INVISIBLE)
        playerView.setItemVisibility(R.id.cpsSeekbar, View.VISIBLE)
        seekBarTouchListenerV4.invoke(0, 0, false)
    }

    @SuppressLint("UseGetLayoutInflater", "InflateParams")
    private fun showDeleteConfirmDialog() {
        // Inflated with no parent, since FloatWindow hosts the view and no layout parent exists
        // here.
        val popupContentView = LayoutInflater.from(requireActivity()).inflate(R.layout.popup_view_delete_download, null)
        (popupContentView.findViewById<TextView>(androidx.media.R.id.text)).text = "是否删除该下载章节"
        (popupContentView.findViewById<TextView>(R.id.btCancel)).text = "取消"
        (popupContentView.findViewById<TextView>(R.id.btConfirm)).text = "确定"

        FloatWindow.with(requireActivity())
            .setContentView(popupContentView)
            .setOutsideTouchable(false)
            .setBackgroundDimAmount(SettingsHelper.alphaOverlay)
            .setOnClickListener(R.id.btCancel) { easyWindow: FloatWindow, _: TextView ->
                easyWindow.cancel()
            }
            .setOnClickListener(R.id.btConfirm) { easyWindow: FloatWindow, _: TextView ->
                lifecycleScope.launch(Dispatchers.Main) {
                    playViewModel.chapterInfo.value?.let {
                        DownloadHelper.deleteTaskByIds(it.albumId, it.entityType, it.resourceId, it.section)
                    }
                    updateDownloadState()
                }
                // The window closes at once, without waiting for the launched delete to finish.
                easyWindow.cancel()
            }
            .show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DownloadEvent) {
        updateDownloadState()
    }

    private fun updateDownloadState() {
        playViewModel.chapterInfo.value?.let {
            // The check runs on the calling thread and its result is posted, so the icon changes
            // on a later main-thread pass.
            val isCompleted = DownloadHelper.isCompleted(it.albumId, it.entityType, it.resourceId, it.section)
            playViewModel.loading.postValue(isCompleted)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Counter) {
        // A Counter event reloads the current play info, which feeds every observer from
        // initObserver again.
        playViewModel.loadCurrentPlayInfo()
    }


    companion object
}
