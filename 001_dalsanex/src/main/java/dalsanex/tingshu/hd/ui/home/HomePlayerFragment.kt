/*
 * Shows the mini player on the home screen and keeps it in step with the playback SDK and two
 * fragment-scoped view models. onViewCreated registers the view models' play listeners, observes
 * their LiveData and wires the click handlers. Observers then push progress, play state, chapter,
 * album, speed, favourite and lyric data into one HomePlayerView binding, and onDestroyView tears
 * this down in reverse. In landscape an AI lyric mode can be turned on, which swaps the cover,
 * title and chapter views for the lyric view, with or without an animation. Every bound view is
 * restyled through skin handlers registered with the host activity's skin manager.
 */
package dalsanex.tingshu.hd.ui.home

import com.bumptech.glide.request.transition.Transition
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import com.evronia.sdk.base.report.constant.PlayerState
import dalsanex.tingshu.hd.baselib.fragment.BaseFragment
import dalsanex.tingshu.hd.baselib.utils.ScreenUtils
import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import dalsanex.tingshu.hd.databinding.FragmentMainActivityPlayerViewBinding
import dalsanex.tingshu.hd.mediaplayer.ai.model.LrcInfo4
import dalsanex.tingshu.hd.mediaplayer.ai.view.MediaAIView4
import dalsanex.tingshu.hd.ui.fragment.PlayerChapterListDialogFragment
import dalsanex.tingshu.hd.ui.home.view.HomePlayerView
import dalsanex.tingshu.hd.ui.login.LoginFragment
import dalsanex.tingshu.hd.ui.player.PlayerSpeedDialog
import dalsanex.tingshu.hd.ui.settings.SettingsHelper
import dalsanex.tingshu.hd.uikit.R
import dalsanex.tingshu.hd.uikit.skin.manager.SkinManager
import dalsanex.tingshu.hd.uikit.skin.widget.SkinActivity
import dalsanex.tingshu.hd.utils.RouterHelper
import dalsanex.tingshu.hd.utils.hideWithDelay
import dalsanex.tingshu.hd.utils.showWithDelay
import dalsanex.tingshu.hd.views.CommonFastClickListener
import dalsanex.tingshu.hd.widget.CustomPlayerSeekBar
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.base.player.model.ChapterInfo
import com.evronia.sdk.core.common.AccountHelper
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.player.model.PlayProgress
import com.evronia.sdk.model.resource.album.AlbumDetail
import common.CollectChangedEvent
import common.Counter
import common.OneShotHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prefs.SettingsManager
import skin.attr.SkinApply
import skin.attr.SkinAttr

class HomePlayerFragment : BaseFragment() {
    /**
     * Holds the binding only between onCreateView and onDestroyView; it is set back to null when
     * the view is destroyed, so view work must not outlive that window.
     */
    private var binding: FragmentMainActivityPlayerViewBinding? = null
    /**
     * Non-null accessor that throws if read while binding is null (before onCreateView or after
     * onDestroyView); asynchronous callbacks such as the Glide target read binding directly
     * instead.
     */
    private val getBinding: FragmentMainActivityPlayerViewBinding
        get() = binding!!

    /**
     * Both view models are scoped to this fragment, so they survive configuration changes while
     * the view and its observers are rebuilt.
     */
    private val playerViewModel: PlayerViewModel by viewModels()
    private val mediaAiViewModel: MediaAIViewModel4 by viewModels()

    private val playerTag = "player"


    private var firstInitAiView = true


    /**
     * Registers the view models' SDK listeners; onDestroyView unregisters the same two, so these
     * calls must stay paired with it.
     */
    private fun resetPlayerData() {
        playerViewModel.observePlayState()
        mediaAiViewModel.registerPlayListener()
    }

