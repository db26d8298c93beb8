/*
 * Animates a cover image inside a card from one size, position and corner radius to another,
 * showing this view when the run starts and setting it to GONE when it ends. playCoverAnimation
 * builds four value animators and runs them together in one reused AnimatorSet for 500 ms. Each
 * update resizes the view, shifts its translation or changes the card radius. isPlaying blocks
 * overlapping runs and is cleared on end or cancel. Detaching from the window cancels the set.
 */
package dalsanex.tingshu.hd.ui.home.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView
import app.animation.AnimationRepeatListener
import dalsanex.tingshu.hd.R
import kotlin.Pair

class MediaPlayerCoverAnimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttrs) {

    private val coverImage: ImageView

    private val logTag = "MediaPlayerCoverAnimView"

    /**
     * Reused for every run; its listeners are cleared before each new one.
     */
    private val animatorSet = AnimatorSet()

    /**
     * True from animation start until the end or cancel handler finishes.
     */
    private var isPlaying = false

    init {
        LayoutInflater.from(context).inflate(R.layout.mediaplayer_layout_anim_view, this)
        coverImage = findViewById(R.id.cover)
    }

    /**
     * The view must already have layout params from its parent.
     */
    fun resize(width: Int, height: Int) {
        val layoutParams = getLayoutParams()
        layoutParams.width = width
        layoutParams.height = height
        setLayoutParams(layoutParams)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Cancelling runs the end handling, so an active run hides the view and calls its onEnd.
        animatorSet.cancel()
    }

    fun setCoverDrawable(drawable: Drawable?) {
        coverImage.setImageDrawable(drawable)

    }

    fun setCardRadius(radius: Float) {
        findViewById<CardView>(R.id.card_view).radius = radius
    }

    fun isAnimating(): Boolean {
        return isPlaying
    }

    fun playCoverAnimation(
        startSize: Int,
        endSize: Int,
        radiusPair: Pair<Float, Float>,
        startPoint: Pair<Float, Float>,
        endPoint: Pair<Float, Float>,
        onStart: (() -> Unit)?,
        onEnd: (() -> Unit)?
    ) {
        // A call made during a run is ignored, so the running callbacks are kept.
        if (isPlaying) return
        // isPlaying is false here, so the old listener returns early; removing listeners stops
        // them from piling up on the shared set.
        animatorSet.cancel()
        animatorSet.removeAllListeners()

        val startAnim =
            ValueAnimator.ofInt(
                startSize,
                endSize
            ).apply {
                addUpdateListener {
                    // The same value is used for both sides, so the view stays square, for example
                    // passing 300 on its way from 200 to 400.
                    resize(it.animatedValue as Int, it.animatedValue as Int)
                }
            }
        val translateAnim =
            ValueAnimator.ofFloat(startPoint.first, endPoint.first).apply {
                addUpdateListener {
                    translationX = it.animatedValue as Float
                }
            }
        val translateAnimY =
            ValueAnimator.ofFloat(startPoint.second, endPoint.second).apply {
                addUpdateListener {
                    translationY = it.animatedValue as Float
                }
            }
        val corner =
            ValueAnimator.ofFloat(radiusPair.first, radiusPair.second).apply {
                addUpdateListener {
                    setCardRadius(it.animatedValue as Float)
                }
            }
        animatorSet.playTogether(startAnim, translateAnim, translateAnimY, corner)
        // A duration set on the set applies to all four child animators.
        animatorSet.duration = 500
        animatorSet.addListener(object : AnimationRepeatListener() {
            override fun onAnimationStart(animation: Animator) {
                isPlaying = true
                visibility = VISIBLE
                onStart?.invoke()
            }

            override fun onAnimationEnd(animation: Animator) {
                // Cancel goes through both onAnimationCancel and onAnimationEnd, so this guard
                // makes onEnd run once per run.
                if (!isPlaying) return
                visibility = GONE
                onEnd?.invoke()
                // Cleared after onEnd, so isAnimating() still returns true inside onEnd, and a new
                // run started from there is ignored.
                isPlaying = false
            }

            override fun onAnimationCancel(animation: Animator) {
                onAnimationEnd(animation)
            }

        })
        animatorSet.start()
    }

}
