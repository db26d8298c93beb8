/*
 * In landscape, the view sizes its square cover image from the height handed to onMeasure before
 * the children are measured; in portrait it measures normally. updateCoverSize takes the remaining
 * height after fixed dimens, the cover's top margin, the info block and the bottom container, and
 * caps it at 70% of the container width. If the result is too small while the cover still has a
 * top margin, applyCoverLayout switches to a layout with the cover at the top and the size is
 * computed again. showCover and hideCover act only in that top layout, and they toggle the speed
 * button, fading it while playing. The last applied top margin is kept in the companion, so every
 * instance shares it.
 */
package dalsanex.tingshu.hd.ui.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AlphaAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import dalsanex.tingshu.hd.baselib.utils.MarginUtils.setMargins
import dalsanex.tingshu.hd.baselib.utils.ScreenUtils
import dalsanex.tingshu.hd.databinding.FragmentMainActivityPlayerViewBinding
import kotlin.math.min

class HomePlayerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttrs: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttrs) {
    companion object {

        // 封面距离顶部距离
        private var savedTopMargin = -1

        fun getSavedTopMargin(): Int {
            return savedTopMargin
        }
    }

    private val animDuration = 500L

    private val binding =
        FragmentMainActivityPlayerViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Set only by onMeasure in landscape and read by updateCoverSize; -1 until then.
     */
    private var height = -1
    private var width = -1

    /**
     * Measures only while the measured height is still 0. The prev button is made INVISIBLE for
     * the measure and then restored, so its space is counted even when it was GONE.
     */
    fun measureContainer() {
        if (binding.bottomLayout?.measuredHeight == 0) {
            val visibility = binding.prevButton.visibility
            binding.prevButton.visibility = INVISIBLE
            binding.bottomLayout?.measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
            binding.prevButton.visibility = visibility
        }
    }

    /**
     * An UNSPECIFIED spec lets the info container report its natural size; an already measured
     * container is left alone.
     */
    fun measureInfoLayout() {
        if (binding.aiContainer?.measuredHeight == 0) {
            binding.aiContainer?.measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
        }
    }

    /**
     * Example: height 1200, two mp_56 gaps of 56, topMargin 100, info 200, container 300 leaves
     * 488; with container width 800, 70% is 560, so the cover becomes 488 by 488.
     */
    fun updateCoverSize() {
        measureContainer()
        val containerWidth =
            binding.bottomLayout?.measuredWidth
                ?: context.resources.getDimensionPixelSize(dalsanex.tingshu.hd.uikit.R.dimen.mp_35)
        val containerHeight = binding.bottomLayout?.measuredHeight ?: 0
        measureInfoLayout()
        val infoHeight = binding.aiContainer?.measuredHeight ?: 0

        val layoutParams = binding.coverImage!!.layoutParams as MarginLayoutParams
        // Works on a local copy so the stored measure height is not changed.
        var height = height
        // playview 高度
        height -= context.resources.getDimensionPixelSize(dalsanex.tingshu.hd.uikit.R.dimen.mp_56)
        // 距离顶部 高度
        height -= layoutParams.topMargin
        // media info 高度
        height -= infoHeight
        // 播放器容器高度
        height -= containerHeight
        // 距离底部高度
        height -= context.resources.getDimensionPixelSize(dalsanex.tingshu.hd.uikit.R.dimen.mp_56)
        // 封面宽高一致，计算最小值，也就是封面正方形尺寸
        val coverSize = min(height, (containerWidth * 0.7).toInt())
        // 如果封面尺寸小于封面紧邻顶部的尺寸，颠倒布局
        if (coverSize <= context.resources.getDimensionPixelSize(dalsanex.tingshu.hd.uikit.R.dimen.mp_400)
            && layoutParams.topMargin != 0
        ) {
            // applyCoverLayout sets topMargin to 0, so the recursive call skips this branch and
            // ends after one more pass, now with no top margin subtracted.
            applyCoverLayout()
            updateCoverSize()
            return
        }

        layoutParams.width = coverSize
        layoutParams.height = coverSize
        binding.coverImage!!.layoutParams = layoutParams
        // Recorded only once a size has actually been applied.
        savedTopMargin = layoutParams.topMargin
    }

    fun fadeIn() {
        val alpha = AlphaAnimation(0f, 1f).apply {
            duration = animDuration
        }
        // The button is made visible before the fade starts, so the alpha animation is drawn.
        binding.speedButton?.visibility = VISIBLE
        binding.speedButton?.startAnimation(alpha)
        binding.speedButton?.postDelayed({ binding.speedButton?.visibility = VISIBLE }, animDuration)
    }

    /**
     * The button stays visible while it fades and is hidden only once animDuration has passed.
     */
    fun fadeOut() {
        val alpha = AlphaAnimation(1f, 0f).apply {
            duration = animDuration
        }
        binding.speedButton?.startAnimation(alpha)
        binding.speedButton?.postDelayed({ binding.speedButton?.visibility = INVISIBLE }, animDuration)
    }

    /**
     * True after applyCoverLayout has run, or when the layout itself gives the cover no top
     * margin.
     */
    fun isCoverAtTop(): Boolean {
        return (binding.coverImage!!.layoutParams as MarginLayoutParams).topMargin == 0
    }

    /**
     * Does nothing in the layout with a top margin; otherwise it animates only while playing and
     * shows the button at once when paused.
     */
    fun showCover(playing: Boolean) {
        if (!isCoverAtTop())
            return
        if (playing) {
            fadeIn()
        } else
            binding.speedButton?.visibility = VISIBLE
    }

    fun hideCover(playing: Boolean) {
        if (!isCoverAtTop())
            return
        if (playing) {
            fadeOut()
        } else
            binding.speedButton?.visibility = INVISIBLE
    }

    /**
     * Puts the cover at the top and replaces the padding and margins of the info block and the
     * bottom container for that layout.
     */
    fun applyCoverLayout() {
        binding.coverImage?.setMargins(top = 0)
        binding.aiContainer?.setPadding(
            binding.aiContainer!!.paddingLeft,
            binding.aiContainer!!.paddingTop,
            binding.aiContainer!!.paddingRight,
            context.resources.getDimensionPixelSize(
                dalsanex.tingshu.hd.uikit.R.dimen.mp_24
            )
        )
        binding.aiView?.setMargins(
            top = context.resources.getDimensionPixelSize(
                dalsanex.tingshu.hd.uikit.R.dimen.mp_8
            ),
            bottom = context.resources.getDimensionPixelSize(
                dalsanex.tingshu.hd.uikit.R.dimen.mp_32
            )
        )

        binding.bottomLayout?.setPadding(
            binding.bottomLayout!!.paddingLeft,
            0,
            binding.bottomLayout!!.paddingRight,
            0
        )
    }

    /**
     * The size is stored and the cover resized before super.onMeasure, so the children are
     * measured with the new cover layout params.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (ScreenUtils.isPortrait(context)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        height = MeasureSpec.getSize(heightMeasureSpec)
        width = MeasureSpec.getSize(widthMeasureSpec)
        updateCoverSize()

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

}