    /**
     * Switches the landscape layout between lyric mode (show=true) and normal mode; in portrait it
     * does nothing. With animate, coverAnimView morphs between moreButton and coverImage while the
     * text views cross-fade after 500 ms; without it, visibility and alpha are set at once.
     */
    fun updateAiTextMode(show: Boolean, animate: Boolean) {
        val isPortraitMode = ScreenUtils.isPortrait(requireContext())
        if (isPortraitMode) {
            return
        }

        if (animate) {
            // Sizes and positions are read before any view is hidden, so the animation starts from
            // the real on-screen bounds; optional views fall back to 0.
            val moreButtonWidth = getBinding.moreButton.width
            val buttonPos = Pair(getBinding.moreButton.x, getBinding.moreButton.y)
            val coverImageWidth = getBinding.coverImage?.width ?: 0
            val coverImagePos =
                Pair(getBinding.coverImage?.x ?: 0f, getBinding.coverImage?.y ?: 0f)

            if (show) {
                // Moves from moreButton to coverImage; the corner pair goes from 30 to 12, the
                // reverse of the hide branch.
                getBinding.coverAnimView?.playCoverAnimation(
                    moreButtonWidth, coverImageWidth, Pair(30f, 12f),
                    buttonPos,
                    coverImagePos,
                    {
                        // First callback hides both real views so that only the animated copy is
                        // visible.
                        getBinding.coverImage?.visibility = View.INVISIBLE
                        getBinding.moreButton.visibility = View.INVISIBLE

                        getBinding.moreButton.alpha = 0f

                    },
                    {
                        // Second callback shows coverImage and leaves moreButton invisible but
                        // back at full alpha, ready for the reverse animation.
                        getBinding.coverImage?.visibility = View.VISIBLE
                        getBinding.moreButton.alpha = 1f
                        getBinding.moreButton.visibility = View.INVISIBLE
                    })

                (getBinding.root as? HomePlayerView)?.hideCover(true)
                getBinding.favoriteButton?.setImageDrawable(SkinManager.getDrawable(R.drawable.icon_player_mini_collect))
                getBinding.timeText.hideWithDelay(500)
                getBinding.titleText.hideWithDelay(500)
                getBinding.aiView?.showWithDelay(500)
                getBinding.artistText?.showWithDelay(500)
                getBinding.durationText?.showWithDelay(500)
            } else {
                // Reverse path: starts from coverImage's bounds and ends at moreButton, with
                // corners going from 12 back to 30.
                getBinding.coverAnimView?.playCoverAnimation(
                    coverImageWidth, moreButtonWidth, Pair(12f, 30f),
                    coverImagePos,
                    buttonPos,
                    {

                        getBinding.coverImage?.visibility = View.INVISIBLE
                        getBinding.coverImage?.alpha = 0f
                        getBinding.moreButton.visibility = View.INVISIBLE

                    },
                    {
                        // Restores moreButton and keeps coverImage invisible at full alpha, the
                        // mirror of the show branch.
                        getBinding.moreButton.visibility = View.VISIBLE
                        getBinding.coverImage?.alpha = 1f
                        getBinding.coverImage?.visibility = View.INVISIBLE

                    })

                (getBinding.root as? HomePlayerView)?.showCover(true)
                getBinding.favoriteButton?.setImageDrawable(SkinManager.getDrawable(R.drawable.icon_player_mini_uncollect))
                getBinding.timeText.showWithDelay(500)
                getBinding.titleText.showWithDelay(500)
                getBinding.aiView?.hideWithDelay(500)
                getBinding.artistText?.hideWithDelay(500)
                getBinding.durationText?.hideWithDelay(500)
            }
        } else {

            if (show) {
                getBinding.moreButton.visibility = View.INVISIBLE
                getBinding.coverImage?.visibility = View.VISIBLE
                getBinding.titleText.visibility = View.INVISIBLE
                getBinding.artistText?.visibility = View.VISIBLE
                // Alpha is reset to 1 because an earlier animated hide may have left these views
                // faded out.
                getBinding.artistText?.alpha = 1f
                getBinding.timeText.visibility = View.INVISIBLE
                getBinding.durationText?.visibility = View.VISIBLE
                getBinding.durationText?.alpha = 1f
                getBinding.aiView?.visibility = View.VISIBLE
                getBinding.favoriteButton?.setImageDrawable(SkinManager.getDrawable(R.drawable.icon_player_mini_collect))
                (getBinding.root as? HomePlayerView)?.hideCover(animate)

            } else {

                getBinding.moreButton.visibility = View.VISIBLE
                getBinding.coverImage?.visibility = View.INVISIBLE
                getBinding.titleText.visibility = View.VISIBLE
                getBinding.titleText.alpha = 1f
                getBinding.artistText?.visibility = View.INVISIBLE
                getBinding.timeText.visibility = View.VISIBLE
                getBinding.timeText.alpha = 1f
                getBinding.durationText?.visibility = View.INVISIBLE
                // GONE rather than INVISIBLE, so in normal mode the lyric view takes no layout
                // space.
                getBinding.aiView?.visibility = View.GONE
                getBinding.favoriteButton?.setImageDrawable(SkinManager.getDrawable(R.drawable.icon_player_mini_uncollect))
                (getBinding.root as? HomePlayerView)?.showCover(animate)

            }
        }
        Log.d("PlayerDebug", "updateAiTextMode: ${getBinding.titleText.visibility}")
    }

