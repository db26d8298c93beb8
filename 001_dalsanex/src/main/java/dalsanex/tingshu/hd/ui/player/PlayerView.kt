/*
 * Builds the full-screen player screen. It inflates one of three layouts by screen shape, then
 * sizes the cover, the subtitle view and the controller margins from per-aspect-ratio dimension
 * tables. Construction must inflate, bind views, register skin appliers and refresh sizes in that
 * order, because every later step reads the lateinit view fields. The controls switch between a
 * standalone mode, where the subtitle view sits against the controller, and a merged mode, where
 * the buttons fade out and the subtitle view is anchored to a placeholder. setMergeMode drives
 * both paths with AnimatorSet fades and an end callback, and loadBackground picks a skin drawable,
 * a blurred cover or two glow views tinted from the cover art.
 */
package dalsanex.tingshu.hd.ui.player

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.toBitmap
import com.evronia.sdk.base.report.constant.PlayerState
import dalsanex.tingshu.hd.baselib.utils.MarginUtils
import dalsanex.tingshu.hd.baselib.utils.ScreenUtils
import dalsanex.tingshu.hd.mediaplayer.ai.view.MediaAIView4
import dalsanex.tingshu.hd.ui.settings.SettingsHelper
import dalsanex.tingshu.hd.uikit.AppBlurBgView
import dalsanex.tingshu.hd.uikit.R
import dalsanex.tingshu.hd.uikit.skin.manager.SkinManager
import dalsanex.tingshu.hd.uikit.skin.widget.SkinActivity
import dalsanex.tingshu.hd.uikit.utils.MagicColorUtil
import dalsanex.tingshu.hd.utils.setVisibilityAll
import dalsanex.tingshu.hd.views.CircularGradientView
import dalsanex.tingshu.hd.views.widget.MultipleAuthorsView
import dalsanex.tingshu.hd.widget.CustomPlayerSeekBar
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evronia.sdk.OpenSDK
import skin.attr.SkinAttr
import skinattr.SkinAttrApplier

/**
 * Every view field below is lateinit and is assigned only in bindViews, so reading one before init
 * has run bindViews throws UninitializedPropertyAccessException.
 */
class PlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Computed once per instance, so later changes to the screen shape do not change it. It gates
     * the controller-button hide/show calls and how the merge button is treated while the controls
     * fade out.
     */
    private val isPad = ScreenUtils.isSuperWide(context)
    /**
     * Shared by fadeIn and fadeOut, so each fade set played together by the merge animations ends
     * after about 300 ms.
     */
    private val animDuration = 300L // 动画时长（毫秒）

    // ============ VIEW 引用 ============
    lateinit var ivPlayerCover: ImageView
    /**
     * Holds the controller buttons. Its TOP constraint is cleared in merged mode and connected to
     * the subtitle view in standalone mode.
     */
    lateinit var viewPlayerControllerContainer: ConstraintLayout
    lateinit var ivPlayerController: ImageView
    lateinit var ivPlayerNext: ImageView
    lateinit var ivPlayerBack: ImageView
    lateinit var ivBackNavigation: ImageView
    lateinit var ivPlayerMerge: ImageView
    /**
     * Subtitle view. Its width, margins and BOTTOM anchor are rewritten by the layout-size and
     * merge-mode methods.
     */
    lateinit var mediaAiV: MediaAIView4
    /**
     * The ConstraintLayout whose constraints are cloned, edited and applied back by the two
     * merge-mode constraint methods. viewPlaceholder is the subtitle anchor in merged mode.
     */
    lateinit var clPlaceholder: ConstraintLayout
    lateinit var viewPlaceholder: View
    lateinit var ivPlayerCollect: ImageView
    lateinit var tvPlayerSpeed: TextView
    lateinit var ivPlayerList: ImageView
    lateinit var cpsSeekbar: CustomPlayerSeekBar
    /**
     * Second seek bar. applySkinTags sets its progress colors but not the cache-bar color that the
     * main bar gets.
     */
    lateinit var cpsSeekbarTouch: CustomPlayerSeekBar
    lateinit var tvStartTime: TextView
    lateinit var tvEndTime: TextView
    lateinit var tvBookAndChapterName: TextView           // 书名 + 章节
    lateinit var ivPlayerDownload: ImageView
    lateinit var ivPlayerLoading: LottieAnimationView
    lateinit var viewBlurBg: AppBlurBgView
    /**
     * Two glow views, hidden by loadBackground and made visible only from the cover-color callback
     * in setMagicColor.
     */
    lateinit var viewLightColor1: CircularGradientView
    lateinit var viewLightColor2: CircularGradientView
    lateinit var tvProgressTouch: TextView
    lateinit var viewMultipleAuthors: MultipleAuthorsView

    init {
        // Picks the layout by screen shape and attaches it to this view. bindViews then finds
        // every child by id, so each id it looks up has to exist in all three layouts.
        inflate(context, getLayoutId(), this)
        bindViews(this)
        applySkinTags()
        refreshLayoutSizes()
    }

    /**
     * The first matching branch wins. A screen that passes both is21By9 and isSuperWide gets
     * dimen_166, because the 21:9 check comes first.
     */
    private fun getCoverSize() = when {
        ScreenUtils.isNearSquare(context) -> resources.getDimensionPixelSize(R.dimen.dimen_123) // 近方屏 正方形
        ScreenUtils.is16By10(context) -> resources.getDimensionPixelSize(R.dimen.dimen_166)    // 16:10
        ScreenUtils.is16By9(context) -> resources.getDimensionPixelSize(R.dimen.dimen_200)     // 16:9
        ScreenUtils.is21By9(context) -> resources.getDimensionPixelSize(R.dimen.dimen_166)     // 21:9 带鱼屏
        ScreenUtils.isSuperWide(context) -> resources.getDimensionPixelSize(R.dimen.dimen_133) // PAD 宽屏
        else -> resources.getDimensionPixelSize(R.dimen.dimen_146)
    }

    private fun getLayoutId() = when {
        // Portrait or near-square screens take the default layout. Landscape screens take the
        // ultra-wide layout if isSuperWide holds, and the wide layout otherwise.
        ScreenUtils.isPortrait(context) || ScreenUtils.isNearSquare(context) -> R.layout.fragment_player_default
        ScreenUtils.isSuperWide(context) -> R.layout.fragment_player_ultra_wide_screen
        else -> R.layout.fragment_player_wide_screen
    }

    /**
     * No portrait branch, so a portrait screen that matches none of the ratio checks falls through
     * to dimen_52.
     */
    private fun getPlayerControllerMarginBottom() =    when {
        ScreenUtils.isNearSquare(context) -> resources.getDimensionPixelSize(R.dimen.dimen_43)
        ScreenUtils.is16By10(context) -> resources.getDimensionPixelSize(R.dimen.dimen_67)
        ScreenUtils.is16By9(context) -> resources.getDimensionPixelSize(R.dimen.dimen_44)
        ScreenUtils.is21By9(context) -> resources.getDimensionPixelSize(R.dimen.dimen_32)       // 21:9 带鱼屏
        ScreenUtils.isSuperWide(context) -> resources.getDimensionPixelSize(R.dimen.dimen_21)
        else -> resources.getDimensionPixelSize(R.dimen.dimen_52)
    }

    private fun getSubtitleBottomMargin() = if (ScreenUtils.isSuperWide(context)) {
        resources.getDimensionPixelSize(R.dimen.dimen_22)
    } else {
        resources.getDimensionPixelSize(R.dimen.dimen_33)
    }

    /**
     * Portrait and near-square are tested first, so such a screen gets dimen_25 even if it would
     * also match a later ratio check.
     */
    private fun getSubtitleTopMargin() = when {
        ScreenUtils.isPortrait(context) || ScreenUtils.isNearSquare(context) -> resources.getDimensionPixelSize(R.dimen.dimen_25)    // 竖屏 / 方屏
        ScreenUtils.is16By10(context) -> resources.getDimensionPixelSize(R.dimen.dimen_39)
        ScreenUtils.is16By9(context) -> resources.getDimensionPixelSize(R.dimen.dimen_22)
        ScreenUtils.is21By9(context) -> resources.getDimensionPixelSize(R.dimen.dimen_16)      // 21:9 带鱼屏
        ScreenUtils.isSuperWide(context) -> resources.getDimensionPixelSize(R.dimen.dimen_8) // PAD 宽屏
        else -> resources.getDimensionPixelSize(R.dimen.dimen_22)
    }

    /**
     * Read only by updateSubtitleWidth, which skips portrait and near-square screens. The else
     * value is reached only by landscape screens that match no listed ratio.
     */
    private fun getSubtitleWidth() = when {
        ScreenUtils.is16By10(context) -> resources.getDimensionPixelSize(R.dimen.dimen_240)
        ScreenUtils.is16By9(context) -> resources.getDimensionPixelSize(R.dimen.dimen_254)
        ScreenUtils.is21By9(context) -> resources.getDimensionPixelSize(R.dimen.dimen_347)  // 21:9 带鱼屏
        ScreenUtils.isSuperWide(context) -> resources.getDimensionPixelSize(R.dimen.dimen_452)
        else -> resources.getDimensionPixelSize(R.dimen.dimen_254)
    }


    /**
     * Loads the cover through Glide with rounded corners, takes a color pair from the bitmap and
     * tints both glow views from the pair's second color only. The first view gets a hue shift and
     * the second does not.
     */
    private fun setMagicColor(url: String) {
        // android 9.0 以下跳过魔法取色等耗时操作
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) return
        Glide.with(context)
            .load(url)
            .transform(RoundedCorners(resources.getDimensionPixelSize(R.dimen.dimen_99)))
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    // The drawable is turned into a bitmap after the RoundedCorners transform, so
                    // the sampled pixels are those of the rounded image.
                    val pair = MagicColorUtil.getMagicColorPair(resource.toBitmap())

                    // The color work is posted onto the view's message queue instead of running in
                    // the callback itself.
                    viewLightColor1.post {
                        // Converts to HSL so hue and lightness can change while saturation is
                        // kept.
                        viewLightColor1.setColor(ColorUtils.HSLToColor(FloatArray(3).apply {
                            ColorUtils.colorToHSL(pair.second, this)
                            // The hue is shifted by 40 degrees and then capped at 360; for
                            // example, hue 100 becomes 140. Lightness is forced to 0.8
                            // whatever the source color was.
                            this[0] += 40f
                            this[0] = this[0].coerceAtMost(360f)
                            this[2] = 0.8f
                        }))
                        // The first glow is blurred by dimen_50 at alpha 0.2. The second uses
                        // dimen_100 at alpha 0.3, so it is softer but stronger.
                        viewLightColor1.setBlur(viewLightColor1.resources.getDimensionPixelSize(R.dimen.dimen_50))
                        viewLightColor1.changeAlpha(0.2f)
                        viewLightColor1.postInvalidate()
                    }

                    // 主色（左下）- 直接用原主色调，先不使用和谐色调
                    viewLightColor2.post  {
                        // Same source color with no hue shift. An HSL color (200, 0.6, 0.3)
                        // becomes (200, 0.6, 0.8) here and (240, 0.6, 0.8) in the first glow.
                        viewLightColor2.setColor(ColorUtils.HSLToColor(FloatArray(3).apply {
                            ColorUtils.colorToHSL(pair.second, this)
                            this[2] = 0.8f // 增加亮度
                        }))
                        viewLightColor2.setBlur(viewLightColor2.resources.getDimensionPixelSize(R.dimen.dimen_100))
                        viewLightColor2.changeAlpha(0.3f)
                        viewLightColor2.postInvalidate()
                    }

                    // These run right away in the callback, so both views become visible before
                    // the posted color updates have run.
                    viewLightColor1.setVisibility(View.VISIBLE)
                    viewLightColor2.setVisibility(View.VISIBLE)
                }

                // Nothing to release, because the loaded drawable is not kept past
                // onResourceReady.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    /**
     * Public and takes the root explicitly. init passes this view, right after inflating the
     * layout into it.
     */
    fun bindViews(root: View) {
        ivPlayerCover = root.findViewById(R.id.iv_player_cover)
        viewPlayerControllerContainer = root.findViewById(R.id.view_player_controller_container)
        ivPlayerController = root.findViewById(R.id.iv_player_controller)
        ivPlayerNext = root.findViewById(R.id.iv_player_next)
        ivPlayerBack = root.findViewById(R.id.iv_player_back)
        ivPlayerMerge = root.findViewById(R.id.iv_player_merge)
        mediaAiV = root.findViewById(R.id.media_ai_view)
        clPlaceholder = root.findViewById(R.id.cl_placeholder)
        viewPlaceholder = root.findViewById(R.id.view_placeholder)
        ivPlayerCollect = root.findViewById(R.id.iv_player_collect)
        tvPlayerSpeed = root.findViewById(R.id.tv_player_speed)
        ivPlayerList = root.findViewById(R.id.iv_player_list)
        cpsSeekbar = root.findViewById(R.id.cpsSeekbar)
        tvStartTime = root.findViewById(R.id.tv_start_time)
        tvEndTime = root.findViewById(R.id.tv_end_time)
        ivPlayerDownload = root.findViewById(R.id.iv_player_download)
        ivPlayerLoading = root.findViewById(R.id.iv_player_loading)
        ivBackNavigation = root.findViewById(R.id.iv_back_navigation)
        cpsSeekbarTouch = root.findViewById(R.id.cpsSeekbarTouch)
        viewBlurBg = root.findViewById(R.id.view_blur_bg)
        viewLightColor1 = root.findViewById(R.id.view_light_color1)
        viewLightColor2 = root.findViewById(R.id.view_light_color2)
        tvProgressTouch = root.findViewById(R.id.tv_progress_touch)
        tvBookAndChapterName = root.findViewById(R.id.tv_book_and_chapter_name)
        viewMultipleAuthors = root.findViewById(R.id.authorsView)

    }

    /**
     * Writes the width and height straight into the existing layout params. The new size is used
     * on the next layout pass.
     */
    fun updateCoverSize() {
        val size = getCoverSize()
        ivPlayerCover.layoutParams.width = size
        ivPlayerCover.layoutParams.height = size
    }

    fun updateControllerMargin() {
        // Looks up the same id that is bound to viewPlayerControllerContainer, then changes only
        // its bottom margin.
        val controllerContainer = findViewById<ConstraintLayout>(R.id.view_player_controller_container)
        val marginBottom = getPlayerControllerMarginBottom()
        with(MarginUtils) { controllerContainer.setMargins(bottom = marginBottom) }
    }


    fun updateSubtitleMargin() {
        // Looks up the same id that is bound to mediaAiV. Top and bottom margins both come from
        // the screen-shape tables.
        val subtitleView = findViewById<MediaAIView4>(R.id.media_ai_view)
        val marginTop = getSubtitleTopMargin()
        val marginBottom = getSubtitleBottomMargin()
        with(MarginUtils) { subtitleView.setMargins(top = marginTop, bottom = marginBottom) }
    }


    fun updateSubtitleWidth() {
        // In portrait or near-square, the subtitle width stays as the inflated layout defines it.
        if (!ScreenUtils.isPortrait(context) && !ScreenUtils.isNearSquare(context)) {
            val width = getSubtitleWidth()
            mediaAiV.layoutParams.width = width
        }
    }

    /**
     * 显示所有控制按钮（无动画）
     */
    fun showControls() {
        // Unlike animateControlsIn, this sets the download button explicitly to GONE when
        // isLowPerformanceStrict is false. It is called at the end of the fade-in, so it also
        // settles that button's final state.
        setVisibilityAll(VISIBLE,
            ivPlayerBack, ivPlayerController, ivPlayerNext,
            ivPlayerCollect, tvPlayerSpeed, ivPlayerList,
            cpsSeekbar, tvStartTime, tvEndTime
        )
        if (SettingsHelper.isLowPerformanceStrict()) {
            ivPlayerDownload.visibility = VISIBLE
        } else {
            ivPlayerDownload.visibility = GONE
        }
    }

    /**
     * 播放控制按钮入场动画：显示控件 + 切换合并按钮图标 + 淡入。
     *
     * @param onComplete 动画结束后的回调
     */
    fun animateControlsIn(onComplete: (() -> Unit)?) {
        // Views are made VISIBLE before they fade, because an alpha animation on a GONE or
        // INVISIBLE view would not be seen.
        setVisibilityAll(VISIBLE,
            ivPlayerBack, ivPlayerController, ivPlayerNext,
            ivPlayerCollect, tvPlayerSpeed, ivPlayerList,
            cpsSeekbar, tvStartTime, tvEndTime
        )
        if (SettingsHelper.isLowPerformanceStrict()) {
            ivPlayerDownload.visibility = VISIBLE
        }
        // The merge icon is swapped to the uncollect drawable at the start of the fade, not at its
        // end.
        ivPlayerMerge.setImageDrawable(
            SkinManager.getDrawable(ivPlayerMerge.context, R.drawable.icon_player_mini_uncollect)
        )

        // 动画
        val animators = mutableListOf<Animator>().apply {
            // Each fade starts from alpha 0, so the views jump to transparent and then rise to
            // opaque over animDuration.
            addAll(createFadeInAnimators(
                ivPlayerBack, ivPlayerController, ivPlayerNext,
                cpsSeekbar, tvStartTime, tvEndTime,
                ivPlayerCollect, tvPlayerSpeed, ivPlayerList
            ))
            if (SettingsHelper.isLowPerformanceStrict()) {
                add(fadeIn(ivPlayerDownload))
            }
        }

        // All fades run together. On end, showControls reapplies the final visibility before the
        // caller's callback runs.
        AnimatorSet().apply {
            playTogether(animators)
            start()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    showControls()
                    onComplete?.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
    }

    /**
     * 连接字幕到控制器（非合并模式）
     */
    fun connectMediaAiToController() {
        // Clones the current constraints, removes the placeholder's top anchor, and links the
        // subtitle bottom and the controller top to each other. Applying the set back puts the
        // subtitle directly against the controller.
        ConstraintSet().apply {
            clone(clPlaceholder)
            clear(viewPlaceholder.id, ConstraintSet.TOP)
            connect(mediaAiV.id, ConstraintSet.BOTTOM, viewPlayerControllerContainer.id, ConstraintSet.TOP)
            connect(viewPlayerControllerContainer.id, ConstraintSet.TOP, mediaAiV.id, ConstraintSet.BOTTOM)
            applyTo(clPlaceholder)
        }
    }

    /**
     * 隐藏控制按钮（无动画），PAD 不处理
     */
    fun hideControllerButtons() {
        // On PAD widths the three buttons are left untouched.
        if (isPad) return
        setVisibilityAll(INVISIBLE, ivPlayerController, ivPlayerNext, ivPlayerBack)
    }

    /**
     * Mirrors hideControllerButtons and skips PAD for the same reason.
     */
    fun showControllerButtons() {
        if (isPad) return
        setVisibilityAll(VISIBLE, ivPlayerController, ivPlayerNext, ivPlayerBack)
    }

    /**
     * 获取共享元素列表
     */
    fun getSharedElements(): List<View> {
        // Returns a fixed list of ten views, in this order, built from the bound fields.
        return listOf(
            ivPlayerBack,
            ivPlayerController,
            ivPlayerNext,
            cpsSeekbar,
            mediaAiV,
            ivPlayerCover,
            ivPlayerCollect,
            ivPlayerMerge,
            tvPlayerSpeed,
            ivPlayerList
        )
    }

    /**
     * Runs at the end of init and can be called again to reapply the screen-shape sizes. Each step
     * reads ScreenUtils afresh.
     */
    fun refreshLayoutSizes() {
        updateCoverSize()
        updateSubtitleWidth()
        updateSubtitleMargin()
        updateControllerMargin()
    }

    /**
     * Both branches hide the glow views first. In skin state, setMagicColor may bring them back
     * asynchronously, and the background is the skin's main_bg. Outside skin state, a device that
     * passes isLowEndDevice gets a blurred background from the url, and any other device gets
     * main_bg.
     */
    fun loadBackground(url: String) {
        if (SkinManager.isSkinState()) {
            // 先把“旧色块”清成不可见，避免残留
            viewLightColor1.visibility = INVISIBLE
            viewLightColor2.visibility = INVISIBLE
            // 皮肤态：异步取色（里面有 post + 延迟可见）
            setMagicColor(url)
            viewBlurBg.setBackground( SkinManager.getDrawable(
                viewBlurBg.getContext(), R.drawable.main_bg
            ))
        } else {
            // 非皮肤态
            viewLightColor1.visibility = INVISIBLE
            viewLightColor2.visibility = INVISIBLE

            if (SettingsHelper.isLowEndDevice()) {
                viewBlurBg.loadBlurBackground(url)
            } else {
                viewBlurBg.setBackground(
                    SkinManager.getDrawable(viewBlurBg.context, R.drawable.main_bg)
                )
            }
        }
    }


    /**
     * Builds one fade-in animator per argument, in argument order. An empty call returns an empty
     * list.
     */
    fun createFadeInAnimators(vararg views: View): List<Animator> {
        val animators = mutableListOf<Animator>()
        views.forEach { v ->
            animators.add(fadeIn(v))
        }
        return animators
    }

    fun createFadeOutAnimators(vararg views: View): List<Animator> {
        val animators = mutableListOf<Animator>()
        views.forEach { v ->
            animators.add(fadeOut(v))
        }
        return animators
    }

    /**
     * The property name "alpha" makes ObjectAnimator drive View.setAlpha from 0 to 1 over
     * animDuration.
     */
    fun fadeIn(view: View): ObjectAnimator {
        return ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).apply {
            duration = animDuration
        }
    }

    fun fadeOut(view: View): ObjectAnimator {
        return ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).apply {
            duration = animDuration
        }
    }

    /**
     * 同步函数 - 修改控件可见性
     */
    fun setItemVisibility(@IdRes viewId: Int, visibility: Int) {
        // The id has to resolve inside this view's hierarchy. findViewById returns null otherwise,
        // and setting visibility on it then fails.
        findViewById<View>(viewId).visibility = visibility
    }

    /**
     * 合并 / 独立模式切换。
     *
     *  - 进入合并：控制按钮淡出 + 字幕约束改连占位 View，动画结束后执行 endCallback
     *  - 退出合并：控制按钮淡入 + 字幕约束改连控制器，动画结束后执行 endCallback
     *
     * @param isMerge   true = 进入合并模式；false = 退出合并模式
     * @param endCallback 动画结束后执行
     */
    fun setMergeMode(isMerge: Boolean, endCallback: (() -> Unit)?) {
        // Each branch starts the fade first and then changes the constraints at once, so the
        // subtitle moves while the buttons are still fading. endCallback runs from the fade's end
        // listener.
        if (isMerge) {
            animateControlsOut(onComplete = { endCallback?.invoke() })
            resetMediaAiConstraints() // 重置字幕约束
        } else {
            animateControlsIn(onComplete = { endCallback?.invoke() })
            connectMediaAiToController()
        }
    }

    /**
     * 合并模式约束
     */
    fun resetMediaAiConstraints() {
        // Clearing the controller's TOP undoes the link made in connectMediaAiToController.
        // connect replaces the subtitle's existing bottom anchor with the placeholder's top.
        ConstraintSet().apply {
            clone(clPlaceholder)
            clear(viewPlayerControllerContainer.id, ConstraintSet.TOP)
            connect(mediaAiV.id, ConstraintSet.BOTTOM, viewPlaceholder.id, ConstraintSet.TOP)
            applyTo(clPlaceholder)
        }
    }

    /**
     * 同步函数 - 隐藏所有控制按钮
     */
    fun resetControlVisibility() {
        // The main controls, including the loading animation, become GONE and leave the layout.
        // The second row becomes INVISIBLE and keeps its space.
        setVisibilityAll(GONE,
            ivPlayerBack,
            ivPlayerController,
            ivPlayerLoading,
            ivPlayerNext,
            cpsSeekbar,
            tvStartTime,
            tvEndTime
        )

        setVisibilityAll(INVISIBLE,
            ivPlayerCollect,
            tvPlayerSpeed,
            ivPlayerList
        )
        // The download button is kept INVISIBLE only when isLowPerformanceStrict holds, matching
        // where showControls would make it VISIBLE.
        if (SettingsHelper.isLowPerformanceStrict()) {
            ivPlayerDownload.visibility = INVISIBLE
        } else {
            ivPlayerDownload.visibility = GONE
        }

    }

    /**
     * 动画函数 - 隐藏播放控制按钮 + 执行动画
     *
     * @param onComplete 动画完成后的回调（供调用端处理业务逻辑）
     */
    fun animateControlsOut(onComplete: (() -> Unit)?) {
        // On PAD the merge button also fades. On other screens it stays visible and only changes
        // icon.
        val animators = mutableListOf<Animator>().apply {
            addAll(createFadeOutAnimators(
                ivPlayerBack,
                ivPlayerController,
                ivPlayerNext,
                cpsSeekbar,
                tvStartTime,
                tvEndTime,
                ivPlayerCollect,
                tvPlayerSpeed,
                ivPlayerList
            ))
            if (isPad) {
                add(fadeOut(ivPlayerMerge))
            }
            if (SettingsHelper.isLowPerformanceStrict()) {
                add(fadeOut(ivPlayerDownload))
            }
        }
        // Outside PAD the collect icon is shown as the fade starts. On PAD it is set only in the
        // end listener.
        if (!isPad) {
            ivPlayerMerge.setImageDrawable(
                SkinManager.getDrawable(ivPlayerMerge.context, R.drawable.icon_player_mini_collect)
            )
        }

        AnimatorSet().apply {
            playTogether(animators)
            start()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    // Views end at alpha 0 and are then hidden. ivPlayerMerge gets alpha 1 back
                    // because on PAD it was faded with the rest.
                    resetControlVisibility()
                    ivPlayerMerge.alpha = 1f
                    ivPlayerMerge.setImageDrawable(
                        SkinManager.getDrawable(ivPlayerMerge.context, R.drawable.icon_player_mini_collect)
                    )
                    onComplete?.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
    }

    /**
     * 应用所有皮肤标签
     */
    fun applySkinTags() {
        // Each block pairs a tag string under skinMethodTagID with a SkinAttr holding an applier.
        // The attr is registered only when the view's context is a SkinActivity; otherwise nothing
        // is registered for that view.
        val playIconTag = SkinAttrApplier<ImageView, Drawable>({ view, drawable ->
            view?.setImageDrawable(drawable)
        }) { view, _, skinSetter ->
            val playDrawable = SkinManager.getDrawable(context, R.drawable.icon_player_mini_play)
            // Picks the stop icon when the playback API reports PLAYER_PLAY and the play icon in
            // every other state.
            skinSetter.applyValue(
                view,
                if (OpenSDK.playApi().getPlayState() == PlayerState.PLAYER_PLAY) SkinManager.getDrawable(context, R.drawable.icon_player_mini_stop) else playDrawable
            )
        }
        ivPlayerController.setTag(R.id.skinMethodTagID, "set_play_icon")
        (ivPlayerController.context as? SkinActivity)?.getSkinFactory()?.addSkinAttrs(ivPlayerController, SkinAttr("custom", playIconTag))

        // The setter lambda is empty, and all the work is in the second lambda, which reads three
        // colors from SkinManager and redraws the bar.
        val progressBarTag = SkinAttrApplier<CustomPlayerSeekBar, Any>({ _, _ -> }) { seekbar, _, _ ->
            seekbar.setCacheProgressBarColorInt(SkinManager.getColor(2131034232))
            seekbar.setProgressBarColorInt(SkinManager.getColor(2131034221))
            seekbar.setProgressColorInt(SkinManager.getColor(com.evronia.sdk.R.color.color_ffffff))
            seekbar.postInvalidate()
        }
        cpsSeekbar.setTag(R.id.skinMethodTagID, "set_progress_bar_color")
        (cpsSeekbar.context as? SkinActivity)?.getSkinFactory()?.addSkinAttrs(cpsSeekbar, SkinAttr("custom", progressBarTag))

        // Same as the main bar, but without the cache-progress color.
        val touchBarTag = SkinAttrApplier<CustomPlayerSeekBar, Any>({ _, _ -> }) { seekbar, _, _ ->
            seekbar.setProgressBarColorInt(SkinManager.getColor(2131034221))
            seekbar.setProgressColorInt(SkinManager.getColor(com.evronia.sdk.R.color.color_ffffff))
            seekbar.postInvalidate()
        }
        cpsSeekbarTouch.setTag(R.id.skinMethodTagID, "set_touch_bar_color")
        (cpsSeekbarTouch.context as? SkinActivity)?.getSkinFactory()?.addSkinAttrs(cpsSeekbarTouch, SkinAttr("custom", touchBarTag))

        val mediaAiTag = SkinAttrApplier<MediaAIView4, Any>({ _, _ -> }) { view, _, _ ->
            view.setLrcStyle(
                SkinManager.getColor(R.color.color_99ffffff),
                SkinManager.getColor(R.color.color_e6ffffff),
                SkinManager.getColor(R.color.color_fe6c35),
                SkinManager.getColor(R.color.color_33ffffff),
                SkinManager.getColor(R.color.color_fe6c35)
            )
        }
        // mediaAiV is already bound here because init runs bindViews first. The null check covers
        // a call made before binding.
        val mediaAiView = getMediaAiView()
        if (mediaAiView != null) {
            mediaAiView.setTag(R.id.skinMethodTagID, "set_subtitle_color")
            val mediaAiActivity = mediaAiView.context as? SkinActivity
            mediaAiActivity?.getSkinFactory()?.addSkinAttrs(mediaAiView, SkinAttr("custom", mediaAiTag))
        }

        // KeyPath("**") matches every layer of the animation, so the color filter tints all of it.
        // The callback is posted so it is added from the view's queue.
        val loadingTag = SkinAttrApplier<LottieAnimationView, Any>({ _, _ -> }) { view, _, _ ->
            view.post {
                val color = SkinManager.getColor(context, com.evronia.sdk.R.color.color_ffffff)
                view.addValueCallback(
                    KeyPath("**"),
                    LottieProperty.COLOR_FILTER,
                    LottieValueCallback(SimpleColorFilter(color))
                )
            }
        }
        ivPlayerLoading.setTag(R.id.skinMethodTagID, "set_loading_color")
        (ivPlayerLoading.context as? SkinActivity)?.getSkinFactory()?.addSkinAttrs(ivPlayerLoading, SkinAttr("custom", loadingTag))
    }

    /**
     * Uses the lateinit isInitialized check, so callers get null instead of an exception before
     * bindViews has run.
     */
    fun getMediaAiView(): MediaAIView4? {
        return if (::mediaAiV.isInitialized) mediaAiV else null
    }

}