    /**
     * Speed text and the prev and next buttons stay GONE until the first chapterInfo arrives
     * (initPlayerViews hides them; the chapter observer shows them).
     */
    fun setControlsVisible(isVisible: Boolean) {
        if (isVisible) {
            getBinding.subtitleText.visibility = View.VISIBLE
            getBinding.prevButton.visibility = View.VISIBLE
            getBinding.nextButton.visibility = View.VISIBLE
        } else {
            getBinding.subtitleText.visibility = View.GONE
            getBinding.prevButton.visibility = View.GONE
            getBinding.nextButton.visibility = View.GONE
        }
    }

    /**
     * prevButton is the view that shows the favourite state here; its click goes to
     * onFavoriteButtonClick.
     */
    fun setFavoriteIcon(isCollected: Boolean) {
        if (isCollected) {
            getBinding.prevButton.setImageDrawable(SkinManager.getDrawable(R.drawable.icon_player_collect))
        } else {
            getBinding.prevButton.setImageDrawable(SkinManager.getDrawable(R.drawable.icon_player_uncollect))
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setSpeedText(speed: Float) {
        // Uses Float's default formatting, so 1.0 shows as "1.0x" and 1.25 as "1.25x".
        getBinding.subtitleText.text = "${speed}x"
    }

    /**
     * Loads the album cover three times at the same square size: into moreButton, into coverImage
     * when it exists, and as a Drawable for coverAnimView. It then fills in the title views.
     * coverUrl must not be null, or the !! throws.
     */
    fun bindAlbumDetail(albumDetail: AlbumDetail) {
        val imgSize = resources.getDimensionPixelSize(R.dimen.dimen_home_player_album_cover)
        // The placeholder is set only on this load. The corner radius is dimen_6 in portrait and
        // dimen_10 in landscape.
        Glide.with(requireContext())
            .load(albumDetail.coverUrl!!)
            .placeholder(R.drawable.icon_default_cover)
            .override(imgSize, imgSize)
            .transform(
                CenterCrop(),
                RoundedCorners(
                    if (ScreenUtils.isPortrait(requireContext())) {
                        requireContext().resources.getDimensionPixelSize(R.dimen.dimen_6)
                    } else {
                        requireContext().resources.getDimensionPixelSize(R.dimen.dimen_10)
                    }
                )
            )
            .into(getBinding.moreButton)

        getBinding.coverImage?.let { imageView ->
            Glide.with(requireContext())
                .load(albumDetail.coverUrl!!)
                .override(imgSize, imgSize)
                .transform(
                    CenterCrop(),
                    RoundedCorners(requireContext().resources.getDimensionPixelSize(R.dimen.dimen_6))
                )
                .into(imageView)
        }

        // The drawable given to coverAnimView uses the dimen_10 radius, so the animated copy has
        // the same corners as the landscape moreButton.
        Glide.with(requireContext())
            .load(albumDetail.coverUrl!!)
            .override(imgSize, imgSize)
            .transform(
                CenterCrop(),
                RoundedCorners(requireContext().resources.getDimensionPixelSize(R.dimen.dimen_10))
            )
            .into(object : com.bumptech.glide.request.target.CustomTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    // Goes through the nullable binding because the load can finish after
                    // onDestroyView has cleared it.
                    binding?.coverAnimView?.setCoverDrawable(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }
            })

        // Keeps the text before the first "|": "Name|Extra" gives "Name". A null name stays null
        // through both branches.
        val mainTitle = albumDetail.name?.split("|")?.get(0) ?: albumDetail.name
        val subTitle =
            if (albumDetail.announcerList.isNullOrEmpty()) {
                null
            } else {
                albumDetail.announcerList?.getOrNull(0)?.announcerName
            }
        // Only in portrait with both parts present is the announcer appended, e.g. "Name ·
        // Reader"; otherwise just the main title is shown.
        val combinedStr =
            if (ScreenUtils.isPortrait(requireContext())
                && mainTitle != null && subTitle != null
            ) {
                "$mainTitle · $subTitle"
            } else {
                mainTitle
            }

        getBinding.titleText.text = combinedStr

        // In lyric mode artistText shows the bare main title, never the announcer.
        getBinding.artistText?.text = mainTitle
    }

    /**
     * shareButton acts as the play/pause control and lottieView is its loading spinner. Any state
     * other than 2 or 3 shows the play icon.
     */
    private fun updatePlayState(playState: Int) {
        TLOG.d(playerTag, "update playState : $playState")
        when (playState) {
            // playing: show the pause icon
            3 -> {
                getBinding.lottieView.pauseAnimation()
                getBinding.lottieView.visibility = View.INVISIBLE
                getBinding.shareButton.setImageDrawable(SkinManager.getDrawable(R.drawable.icon_player_mini_stop))
                getBinding.shareButton.visibility = View.VISIBLE
            }

            // loading: show the looping loading animation
            2 -> {
                getBinding.shareButton.visibility = View.INVISIBLE
                getBinding.lottieView.repeatCount = ValueAnimator.INFINITE
                getBinding.lottieView.playAnimation()
                getBinding.lottieView.visibility = View.VISIBLE
            }

            else -> {
                getBinding.lottieView.pauseAnimation()
                getBinding.lottieView.visibility = View.INVISIBLE
                getBinding.shareButton.setImageDrawable(SkinManager.getDrawable(R.drawable.icon_player_mini_play))
                getBinding.shareButton.visibility = View.VISIBLE
            }
        }
    }

    private fun updateProgress(playProgress: PlayProgress?) {
        playProgress ?: return
        // Integer division drops the remainder, e.g. 185400 / 1000 = 185; the max is reassigned
        // only when the value changes.
        val totalDuration: Int = (OpenSDK.playApi().duration / 1_000).toInt()
        if (getBinding.seekBar.maxProgress != totalDuration) {
            getBinding.seekBar.maxProgress = totalDuration
        }

        val currentProgress: Int = playProgress.progress
        getBinding.seekBar.progress(currentProgress)

        val cachePlay: Int = playProgress.secondProgress
        // secondProgress drives the seek bar's cache track.
        getBinding.seekBar.cacheProgress(cachePlay)
    }

    /**
     * timeText and durationText both show the section name: one in normal mode, the other in lyric
     * mode. isSelected is set so the text view can scroll long text.
     */
    private fun updateChapterName(info: ChapterInfo) {
        getBinding.timeText.text = info.sectionName
        getBinding.timeText.isSelected = true
        getBinding.durationText?.text = info.sectionName
    }


    /**
     * Uses shared-element transitions only when SettingsHelper.isLowPerformance() returns true;
     * otherwise it opens the player page plainly. The transition names pair each view here with
     * its counterpart on the player page.
     */
    fun navigateToPlayer(showAiView: Boolean) {
        if (SettingsHelper.isLowPerformance()) {
            if (showAiView) {
                // Lyric-mode transition: coverImage, the lyric view and favoriteButton are matched
                // to "coverImage", "mediaAiView" and "ivAiMode".
                val p1 = androidx.core.util.Pair<View, String>(
                    getBinding.coverImage,
                    "coverImage"
                )
                val p2 = androidx.core.util.Pair<View, String>(
                    getBinding.aiView,
                    "mediaAiView"
                )
                val p3 = androidx.core.util.Pair<View, String>(
                    getBinding.favoriteButton,
                    "ivAiMode"
                )
                RouterHelper.startPlayerWithTransition(
                    requireActivity(),
                    p1,
                    p2,
                    p3
                )
            } else {
                // Normal-mode transition: moreButton stands in for the cover, and each control is
                // matched to the player page's name for it, e.g. prevButton to "ivCollect".
                val p1 = androidx.core.util.Pair<View, String>(
                    getBinding.moreButton,
                    "coverImage"
                )
                val p2 = androidx.core.util.Pair<View, String>(
                    getBinding.playPauseButton,
                    "playerBack"
                )
                val p3 = androidx.core.util.Pair<View, String>(
                    getBinding.shareButton,
                    "playerController"
                )
                val p4 = androidx.core.util.Pair<View, String>(
                    getBinding.closeButton,
                    "playerNext"
                )
                val p5 = androidx.core.util.Pair<View, String>(
                    getBinding.seekBar,
                    "seekBar"
                )
                val p6 = androidx.core.util.Pair<View, String>(
                    getBinding.prevButton,
                    "ivCollect"
                )
                val p7 = androidx.core.util.Pair<View, String>(
                    getBinding.subtitleText,
                    "tvSpeed"
                )
                val p8 = androidx.core.util.Pair<View, String>(
                    getBinding.nextButton,
                    "ivList"
                )
                RouterHelper.startPlayerWithTransition(
                    requireActivity(),
                    p1,
                    p2,
                    p3,
                    p4,
                    p5,
                    p6,
                    p7,
                    p8
                )
            }
        } else {
            RouterHelper.goToPlayerPage()
        }
    }


    /**
     * Portrait binds only topLayout for opening the player. Landscape binds the cover, title and
     * chapter views for both modes; clicks in lyric mode go straight to the AI player view. The
     * controls below are bound in both orientations.
     */
    fun initClickEvent() {
        // portrait 单独处理
        if (ScreenUtils.isPortrait(requireContext())) {
            getBinding.topLayout?.setOnClickListener(::onAlbumEntryClick)
        } else {
            getBinding.moreButton.setOnClickListener(::onCoverImageClick)
            getBinding.coverImage?.setOnClickListener(::onAiCoverClick)
            getBinding.aiView?.setLrcClickEvent(object : CommonFastClickListener() {
                override fun onFastClick(v: View) {
                    navigateToPlayer(true)
                }

            })
            getBinding.timeText.setOnClickListener(::onChapterNameClick)
            getBinding.durationText?.setOnClickListener(::onAiChapterClick)
            getBinding.titleText.setOnClickListener(::onBookNameClick)
            getBinding.artistText?.setOnClickListener(::onAiBookNameClick)
        }
        getBinding.favoriteButton?.setOnClickListener(::onAiSwitchClick)
        getBinding.shareButton.setOnClickListener(::onPlayButtonClick)
        getBinding.closeButton.setOnClickListener(::onNextButtonClick)
        getBinding.playPauseButton.setOnClickListener(::onPrevButtonClick)
        getBinding.nextButton.setOnClickListener(::onChapterListClick)
        getBinding.subtitleText.setOnClickListener(::onSpeedButtonClick)

        // A speed dialog restored after a configuration change has lost its dismiss callback, so
        // it is attached again here to push the SDK's speed into the view model.
        val dialog = childFragmentManager.findFragmentByTag(PlayerSpeedDialog.TAG)
        if (dialog is PlayerSpeedDialog) {
            dialog.setOnDismissCallback(object : () -> Unit {
                override fun invoke() {
                    playerViewModel.speed.postValue(
                        OpenSDK.playApi().speed
                    )
                }
            })
        }

        getBinding.seekBar.setOnClickListener(::onSeekBarClick)

        getBinding.prevButton.setOnClickListener(::onFavoriteButtonClick)

    }

    /**
     * Registers four custom skin handlers for the play icon, seek bar, lyric view and loading
     * animation. Each is registered only when the view's context is a SkinActivity; otherwise the
     * view is not restyled on skin change.
     */
    private fun applySkinTags() {
        val playIconHandler = SkinApply<ImageView?, Drawable> { view, drawable -> view?.setImageDrawable(drawable) }
            .custom { view, drawable, dynamicAttr ->
                val stateNormal = SkinManager.getDrawable(requireContext(), R.drawable.icon_player_mini_play)
                // The icon is chosen from the SDK's live play state, so a skin switch while
                // playing keeps the stop icon instead of resetting to play.
                var drawable =
                    if (OpenSDK.playApi().playState == PlayerState.PLAYER_PLAY) SkinManager.getDrawable(
                        requireContext(), R.drawable.icon_player_mini_stop
                    ) else stateNormal
                dynamicAttr.applyValue(view, drawable)
            }
        val playController: View = getBinding.shareButton
        val playIconAttrs = arrayOf(SkinAttr("custom", playIconHandler))
        playController.setTag(R.id.skinMethodTagID, "set_play_icon")
        (playController.context as? SkinActivity)?.getSkinViewManager()
            ?.addSkinView(playController, *playIconAttrs)

        val progressBarHandler = SkinApply<CustomPlayerSeekBar, Any> { _, _ -> }
            .custom { view, _, _ ->

                if (ScreenUtils.isPortrait(requireContext())) {
                    view.setCacheProgressBarColorInt(SkinManager.getColor(2131034232))
                    view.setProgressBarColorInt(SkinManager.getColor(2131034221))
                    view.setProgressColorInt(SkinManager.getColor(com.evronia.sdk.R.color.color_ffffff))
                } else {
                    view.setCacheProgressBarColorInt(SkinManager.getColor(2131034232))
                    view.setProgressBarColorInt(SkinManager.getColor(2131034221))
                    view.setProgressColorInt(SkinManager.getColor(com.evronia.sdk.R.color.color_ffffff))
                }
                // postInvalidate makes the seek bar redraw with the new colours.
                view.postInvalidate()
            }
        val seekBar: View = getBinding.seekBar
        val progressBarAttrs = arrayOf(SkinAttr("custom", progressBarHandler))
        seekBar.setTag(R.id.skinMethodTagID, "set_progress_bar_color")
        (seekBar.context as? SkinActivity)?.getSkinViewManager()
            ?.addSkinView(seekBar, *progressBarAttrs)

        val subtitleHandler = SkinApply<MediaAIView4, Any> { _, _ -> }
            .custom { view, _, _ ->
                view.setLrcStyle(
                    SkinManager.getColor(R.color.color_99ffffff),
                    SkinManager.getColor(R.color.color_e6ffffff),
                    SkinManager.getColor(R.color.color_fe6c35),
                    SkinManager.getColor(R.color.color_33ffffff),
                    SkinManager.getColor(R.color.color_fe6c35)
                )
            }
        getBinding.aiView?.let { aiView ->
            val subtitleAttrs = arrayOf(SkinAttr("custom", subtitleHandler))
            aiView.setTag(R.id.skinMethodTagID, "set_subtitle_color")
            (aiView.context as? SkinActivity)?.getSkinViewManager()
                ?.addSkinView(aiView, *subtitleAttrs)
        }

        val loadingHandler = SkinApply<LottieAnimationView, Any> { _, _ -> }
            .custom { view, _, _ ->
                view.post {

                    val color = SkinManager.getColor(view.context, com.evronia.sdk.R.color.color_ffffff)

                    view.addValueCallback(
                        com.airbnb.lottie.model.KeyPath(
                            "**"
                        ), LottieProperty.COLOR_FILTER,
                        com.airbnb.lottie.value.LottieValueCallback<android.graphics.ColorFilter>(SimpleColorFilter(color))
                    )

                }

            }
        val loadingView: View = getBinding.lottieView
        val loadingAttrs = arrayOf(SkinAttr("custom", loadingHandler))
        loadingView.setTag(R.id.skinMethodTagID, "set_loading_color")
        (loadingView.context as? SkinActivity)?.getSkinViewManager()
            ?.addSkinView(loadingView, *loadingAttrs)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // The binding wraps a HomePlayerView built in code rather than inflated, so inflater and
        // container are not used.
        binding = FragmentMainActivityPlayerViewBinding.bind(HomePlayerView(requireContext()))


        // Skin handlers are registered here, before onViewCreated starts observing data.
        applySkinTags()

        return getBinding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared first; everything after this point must not touch getBinding.
        binding = null
        playerViewModel.unregisterPlayStateListener()
        mediaAiViewModel.unregisterPlayListener()
        // Matches the register call at the end of onViewCreated.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(collectChangedEvent: CollectChangedEvent) {
        playerViewModel.updateCollectState()
    }


    override fun onResume() {
        super.onResume()
        // Reloads on each resume so that playback changed on other screens shows here; the play
        // state is also read straight from the SDK.
        playerViewModel.loadCurrentPlayInfo()
        updatePlayState(playState = OpenSDK.playApi().playState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved here and read back in onViewStateRestored.
        outState.putBoolean("isFirstInitAIView", firstInitAiView)
    }


    override fun onViewCreated(view: View, savedInstanceStateHelper: Bundle?) {
        super.onViewCreated(view, savedInstanceStateHelper)
        // Order matters: listeners and observers are set up before loadCurrentPlayInfo so its
        // results reach the views, and initPlayerViews then sets the initial hidden and disabled
        // state.
        resetPlayerData()
        observeLiveData()
        playerViewModel.loadCurrentPlayInfo()
        initClickEvent()
        initPlayerViews()
        EventBus.getDefault().register(this)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            // Defaults to true when the key is missing.
            firstInitAiView = savedInstanceState.getBoolean("isFirstInitAIView", true)
        }
    }


    fun initPlayerViews() {
        setControlsVisible(false)
        updatePlayState(OpenSDK.playApi().playState)
        // The seek bar is disabled, so it cannot be dragged here; its click only opens the player
        // page.
        getBinding.seekBar.isEnabled = false
        getBinding.timeText.requestFocus()
    }

    private fun onPlayButtonClick(it: View?) {
        // Without a current chapter the toast is shown and the SDK is not called; next and
        // previous use the same guard.
        if (playerViewModel.chapterInfo.value == null) {
            ToastUtils.showToast("当前还没有播放内容")
            return
        }
        OpenSDK.playApi().playOrPause()
    }

    private fun onNextButtonClick(it: View?) {
        if (playerViewModel.chapterInfo.value == null) {
            ToastUtils.showToast("当前还没有播放内容")
            return
        }
        OpenSDK.playApi().next()
    }

    private fun onPrevButtonClick(it: View?) {
        if (playerViewModel.chapterInfo.value == null) {
            ToastUtils.showToast("当前还没有播放内容")
            return
        }
        OpenSDK.playApi().pre()
    }

    private fun onChapterListClick(it: View?) {
        // Album id and type can be null if album data has not loaded yet; they are passed on as
        // they are.
        val chapterListDialog = PlayerChapterListDialogFragment.newInstance(
            playerViewModel.albumDetail.value?.albumId,
            playerViewModel.albumDetail.value?.entityType,
            false
        )
        chapterListDialog.show(childFragmentManager, PlayerChapterListDialogFragment::class.java.name)
    }

    private fun onAlbumEntryClick(it: View?) {
        if (playerViewModel.chapterInfo.value != null) {
            RouterHelper.goToPlayerPage()
        }
    }

    private fun onCoverImageClick(it: View?) {
        openPlayerPage()
    }

    /**
     * Does nothing until a chapter is known; it then opens the player in normal mode.
     */
    fun openPlayerPage() {
        if (playerViewModel.chapterInfo.value == null) {
            return
        }
        navigateToPlayer(false)
    }

    private fun onAiCoverClick(it: View?) {
        navigateToPlayer(true)
    }

    private fun onChapterNameClick(it: View?) {
        openPlayerPage()
    }

    private fun onAiChapterClick(it: View?) {
        navigateToPlayer(true)
    }

    private fun onBookNameClick(it: View?) {
        openPlayerPage()
    }

    private fun onAiBookNameClick(it: View?) {
        navigateToPlayer(true)
    }

    /**
     * Ignored while the cover animation runs, so fast taps cannot start overlapping animations.
     * Otherwise it flips the stored AI switch (default true). It posts a new holder only when none
     * exists or the holder's value differs, e.g. old=true gives new=false, and it posts only if
     * peek() is not already false.
     */
    private fun onAiSwitchClick(it: View?) {
        if (getBinding.coverAnimView?.isAnimating() == true) {
            return
        } else {
            val old = SettingsManager.getInstance().getValue(
                "pref_key_media_ai_switch", true
            )
            SettingsManager.getInstance().putValue(
                "pref_key_media_ai_switch", !old
            )

            val pair = mediaAiViewModel.urgeResultLiveData.value
            if (pair == null || (!old != pair.peek())) {
                mediaAiViewModel.urgeResultLiveData.postValue(OneShotHolder(!old))
            }

        }

    }

    /**
     * A new dialog is created on each tap; when it is dismissed, the SDK's current speed is pushed
     * into the view model, which updates the speed text.
     */
    private fun onSpeedButtonClick(it: View?) {
        val speedDialog = PlayerSpeedDialog()
        speedDialog.setOnDismissCallback(object : () -> Unit {
            override fun invoke() {
                playerViewModel.speed.postValue(
                    OpenSDK.playApi().speed
                )
            }
        })
        speedDialog.show(childFragmentManager, PlayerSpeedDialog.TAG)
    }

    private fun onSeekBarClick(it: View?) {
        openPlayerPage()
    }

    /**
     * When logged out, the favourite toggle runs only after a successful login through the
     * dialog's callback.
     */
    private fun onFavoriteButtonClick(view: View?) {
        if (!AccountHelper.hasLogin()) {
            RouterHelper.showLoginDialog(activity as? AppCompatActivity?,
                object : LoginFragment.LoginSuccessListener {
                    override fun onLoginSuccess() {
                        playerViewModel.collectOrDelCollect()
                    }
                })
            return
        }
        playerViewModel.collectOrDelCollect()
    }

    /**
     * Observers use viewLifecycleOwner, so they stop with the view. Those with !! need the view
     * models to post non-null values for play state, chapter, speed, collected, timer, lyrics and
     * progress.
     */
    fun observeLiveData() {
        playerViewModel.progress.observe(viewLifecycleOwner) { progress: PlayProgress? -> updateProgress(progress) }
        playerViewModel.playState.observe(viewLifecycleOwner) { playState: Int? ->
            updatePlayState(playState!!)
        }
        // Each new chapter shows the controls and starts both the album request and the lyric load
        // for that chapter.
        playerViewModel.chapterInfo.observe(viewLifecycleOwner) { chapterInfo: ChapterInfo? ->
            setControlsVisible(true)
            updateChapterName(chapterInfo!!)
            // 加载专辑数据
            playerViewModel.requestAlbumData(chapterInfo.albumId, chapterInfo.entityType)
            mediaAiViewModel.loadLrc(chapterInfo.entityType, chapterInfo.albumId, chapterInfo)
        }
        playerViewModel.speed.observe(viewLifecycleOwner) { speed: Float? -> setSpeedText(speed!!) }
        // A null album is not bound, but collected is still posted as false. Posting
        // CollectChangedEvent also reaches this fragment's own subscriber.
        playerViewModel.albumDetail.observe(viewLifecycleOwner) { albumDetail: AlbumDetail? ->
            albumDetail?.let { bindAlbumDetail(it) }
            playerViewModel.collected.postValue(albumDetail?.isCollected == true)
            EventBus.getDefault().post(CollectChangedEvent())
        }
        playerViewModel.collected.observe(viewLifecycleOwner) { isCollected: Boolean? -> setFavoriteIcon(isCollected!!) }
        // Acts only when take() returns a value; that change is always animated.
        mediaAiViewModel.urgeResultLiveData.observe(viewLifecycleOwner) { uiData ->
            val show = uiData.take()
            show?.let { updateAiTextMode(it, true) }
        }

        mediaAiViewModel.timerActiveLiveData.observe(viewLifecycleOwner) { active ->
            getBinding.aiView?.setPlayProgress(
                active!!,
                OpenSDK.playApi().currentPlayPosition, OpenSDK.playApi().playState == PlayerState.PLAYER_PLAY
            )
        }

        mediaAiViewModel.lrcLiveData.observe(viewLifecycleOwner) { list: List<LrcInfo4>? ->
            getBinding.aiView?.setDataList(
                list!!
            )
        }

        // For -101, -103 or -104 the AI switch is hidden and normal mode is forced without
        // animation. At 0 the switch is shown and the stored preference is applied: through a new
        // holder, which animates, when the holder's value differs, or directly without animation
        // when it already matches. Every value is then passed to the lyric view.
        mediaAiViewModel.progressLiveData.observe(viewLifecycleOwner) { progress: Int? ->
            if (progress == -101 || progress == -103 || progress == -104) {
                getBinding.favoriteButton?.visibility = View.GONE
                updateAiTextMode(false, false)
            }
            if (progress == 0) {
                getBinding.favoriteButton?.visibility = View.VISIBLE

                val value = SettingsManager.getInstance().getValue("pref_key_media_ai_switch", true)
                val pair = mediaAiViewModel.urgeResultLiveData.value
                if (pair?.peek() != value) {
                    mediaAiViewModel.urgeResultLiveData.postValue(OneShotHolder(value))
                } else {
                    updateAiTextMode(value, false)
                }

            }
            getBinding.aiView?.setState(progress!!)
        }

        // Any non-zero status is reset after handling; only status 5 also reloads lyrics for the
        // SDK's current chapter.
        mediaAiViewModel.urgeStatusLiveData.observe(viewLifecycleOwner) { status: Int? ->
            if (status != 0) {
                if (status == 5) {
                    requestAiForChapter(OpenSDK.playApi().currentChapterInfo)
                }
                mediaAiViewModel.resetUrgeStatus()
            }
        }
    }

    /**
     * A null chapter is ignored, and entityType 0 is sent as 1.
     */
    fun requestAiForChapter(chapterInfo: ChapterInfo?) {
        chapterInfo?.let {
            mediaAiViewModel.loadLrc(
                if (it.entityType == 0) 1 else it.entityType, it.albumId, chapterInfo
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(collectChangedEvent: Counter) {
        playerViewModel.updateCollectState()
    }


}
